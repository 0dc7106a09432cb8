package com.bytedance.bdtracker;

import android.app.Application;

import com.welrivo.music.common.util.AppContext;

/** The application, for code that has no context at hand. */
public class xd {

    public static Application a() {
        return AppContext.getApplication();
    }
}
