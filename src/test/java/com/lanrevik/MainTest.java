/*
 * Verifies that the manifest names Main as the package's launcher activity, and that Main stays
 * open when started from that intent.
 */
package com.lanrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app as a home screen would: the manifest's launcher activity.
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Test
    public void launcherStartsMain() {
        Context context = RuntimeEnvironment.getApplication();
        // Null here means no launcher activity is declared, and the next line would then fail.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.lanrevik");
        assertEquals(Main.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start and resume; Main must not finish itself during them.
        assertFalse(Robolectric.buildActivity(Main.class, launch).setup().get().isFinishing());
    }
}
