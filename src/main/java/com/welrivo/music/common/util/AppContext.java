/*
 * Holds the process-wide Application and offers small helpers built on it. setApplication must run
 * before getApplication, and getApplication throws IllegalAccessError until it does. Cache
 * directories, display metrics and version info in this package all depend on it. The current
 * process name is looked up once through ActivityManager and cached with double-checked locking.
 * The other helpers check whether a package is installed, unwrap a Context to its Activity and
 * copy selected parts of an Intent.
 */
package com.welrivo.music.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public class AppContext {
    private static Application application;
    private static final Object lock = new Object();
    /**
     * Volatile so the unlocked first read in getProcessName sees a value published under the lock.
     * Null means no name has been found yet.
     */
    private static volatile String processName;

    public static void setApplication(Application app) {
        application = app;
    }

    /**
     * Matches this process's pid against the running-process list. Returns null when the list is
     * null or empty, or when no entry matches.
     */
    private static String queryProcessName(Context context) {
        ActivityManager am =  (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        final Iterator<ActivityManager.RunningAppProcessInfo> processInfoIterator =
                (processInfos != null && processInfos.size() > 0) ? processInfos.iterator() : null;
        if (processInfoIterator == null) {
            return null;
        }

        while (processInfoIterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = processInfoIterator.next();
            if (info != null && info.pid == android.os.Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * A null result is not stored as found, so later calls query again until one succeeds. The
     * context is used only by the call that performs the lookup.
     */
    public static String getProcessName(Context context) {
        if (processName == null) {
            synchronized (lock) {
                if (processName == null) {
                    processName = queryProcessName(context);
                }
            }
        }
        return processName;
    }

    public static Application getApplication() {
        if (application == null) {
            // IllegalAccessError is an Error, not an Exception, so catch (Exception) blocks in
            // callers do not stop it.
            throw new IllegalAccessError("application context is null !");
        }
        return application;
    }

    /**
     * flags go straight to getPackageInfo. A missing package throws NameNotFoundException, which
     * is swallowed and reported as false.
     */
    public static boolean isPackageInstalled(String packageName, int flags) {
        boolean installed = false;
        try {
            PackageInfo pi = getApplication().getPackageManager().getPackageInfo(packageName, flags);
            if (pi == null) {
                installed = false;
            } else {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installed;
    }

    /**
     * Activity is tested before ContextWrapper because an Activity is itself a ContextWrapper. The
     * recursion follows getBaseContext until it reaches an Activity or a context that is not a
     * wrapper, which gives null.
     */
    public static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    /**
     * Copies only the non-empty action, the extras and the data; component, type, categories and
     * flags are not copied. newIntent must be non-null whenever intent is. Intent.setData also
     * clears any MIME type already set on newIntent.
     */
    public static void copyIntent(Intent intent, Intent newIntent) {
        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getAction())) {
                newIntent.setAction(intent.getAction());
            }
            if (intent.getExtras() != null) {
                newIntent.putExtras(intent.getExtras());
            }
            if (intent.getData() != null) {
                newIntent.setData(intent.getData());
            }
        }
    }

    /**
     * Returns null on any Exception. The IllegalAccessError thrown before setApplication is not an
     * Exception and still propagates.
     */
    public static PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            Application app = getApplication();
            pi = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Exception e) {
        }
        return pi;
    }
}
