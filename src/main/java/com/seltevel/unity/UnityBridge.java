/*
 * Relays advertising events from Java into Unity script code by calling
 * UnityPlayer.UnitySendMessage with a GameObject name and a method name that Unity code registered
 * earlier. Each set* method stores one shared object name plus the method names for one event
 * group. Each on* method forwards its event only when both the object name and its own method name
 * are non-null. Until a matching set* call has run, events are dropped without error. A separate
 * static context field is filled by the constructor or getInstance and read back through
 * getContext.
 */
package com.seltevel.unity;

import android.app.Activity;
import android.content.Context;

import com.unity3d.player.UnityPlayer;

/**
 * Apart from the constructor, every member is static, so all callers share one set of
 * registrations no matter how many instances exist.
 */
public final class UnityBridge {
    /**
     * Static, so each new instance overwrites it for everyone. It stays null until the first
     * constructor or getInstance call.
     */
    private static Context application_context;

    /**
     * One receiver name for every event group. Each set* call replaces it, so the last
     * registration wins for all groups. For example, setVideoEvents("Ads", "OnLoaded", ...)
     * followed by setPanelEvents("Panel", ...) makes onVideoLoaded send "OnLoaded" to "Panel", not
     * to "Ads".
     */
    private static String event_object_name = null;
    /**
     * Each method-name field below starts null, and a null name means that event is never sent to
     * Unity. A set* method can write null back to switch a single event off again.
     */
    private static String method_name_conversion_model_update = null;
    private static String method_name_logged_message = null;
    private static String method_name_panel_click = null;
    private static String method_name_panel_error = null;
    private static String method_name_panel_loaded = null;
    private static String method_name_panel_no_fill = null;
    private static String method_name_panel_show = null;
    private static String method_name_playable_clicked = null;
    private static String method_name_playable_closed = null;
    private static String method_name_playable_completed = null;
    private static String method_name_playable_error = null;
    private static String method_name_playable_loaded = null;
    private static String method_name_playable_no_fill = null;
    private static String method_name_playable_opened = null;
    /**
     * This field has no explicit initializer, but a static reference field defaults to null in
     * Java, so it behaves exactly like its neighbours until setPlayableEvents runs.
     */
    private static String method_name_playable_cached;
    private static String method_name_production_app_id_request = null;
    private static String method_name_static_clicked = null;
    private static String method_name_static_closed = null;
    private static String method_name_static_error = null;
    private static String method_name_static_loaded = null;
    private static String method_name_static_no_fill = null;
    private static String method_name_static_opened = null;
    private static String method_name_static_cached = null;
    private static String method_name_video_clicked = null;
    private static String method_name_video_closed = null;
    private static String method_name_video_completed = null;
    private static String method_name_video_error = null;
    private static String method_name_video_loaded = null;
    private static String method_name_video_no_fill = null;
    private static String method_name_video_opened = null;
    private static String method_name_video_cached = null;
    private static String method_name_video_interstitial_clicked = null;
    private static String method_name_video_interstitial_closed = null;
    private static String method_name_video_interstitial_completed = null;
    private static String method_name_video_interstitial_error = null;
    private static String method_name_video_interstitial_loaded = null;
    private static String method_name_video_interstitial_no_fill = null;
    private static String method_name_video_interstitial_opened = null;
    private static String method_name_video_interstitial_cached = null;

    /**
     * Writes the given context into the static field rather than an instance field, so the newest
     * instance's context is what getContext returns.
     */
    public UnityBridge(Context context) {
        application_context = context;
    }

    /**
     * Returns null if no instance has been created yet.
     */
    public static Context getContext() {
        return application_context;
    }

    /**
     * Creates a fresh object on every call instead of reusing one, and each call replaces the
     * shared static context as a side effect.
     */
    public static UnityBridge getInstance(Context context) {
        return new UnityBridge(context);
    }

    /**
     * UnitySendMessage takes a string argument, so events without data pass an empty string, and
     * the Unity method receives "".
     */
    public static void onConversionModelUpdate() {
        if (event_object_name != null && method_name_conversion_model_update != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_conversion_model_update, "");
    }

    /**
     * The message text is passed through unchanged as the single string argument of the Unity
     * method.
     */
    public static void onLoggedMessage(String message) {
        if (event_object_name != null && method_name_logged_message != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_logged_message, message);
    }

    public static void onPanelClick() {
        if (event_object_name != null && method_name_panel_click != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_panel_click, "");
    }

    /**
     * Like the other error callbacks, this one forwards the error text as the payload, while the
     * non-error callbacks in the same group send "".
     */
    public static void onPanelError(String error) {
        if (event_object_name != null && method_name_panel_error != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_panel_error, error);
    }

    public static void onPanelLoaded() {
        if (event_object_name != null && method_name_panel_loaded != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_panel_loaded, "");
    }

    public static void onPanelNoFill() {
        if (event_object_name != null && method_name_panel_no_fill != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_panel_no_fill, "");
    }

    public static void onPanelShow() {
        if (event_object_name != null && method_name_panel_show != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_panel_show, "");
    }

    /**
     * Uses method_name_playable_cached, which setPlayableEvents fills from its last parameter.
     */
    public static void onPlayableCached(){
        if (event_object_name != null && method_name_playable_cached != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_playable_cached, "");
    }

    public static void onPlayableClicked() {
        if (event_object_name != null && method_name_playable_clicked != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_playable_clicked, "");
    }

    public static void onPlayableClosed() {
        if (event_object_name != null && method_name_playable_closed != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_playable_closed, "");
    }

    public static void onPlayableCompleted() {
        if (event_object_name != null && method_name_playable_completed != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_playable_completed, "");
    }

    public static void onPlayableError(String error) {
        if (event_object_name != null && method_name_playable_error != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_playable_error, error);
    }

    public static void onPlayableLoaded() {
        if (event_object_name != null && method_name_playable_loaded != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_playable_loaded, "");
    }

    public static void onPlayableNoFill() {
        if (event_object_name != null && method_name_playable_no_fill != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_playable_no_fill, "");
    }

    public static void onPlayableOpened() {
        if (event_object_name != null && method_name_playable_opened != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_playable_opened, "");
    }

    /**
     * The static-ad group has no completed event, unlike the playable, video and
     * interstitial-video groups.
     */
    public static void onStaticCached() {
        if (event_object_name != null && method_name_static_cached != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_static_cached, "");
    }

    public static void onStaticClicked() {
        if (event_object_name != null && method_name_static_clicked != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_static_clicked, "");
    }

    public static void onStaticClosed() {
        if (event_object_name != null && method_name_static_closed != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_static_closed, "");
    }

    public static void onStaticError(String error) {
        if (event_object_name != null && method_name_static_error != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_static_error, error);
    }

    public static void onStaticLoaded() {
        if (event_object_name != null && method_name_static_loaded != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_static_loaded, "");
    }

    public static void onStaticNoFill() {
        if (event_object_name != null && method_name_static_no_fill != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_static_no_fill, "");
    }

    public static void onStaticOpened() {
        if (event_object_name != null && method_name_static_opened != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_static_opened, "");
    }

    /**
     * The braces make no difference here: it behaves the same as the other callbacks.
     */
    public static void onVideoCached() {
        if (event_object_name != null && method_name_video_cached != null) {
            UnityPlayer.UnitySendMessage(event_object_name, method_name_video_cached, "");
        }
    }

    public static void onVideoClicked() {
        if (event_object_name != null && method_name_video_clicked != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_video_clicked, "");
    }

    public static void onVideoClosed() {
        if (event_object_name != null && method_name_video_closed != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_video_closed, "");
    }

    public static void onVideoCompleted() {
        if (event_object_name != null && method_name_video_completed != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_video_completed, "");
    }

    public static void onVideoError(String error) {
        if (event_object_name != null && method_name_video_error != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_video_error, error);
    }

    /**
     * The interstitial-video callbacks have their own method-name fields but share
     * event_object_name, so they reach whichever object was registered last by any setter.
     */
    public static void onVideoInterstitialCached(){
        if (event_object_name != null && method_name_video_interstitial_cached != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_video_interstitial_cached, "");
    }

    public static void onVideoInterstitialClicked(){
        if (event_object_name != null && method_name_video_interstitial_clicked != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_video_interstitial_clicked, "");
    }

    public static void onVideoInterstitialClosed(){
        if (event_object_name != null && method_name_video_interstitial_closed != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_video_interstitial_closed, "");
    }

    public static void onVideoInterstitialCompleted(){
        if (event_object_name != null && method_name_video_interstitial_completed != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_video_interstitial_completed, "");
    }

    public static void onVideoInterstitialError(String error){
        if (event_object_name != null && method_name_video_interstitial_error != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_video_interstitial_error, error);
    }

    public static void onVideoInterstitialLoaded(){
        if (event_object_name != null && method_name_video_interstitial_loaded != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_video_interstitial_loaded, "");
    }

    public static void onVideoInterstitialNoFill(){
        if (event_object_name != null && method_name_video_interstitial_no_fill != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_video_interstitial_no_fill, "");
    }

    public static void onVideoInterstitialOpened(){
        if (event_object_name != null && method_name_video_interstitial_opened != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_video_interstitial_opened, "");
    }

    public static void onVideoLoaded() {
        if (event_object_name != null && method_name_video_loaded != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_video_loaded, "");
    }

    public static void onVideoNoFill() {
        if (event_object_name != null && method_name_video_no_fill != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_video_no_fill, "");
    }

    public static void onVideoOpened() {
        if (event_object_name != null && method_name_video_opened != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_video_opened, "");
    }

    /**
     * Sends a request message to Unity and returns nothing. Any answer cannot come back through
     * this method's result.
     */
    public static void requestProductionAppId() {
        if (event_object_name != null && method_name_production_app_id_request != null)
            UnityPlayer.UnitySendMessage(event_object_name, method_name_production_app_id_request, "");
    }

    /**
     * Also overwrites the shared object name. Registering this event after the ad groups redirects
     * every other event to objectName too.
     */
    public static void setConversionModelUpdate(String objectName, String methodName) {
        event_object_name = objectName;
        method_name_conversion_model_update = methodName;
    }

    /**
     * Sets the target for onLoggedMessage and, through the shared object name, the target of every
     * other registered event.
     */
    public static void setLoggedMessageEvent(String objectName, String methodName) {
        event_object_name = objectName;
        method_name_logged_message = methodName;
    }

    /**
     * Parameters are stored by position: loaded, show, clicked, noFill, error. Swapping two
     * arguments silently routes the wrong event to the wrong Unity method.
     */
    public static void setPanelEvents(String objectName, String loadedMethodName, String showMethodName, String clickedMethodName, String noFillMethodName, String errorMethodName) {
        event_object_name = objectName;
        method_name_panel_loaded = loadedMethodName;
        method_name_panel_show = showMethodName;
        method_name_panel_click = clickedMethodName;
        method_name_panel_no_fill = noFillMethodName;
        method_name_panel_error = errorMethodName;
    }

    /**
     * Order: loaded, opened, closed, completed, clicked, noFill, error, cached. This matches
     * setVideoEvents and setVideoInterstitialEvents, so one argument list can be reused across
     * those three.
     */
    public static void setPlayableEvents(String objectName, String loadedMethodName, String openedMethodName, String closedMethodName, String completedMethodName, String clickedMethodName, String noFillMethodName, String errorMethodName, String cachedMethodName) {
        event_object_name = objectName;
        method_name_playable_loaded = loadedMethodName;
        method_name_playable_opened = openedMethodName;
        method_name_playable_closed = closedMethodName;
        method_name_playable_completed = completedMethodName;
        method_name_playable_clicked = clickedMethodName;
        method_name_playable_no_fill = noFillMethodName;
        method_name_playable_error = errorMethodName;
        method_name_playable_cached = cachedMethodName;
    }

    /**
     * Registers the target for requestProductionAppId and replaces the shared object name like
     * every other setter.
     */
    public static void setProductionAppIdRequest(String objectName, String methodName) {
        event_object_name = objectName;
        method_name_production_app_id_request = methodName;
    }

    /**
     * The order differs from the other ad groups: clicked comes before closed, and there is no
     * completed slot. Reusing a video argument list here would swap the clicked and closed
     * handlers.
     */
    public static void setStaticEvents(String objectName, String loadedMethodName, String openedMethodName, String clickedMethodName, String closedMethodName, String noFillMethodName, String errorMethodName, String cachedMethodName) {
        event_object_name = objectName;
        method_name_static_loaded = loadedMethodName;
        method_name_static_opened = openedMethodName;
        method_name_static_clicked = clickedMethodName;
        method_name_static_closed = closedMethodName;
        method_name_static_no_fill = noFillMethodName;
        method_name_static_error = errorMethodName;
        method_name_static_cached = cachedMethodName;
    }

    /**
     * After this call, onVideoClosed sends closedMethodName (the third method argument) to
     * objectName, as long as no later setter has replaced objectName.
     */
    public static void setVideoEvents(String objectName, String loadedMethodName, String openedMethodName, String closedMethodName, String completedMethodName, String clickedMethodName, String noFillMethodName, String errorMethodName, String cachedMethodName) {
        event_object_name = objectName;
        method_name_video_loaded = loadedMethodName;
        method_name_video_opened = openedMethodName;
        method_name_video_closed = closedMethodName;
        method_name_video_completed = completedMethodName;
        method_name_video_clicked = clickedMethodName;
        method_name_video_no_fill = noFillMethodName;
        method_name_video_error = errorMethodName;
        method_name_video_cached = cachedMethodName;
    }

    /**
     * Stores into the video_interstitial fields, which are separate from the plain video fields,
     * so the two groups can name different Unity methods while sharing the one object name.
     */
    public static void setVideoInterstitialEvents(String objectName, String loadedMethodName, String openedMethodName, String closedMethodName, String completedMethodName, String clickedMethodName, String noFillMethodName, String errorMethodName, String cachedMethodName) {
        event_object_name = objectName;
        method_name_video_interstitial_loaded = loadedMethodName;
        method_name_video_interstitial_opened = openedMethodName;
        method_name_video_interstitial_closed = closedMethodName;
        method_name_video_interstitial_completed = completedMethodName;
        method_name_video_interstitial_clicked = clickedMethodName;
        method_name_video_interstitial_no_fill = noFillMethodName;
        method_name_video_interstitial_error = errorMethodName;
        method_name_video_interstitial_cached = cachedMethodName;
    }

    // Unimplemented methods
    public static void addFilter(String filter) {
        return;
    }

    /**
     * Always returns an empty string, never null.
     */
    public static String getConversionModelJson() {
        return "";
    }

    /**
     * Returns a new zero-length array on each call, so callers can loop over it without a null
     * check.
     */
    public static String[] getFilters() {
        return new String[0];
    }

    /**
     * Always returns an empty string, whatever was passed to setTargetAdCampaign.
     */
    public static String getTargetAdCampaign() {
        return "";
    }

    public static void hidePanel(Activity activity, Context context, boolean canCache) {
        return;
    }

    public static void init(Context context) {
        return;
    }

    public static void interstitialVideoDuration(int seconds) {
        return;
    }

    public static void loadInterstitial(Context context) {
        return;
    }

    public static void loadInterstitialVideo(Context context) {
        return;
    }

    public static void loadPanel(Activity activity, Context context) {
        return;
    }

    public static void loadPlayable(Context context) {
        return;
    }

    public static void loadRewardedVideo(Context context) {
        return;
    }

    public static void print(String tag, String message) {
        return;
    }

    public static void removeFilter(String filter) {
        return;
    }

    public static void setAutoCachePanelState(boolean state) {
        return;
    }

    public static void setAutoCacheStaticState(boolean state) {
        return;
    }

    public static void setAutoCacheVideoState(boolean state) {
        return;
    }

    public static void setCacheFailedTimeout(int timeout) {
        return;
    }

    public static void setCacheHandleTimeout(int timeout) {
        return;
    }

    public static void setCacheIdleTimeout(int timeout) {
        return;
    }

    public static void setCachePanelLimit(int limit) {
        return;
    }

    public static void setCacheStaticLimit(int limit) {
        return;
    }

    public static void setCacheVideoLimit(int limit) {
        return;
    }

    public static void setCachedAdsQueueLimit(int limit) {
        return;
    }

    public static void setCachedAdsQueueState(boolean state) {
        return;
    }

    public static void setCampaignCappingState(boolean state) {
        return;
    }

    public static void setCampaignInRowCappingState(boolean state) {
        return;
    }

    public static void setCampaignMaxLoadsCappingState(boolean state) {
        return;
    }

    public static void setCampaignsCappedByAdType(boolean state) {
        return;
    }

    public static void setCampaignsInRowLimit(int limit) {
        return;
    }

    public static void setCappingPerCampaign(int limit) {
        return;
    }

    public static void setCappingPerCreative(int limit) {
        return;
    }

    public static void setCappingPerGame(int limit) {
        return;
    }

    public static void setCloseableVideo(boolean state) {
        return;
    }

    public static void setConnectionSpeedLimit(int speed) {
        return;
    }

    public static void setConnectionTimeout(int timeout) {
        return;
    }

    public static void setCreativeCappedByAdType(boolean state) {
        return;
    }

    public static void setCreativeCappingState(boolean state) {
        return;
    }

    public static void setCreativeInRowCappingState(boolean state) {
        return;
    }

    public static void setCreativeInRowLimit(int limit) {
        return;
    }

    public static void setCreativeMaxLoadsCappingState(boolean state) {
        return;
    }

    public static void setDebugMode(boolean state) {
        return;
    }

    public static void setGameCappingState(boolean state) {
        return;
    }

    public static void setGameInRowCappingState(boolean state) {
        return;
    }

    public static void setGameInRowLimit(int limit) {
        return;
    }

    public static void setGameMaxLoadsCappingState(boolean state) {
        return;
    }

    public static void setGamesCappedByAdType(boolean state) {
        return;
    }

    public static void setInstallTrackingUrl(String url) {
        return;
    }

    public static void setSingularEnabled(boolean state) {
        return;
    }

    public static void setSpeedTestPacketSize(int size) {
        return;
    }

    public static void setSpeedTestPacketUrl(String url) {
        return;
    }

    public static void setTargetAdCampaign(String identifier) {
        return;
    }

    public static void setVastUrl(String url) {
        return;
    }

    public static void showCachedInterstitial(Context context) {
        return;
    }

    public static void showCachedInterstitialVideo(Context context) {
        return;
    }

    public static void showCachedPlayable(Context context) {
        return;
    }

    public static void showCachedRewardedVideo(Context context) {
        return;
    }

    public static void showInterstitial(Context context) {
        return;
    }

    public static void showInterstitialVideo(Context context) {
        return;
    }

    public static void showPlayable(Context context) {
        return;
    }

    public static void showRewardedVideo(Context context) {
        return;
    }
}
