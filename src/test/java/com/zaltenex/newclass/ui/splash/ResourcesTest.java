/*
 * Inflates the splash layout with no activity and checks that iv_flash_pics resolves to an
 * ImageView in it, a single check that the generated ids and the linked layout match.
 */
package com.zaltenex.newclass.ui.splash;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cs.crazyschool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources that aapt links, the R it generates and Robolectric agree. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void splashLayoutInflatesWithItsFlashImage() {
        // A null parent inflates the layout on its own, without attaching it.
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.act_splash, null);
        assertTrue(root.findViewById(R.id.iv_flash_pics) instanceof ImageView);
    }
}
