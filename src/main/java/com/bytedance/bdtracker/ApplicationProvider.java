package com.bytedance.bdtracker;

import android.app.Application;

import com.welrivo.music.common.util.AppContext;

/** The application, for code that has no context at hand. */
public class ApplicationProvider {

    public static Application getApplication() {
        return AppContext.getApplication();
    }
}
