package com.welrivo.music.host;

import com.facebook.soloader.SoLoader;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part of the start under Robolectric: a phone gives the app a native library folder,
 * the host does not, so SoLoader (which Fresco loads its libraries with) is put in test mode before
 * the application is created.
 */
public class FrescoHostPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        SoLoader.setInTestMode();
    }
}
