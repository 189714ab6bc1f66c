package com.orange.vivo;

import android.app.Activity;

import com.melrevex.base.baseclass.PJYBaseChannel;

/**
 * The vivo channel. No vivo game SDK is part of this build, so only exitGame has work to do: it
 * ends the game the way the launch screen's disagree does.
 */
public class PJYZChannel extends PJYBaseChannel {

    @Override
    public void initChannel(Activity activity) {
    }

    @Override
    public void moreAction() {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void exitGame(Activity activity) {
        // Finish, then kill, then exit. PJYChannelTest expects the activity finishing, the pid
        // killed and exit status 0.
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void onDestroy(Activity activity) {
    }
}
