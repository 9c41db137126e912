/*
 * Runs the app the way a user does, starting from its launch intent. It agrees to the privacy
 * policy and then moves through each screen that follows until HomeActivity opens. After that it
 * opens each tab of the home pager in turn. At each step, show() prints the visible texts and
 * saves a PNG, so the whole run can be read back afterwards. The stub server stays up for the
 * whole test and is stopped in finally, even when a step fails.
 */
package com.zaltenex.newclass;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubserver.StubServer;

/**
 * The start command (build/start.sh): the program from its launcher, as a user starts it, through the
 * policy dialog, the intro and the exam choice to the home screen and each of its tabs. Each screen's
 * visible text is printed and its picture saved under target/tour/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTour {

    @Test
    public void tour() throws Exception {
        StubServer server = Screens.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Storage and phone-state permissions are granted before launch, so the app finds them
            // already held.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
            // This is the intent the home screen would use, so the first activity is the one the
            // manifest marks as the launcher.
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = Screens.start(launcher);
            show("1-start", screen.getWindow().getDecorView());

            // The latest dialog the start screen shows is expected to be the policy dialog; if no
            // dialog was shown, this is null and the next line fails.
            Dialog policy = Screens.latestDialog();
            show("2-policy", policy.getWindow().getDecorView());
            policy.findViewById(R.id.btn_policy_agree).performClick();
            Screens.settle(4000);

            // Screens.next starts whatever the previous screen launched; if nothing was launched
            // it throws an AssertionError, which ends the loop with a clear message.
            screen = Screens.next(screen);
            // Screens are identified by their class name. The intro is recognised by its
            // btn_experience button, and any other screen before home is handled as the exam
            // choice.
            while (!screen.getClass().getSimpleName().equals("HomeActivity")) {
                Screens.settle(3000);
                View root = screen.getWindow().getDecorView();
                show("3-" + screen.getClass().getSimpleName(), root);
                if (screen.findViewById(R.id.btn_experience) != null) {
                    // the intro: its button opens the next screen
                    screen.findViewById(R.id.btn_experience).performClick();
                } else {
                    // the exam choice: the first exam of the first group, then OK
                    TagFlowLayout group = (TagFlowLayout) Screens.first(root, TagFlowLayout.class);
                    // Clicking the first tag of the first group selects an exam, so btn_ok has a
                    // choice to confirm.
                    group.getChildAt(0).performClick();
                    Screens.settle(500);
                    screen.findViewById(R.id.btn_ok).performClick();
                }
                Screens.settle(2000);
                screen = Screens.next(screen);
            }
            ViewPager pager = screen.findViewById(R.id.viewpager);
            // The loop runs for as many tabs as the adapter reports. Each tab is made current and
            // given time to load before its page is captured.
            for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
                pager.setCurrentItem(tab);
                Screens.settle(2000);
                Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
                // The file name is built from the tab index and the page title, for example
                // "4-home-tab0-<title>".
                show("4-home-tab" + tab + "-" + pager.getAdapter().getPageTitle(tab), page.getView());
            }
        } finally {
            server.stop();
        }
    }

    /**
     * The texts are printed in tree order under a "== name ==" header, and the PNG goes to
     * target/tour/<name>.png; savePng creates the folder if it is missing.
     */
    private static void show(String name, View root) throws Exception {
        System.out.println("== " + name + " ==");
        for (String text : Screens.visibleTexts(root)) {
            System.out.println("  " + text);
        }
        Screens.savePng(root, new File("target/tour/" + name + ".png"));
    }
}
