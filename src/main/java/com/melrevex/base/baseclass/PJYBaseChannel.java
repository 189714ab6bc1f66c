/*
 * Abstract contract for a platform's channel. It has one hook for init, one for a "more" action,
 * one for exiting the game, and forwarding points for the resume, pause and destroy lifecycle
 * events.
 */
package com.melrevex.base.baseclass;

import android.app.Activity;

/**
 * A platform's channel, loaded by PJYChannel by reflection.
 */
public abstract class PJYBaseChannel {
    public abstract void initChannel(Activity activity);

    public abstract void moreAction();

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void exitGame(Activity activity);

    public abstract void onDestroy(Activity activity);
}
