/*
 * Checks that setDebugMode can be called on a freshly constructed YYMedia, before any bind, and
 * that it sets the static debug flag.
 */
package com.ralbevan.mobile.mediasdk;

import static org.junit.Assert.assertTrue;

import com.ralbevan.mobile.util.AppType;

import media.engine.core.common.SdkLog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** YYMedia before bind: setting debug mode does not throw. */
@RunWith(RobolectricTestRunner.class)
public class YYMediaTest {

    @After
    public void tearDown() {
        // Both debug flags are static and outlive this test, so they are reset to keep later tests
        // in the same process unaffected.
        YYMedia.sIsDebug = false;
        SdkLog.enableDebug(false);
    }

    @Test
    public void debugModeCanBeEnabledBeforeBind() {
        YYMedia media = new YYMedia(RuntimeEnvironment.getApplication(), AppType.MultiConference);
        media.setDebugMode(true, 3);
        assertTrue(YYMedia.sIsDebug);
    }
}
