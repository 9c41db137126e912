/*
 * Opens the detail of experience id 1 and checks its answer text and a comment appear. A second
 * test taps share before any data has arrived and checks the screen still fills in afterwards.
 */
package com.cs.crazyschool.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.StubServer;

/** One learner's experience with its answers and comments. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceDetailActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anExperienceShowsItsAnswersAndComments() {
        // The experience is chosen by the int id passed as extra_id.
        ExperienceDetailActivity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(),
                ExperienceDetailActivity.class).putExtra("extra_id", 1));
        Screens.settle(1500);
        List<String> texts = Screens.visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("先吃透教材，再刷真题。"));
        assertTrue(texts.toString(), texts.contains("很有帮助，谢谢分享"));
    }

    @Test
    public void sharingBeforeTheExperienceHasComeLeavesTheScreenOpen() {
        // Built directly with setup() and no settle, so the share tap happens before the server
        // has answered.
        ExperienceDetailActivity screen = Robolectric.buildActivity(ExperienceDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExperienceDetailActivity.class).putExtra("extra_id", 1)).setup().get();
        // Private fields are reached by name, so renaming rightContainer or shareDialog breaks
        // this test; the share button is taken as the container's first child.
        ViewGroup right = ReflectionHelpers.getField(screen.findViewById(R.id.title_bar), "rightContainer");
        right.getChildAt(0).performClick();
        PopupWindow share = ReflectionHelpers.getField(screen, "shareDialog");
        GridView platforms = share.getContentView().findViewById(R.id.grid_view);
        // Picks the platform at position 1 of the share grid, passing its adapter id as a real
        // click would.
        platforms.performItemClick(null, 1, platforms.getAdapter().getItemId(1));
        Screens.settle(1500);
        List<String> texts = Screens.visibleTexts(screen.getWindow().getDecorView());
        // The content still appearing shows the early share neither closed the screen nor stopped
        // it loading.
        assertTrue(texts.toString(), texts.contains("先吃透教材，再刷真题。"));
    }
}
