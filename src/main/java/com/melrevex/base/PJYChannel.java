/*
 * Singleton that forwards channel calls and activity lifecycle events to a backend class loaded by
 * name through PJYTools. It also measures time spent in the background. onStop checks whether the
 * app's process is still in the foreground; if not, it stores the current time in seconds in
 * SharedPreferences. The next onStart compares that time with now and calls the listener when more
 * than 10 seconds have passed. The flag that onStop sets and onStart reads ties these two calls
 * together, so they rely on being called from the matching lifecycle callbacks.
 */
package com.melrevex.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.melrevex.base.baseclass.PJYBaseChannel;

import java.util.List;

public class PJYChannel {
    /**
     * Double-checked lazy creation; the inner check under the class lock keeps two threads from
     * building two instances.
     */
    public static PJYChannel getInstance(){
        if (mSingleton == null) {
            synchronized(PJYChannel.class){
                if (mSingleton == null) {
                    mSingleton = new PJYChannel();
                }
            }
        }
        return mSingleton;
    }
    private static PJYChannel mSingleton = null;

    private PJYBaseChannel mBaseChannel = null;

    public void init(Activity activity) {

        try {
            // Any failure is only printed; a missing class leaves mBaseChannel null, so every
            // forwarder becomes a no-op.
            mBaseChannel = (PJYBaseChannel) PJYChannel.class.getClassLoader().loadClass(PJYTools.getReflectionChannel(activity)).newInstance();
            mBaseChannel.initChannel(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void moreAction() {
        if (mBaseChannel != null) {
            mBaseChannel.moreAction();
        }
    }

    public void onResume(Activity activity){
        if (mBaseChannel != null){
            mBaseChannel.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if (mBaseChannel != null){
            mBaseChannel.onPause(activity);
        }
    }

    public void exitGame(Activity activity) {
        if (mBaseChannel != null){
            mBaseChannel.exitGame(activity);
        }
    }

    public void onDestroy(Activity activity)  {
        if (mBaseChannel != null){
            mBaseChannel.onDestroy(activity);
        }
    }

    private boolean isBgmPlaying = false;
    /**
     * Acts only when the last onStop found the app in the background, and a null listener is
     * skipped. Example: a stored time of 100 and a current time of 111 give 11 > 10 and fire the
     * listener; at 110 the difference is exactly 10 and nothing fires.
     */
    public void onStart(Activity activity, PJYChannelStartListener listener){
        if (!isCurrentRunningForeground){
            SharedPreferences preferences = activity.getSharedPreferences("appEnterBackgroundTime",Context.MODE_PRIVATE);
            Long enterBackgroundTime = preferences.getLong("appEnterBackgroundTime",0l);
            Long currentTime= System.currentTimeMillis()/1000;
            if ((currentTime-enterBackgroundTime)>10){
                if (listener != null){
                    listener.more_than_10_seconds_in_the_background();
                }
            }
        }
        // Back in the foreground: another screen's start is no return until onStop sees background.
        isCurrentRunningForeground = true;

    }

    /**
     * Starts true, so an onStart without an earlier backgrounding onStop never fires the listener.
     */
    private boolean isCurrentRunningForeground = true;
    public void onStop(Activity activity){
        // Recomputed on every stop. When the app only switches between its own screens, the
        // process stays in the foreground and no time is stored.
        isCurrentRunningForeground = isRunningForeground(activity);
        if (!isCurrentRunningForeground){
            //获取当前时间，存储时间
            long enterBackgroundTime = System.currentTimeMillis()/1000;
            SharedPreferences preferences = activity.getSharedPreferences("appEnterBackgroundTime",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("appEnterBackgroundTime",enterBackgroundTime);
            editor.commit();
        }
    }

    /**
     * Scans running processes for one with foreground importance whose name equals the app's own
     * process name, and returns false when none matches.
     */
    public boolean isRunningForeground (Activity activity) {
        ActivityManager am = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        // 枚举进程
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            // 前台进程并且进程名相同
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(activity.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
