package com.welrivo.music.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: `mvn -q test -Dtest=Start -Dtest.output.quiet=false`. Prints the
 * first screen of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        System.out.println(AppStart.describe(AppStart.launch().get()));
    }
}
