/*
 * Checks that two start flags of AppSettings read false on a fresh install and read true once they
 * are set. The test also checks that both flags are written to the app's default shared
 * preferences XML file and that the test-address flag stays off.
 */
package com.welrivo.music.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void startFlagsAreOffFirstAndStayOnOnceWrittenToTheSettingsFile() throws Exception {
        assertFalse(AppSettings.isPrivacyPortalShown());
        assertFalse(AppSettings.isRingRedDotShown());

        AppSettings.setPrivacyPortalShown(true);
        AppSettings.setRingRedDotShown(true);
        // Idles the main looper so that any work the setters queued there runs before the file is
        // read.
        ShadowLooper.idleMainLooper();

        assertTrue(AppSettings.isPrivacyPortalShown());
        assertTrue(AppSettings.isRingRedDotShown());
        // The default preferences file sits under shared_prefs and is named after the package with
        // the _preferences.xml suffix.
        File file = new File(app.getDataDir(), "shared_prefs/" + app.getPackageName() + "_preferences.xml");
        String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The whole XML is the failure message, so a miss shows the file's contents.
        assertTrue(xml, xml.contains("name=\"privacy_portal_shown\" value=\"true\""));
        assertTrue(xml, xml.contains("name=\"ring_red_dot_shown\" value=\"true\""));
        assertFalse(AppSettings.isTestAddress());
    }
}
