/*
 * Tests PJYTools against a local HTTP server that is set up again for each test. It covers the
 * config getters, the mapping from package-name suffix to platform and class names, the fetch and
 * storage of the review state, and fetchJson's handling of a body and of a failed connection. The
 * server returns the body field to every request and counts requests in hits. This lets tests tell
 * a fetched answer from a stored one.
 */
package com.melrevex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PJYToolsTest {
    /** An activity that reports another package name, to see the platform follow the suffix. */
    public static class Named extends Activity {
        /**
         * Returned as the package name. Null until a case sets it.
         */
        String name;

        @Override
        public String getPackageName() {
            return name;
        }
    }

    /**
     * The number of requests the server received, used to tell a fetch from a stored answer.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Volatile because the server thread reads what the test thread writes. It must be set before
     * any request reaches the handler.
     */
    private volatile String body;
    private HttpServer server;
    private Activity activity;

    /** A local server; the review-state config's address is routed to it. */
    @Before
    public void serve() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The review-state lookup is sent to this server instead of its usual config address.
        TestSupport.routeConfigServer(server);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void configGettersReadSupplierConfig() {
        assertEquals("trainminer", PJYTools.getGameId(activity));
        assertEquals("12", PJYTools.getAge_reminder(activity));
        assertEquals("2023SR0000000", PJYTools.getCopyrights_id(activity));
        assertEquals("Flexus Games", PJYTools.getCompany_name(activity));
        assertEquals("https://www.example.com/trainminer/privacy.html", PJYTools.getPrivacyPolicy(activity));
        assertEquals("https://www.example.com/trainminer/agreement.html", PJYTools.getUserAgreement(activity));
    }

    @Test
    public void platformAndClassNamesFollowThePackageSuffix() {
        // Columns: package suffix, expected platform, package segment under com.orange (empty for
        // none), and channel name. E.g. "meta" gives PJY_233, com.orange.game233.PJYZChannel and
        // "233". The unknown suffix "google" gives PJY_BASE with empty class and channel names.
        String[][] cases = {
            {"vivo", "PJY_VIVO", "vivo", "VIVO"}, {"honor", "PJY_HONOR", "honor", "HONOR"},
            {"meta", "PJY_233", "game233", "233"}, {"nearme.gamecenter", "PJY_OPPO", "oppo", "OPPO"},
            {"mi", "PJY_XIAOMI", "xiaomi", "XIAOMI"}, {"mz", "PJY_MEIZU", "meizu", "MEIZU"},
            {"m4399", "PJY_4399", "m4399", "4399"}, {"huawei", "PJY_HUAWEI", "huawei", "HUAWEI"},
            {"google", "PJY_BASE", "", ""},
        };
        Named named = Robolectric.buildActivity(Named.class).get();
        for (String[] c : cases) {
            PackageInfo info = new PackageInfo();
            info.packageName = "games.flexus.trainminer." + c[0];
            // The package is installed under that name, so package manager lookups by the reported
            // name find it.
            shadowOf(named.getBaseContext().getPackageManager()).installPackage(info);
            named.name = info.packageName;
            String pkg = c[2].isEmpty() ? "" : "com.orange." + c[2];
            assertEquals(c[0], c[1], PJYTools.getRunningPlatform(named).name());
            assertEquals(c[0], pkg.isEmpty() ? "" : pkg + ".PJYZChannel", PJYTools.getReflectionChannel(named));
            assertEquals(c[0], pkg.isEmpty() ? "" : pkg + ".PJYZAdManager", PJYTools.getReflectionAdManager(named));
            assertEquals(c[0], c[3], PJYTools.getReflectionChannelName(named));
            assertEquals(c[0], c[1].equals("PJY_OPPO"), PJYTools.isNeedCopyright(named));
        }
    }

    /**
     * Turns the callback answer into a return value, failing with a timeout if no answer comes
     * within 5 s, e.g. from a callback on another thread.
     */
    private boolean underReview() throws Exception {
        CompletableFuture<Boolean> answer = new CompletableFuture<>();
        PJYTools.getUnderReviewState(activity, answer::complete);
        return answer.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void underReviewAnswersTheVivoFlagAndAStoredFalseEndsFetching() throws Exception {
        // The answer is the VIVO flag of this game's entry, here false. The OPPO value is ignored.
        body = "{\"trainminer\": {\"VIVO\": false, \"OPPO\": true}}";
        assertFalse(underReview());
        SharedPreferences stored = activity.getSharedPreferences("UnderReview", 0);
        // Waits up to 5 s (50 × 100 ms) for the stored UnderReview flag to turn false, in case it
        // is written after the answer.
        for (int i = 0; i < 50 && stored.getBoolean("UnderReview", true); i++) {
            Thread.sleep(100);
        }
        List<Boolean> answers = new ArrayList<>();
        PJYTools.getUnderReviewState(activity, answers::add);
        // After a stored false the answer comes synchronously, and the server still saw only the
        // first request.
        assertEquals(List.of(false), answers);
        assertEquals(1, hits.get());
    }

    @Test
    public void underReviewIsTrueWhenTheGameHasNoEntryAndFetchesAgain() throws Exception {
        // With no entry for this game the answer is true and nothing final is stored, so each call
        // fetches again: 2 hits.
        body = "{\"othergame\": {\"VIVO\": false}}";
        assertTrue(underReview());
        assertTrue(underReview());
        assertEquals(2, hits.get());
    }

    @Test
    public void fetchJsonReturnsTheBodyOrNullWhenNothingAnswers() {
        body = "{\"a\": 1,\n\"b\": 2}";
        String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/config.json";
        // The lines of the body are joined without a separator, so "{\"a\": 1,\n\"b\": 2}" comes
        // back as "{\"a\": 1,\"b\": 2}".
        assertEquals("{\"a\": 1,\"b\": 2}", PJYTools.fetchJson(address));
        server.stop(0);
        // Once the server is stopped, the connection fails and fetchJson returns null instead of
        // throwing.
        assertNull(PJYTools.fetchJson(address));
    }
}
