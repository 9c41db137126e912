package com.cs.crazyschool.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        ExperienceDetailActivity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(),
                ExperienceDetailActivity.class).putExtra("extra_id", 1));
        Screens.settle(1500);
        List<String> texts = Screens.visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("先吃透教材，再刷真题。"));
        assertTrue(texts.toString(), texts.contains("很有帮助，谢谢分享"));
    }
}
