package com.welrivo.music.host;

import com.facebook.soloader.SoLoader;
import com.welrivo.music.player.MusicServiceClient;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part before each test's application starts, as a phone starts a fresh process: a phone
 * gives the app a native library folder and the host does not, so SoLoader (which Fresco loads its
 * libraries with) is put in test mode; and no music service is bound yet, though the classes (and
 * their static fields) stay loaded between tests.
 */
public class HostPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        SoLoader.setInTestMode();
        MusicServiceClient.service = null;
    }
}
