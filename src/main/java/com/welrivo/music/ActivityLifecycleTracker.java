/*
 * Tracks which activities are alive and which are visible by keeping two lists up to date from the
 * lifecycle callbacks it receives once registered with an Application. Creation adds an activity
 * to the alive list and destruction removes it; resuming adds it to the visible list and pausing
 * removes it. isForeground and hasAliveActivities answer from those lists, and
 * finishAliveActivities finishes all alive activities at once. Each resume or pause also logs
 * whether the app is now foreground or background.
 */
package com.welrivo.music;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.welrivo.music.common.util.AppSettings;
import com.tencent.mars.xlog.DLog;

import java.util.LinkedList;
import java.util.List;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks{

    /**
     * Activities between onActivityResumed and onActivityPaused; a non-empty list is what
     * isForeground reports as foreground.
     */
    private final List<Activity> visibleActivities = new LinkedList<>();
    /**
     * Activities between onActivityCreated and onActivityDestroyed.
     */
    private final List<Activity> aliveActivities = new LinkedList<>();

    private void logActivityState() {
        // Counts are logged only when AppSettings.isMmEnv() is true, and an empty list is not
        // logged.
        if (AppSettings.isMmEnv()) {
            if (aliveActivities.size() > 0) {
                DLog.d("YYFaceActivityLifecycleCallbacks", "aliveActivities size:" + aliveActivities.size());
            }

            if (visibleActivities.size() > 0) {
                DLog.d("YYFaceActivityLifecycleCallbacks", "visibleActivities size:" + visibleActivities.size());
            }
        }
    }

    private void logForegroundState() {
        if (isForeground()) {
            DLog.i("YYFaceActivityLifecycleCallbacks", "onActivityChanged is foreground");
        } else {
            DLog.i("YYFaceActivityLifecycleCallbacks", "onActivityChanged is background");
        }
        logActivityState();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        aliveActivities.add(activity);
    }

    /**
     * The list is cleared after the loop, not by onActivityDestroyed, because finish() only starts
     * the destruction; later destroy callbacks then find nothing to remove.
     */
    public void finishAliveActivities() {
        if (aliveActivities.size() > 0) {
            for (Activity activity : aliveActivities) {
                activity.finish();
            }
            aliveActivities.clear();
        }
    }

    public boolean isForeground() {
        return visibleActivities.size() > 0;
    }

    public boolean hasAliveActivities() {
        return aliveActivities.size() > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        visibleActivities.add(activity);
        logForegroundState();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // remove takes out the first equal entry; pausing an activity that was never resumed here
        // leaves the list unchanged.
        visibleActivities.remove(activity);
        logForegroundState();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        aliveActivities.remove(activity);
    }
}
