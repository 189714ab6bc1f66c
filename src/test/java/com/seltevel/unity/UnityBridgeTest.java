/*
 * Checks that UnityBridge forwards ad and log events to Unity only after a receiver is registered,
 * reading what it sent from the log lines the UnityPlayer stub writes under UnityPlayer.TAG. The
 * single test registers video events, then static events, then a logged-message event, firing
 * events after each step and comparing the delivered messages in order.
 */
package com.seltevel.unity;

import static org.junit.Assert.assertEquals;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {
    /**
     * Collects the messages logged under the UnityPlayer tag, then clears the whole ShadowLog so
     * the next call returns only what was sent after this one.
     */
    private static List<String> delivered() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg);
        }
        ShadowLog.clear();
        return messages;
    }

    private static void videoEvents() {
        UnityBridge.onVideoLoaded();
        UnityBridge.onVideoOpened();
        UnityBridge.onVideoClosed();
        UnityBridge.onVideoCompleted();
        UnityBridge.onVideoClicked();
        UnityBridge.onVideoNoFill();
        UnityBridge.onVideoError("timeout");
        UnityBridge.onVideoCached();
    }

    /** One test: the bridge's registrations are statics that outlive a test. */
    @Test
    public void eventsReachTheRegisteredReceiverOnlyAfterRegistration() {
        videoEvents();
        UnityBridge.onStaticLoaded();
        // Nothing is registered yet, so neither video nor static events reach Unity.
        assertEquals(List.of(), delivered());

        UnityBridge.setVideoEvents("Ads", "vLoaded", "vOpened", "vClosed", "vCompleted", "vClicked", "vNoFill", "vError", "vCached");
        videoEvents();
        assertEquals(List.of("Ads.vLoaded()", "Ads.vOpened()", "Ads.vClosed()", "Ads.vCompleted()", "Ads.vClicked()",
                "Ads.vNoFill()", "Ads.vError(timeout)", "Ads.vCached()"), delivered());

        UnityBridge.setStaticEvents("Ads", "sLoaded", "sOpened", "sClicked", "sClosed", "sNoFill", "sError", "sCached");
        UnityBridge.onStaticLoaded();
        UnityBridge.onStaticOpened();
        UnityBridge.onStaticClicked();
        UnityBridge.onStaticClosed();
        UnityBridge.onStaticNoFill();
        UnityBridge.onStaticError("no ad");
        UnityBridge.onStaticCached();
        // onPanelShow adds nothing to the expected list, since only static event names were
        // registered.
        UnityBridge.onPanelShow();
        assertEquals(List.of("Ads.sLoaded()", "Ads.sOpened()", "Ads.sClicked()", "Ads.sClosed()", "Ads.sNoFill()",
                "Ads.sError(no ad)", "Ads.sCached()"), delivered());

        UnityBridge.setLoggedMessageEvent("Logger", "onLog");
        UnityBridge.onLoggedMessage("hello");
        UnityBridge.onVideoLoaded();
        UnityBridge.onStaticClosed();
        // The last registered object, Logger, also receives the earlier-registered video and
        // static method names.
        assertEquals(List.of("Logger.onLog(hello)", "Logger.vLoaded()", "Logger.sClosed()"), delivered());
    }
}
