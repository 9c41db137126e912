package com.zaltenex.newclass.studycenter.examservice;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The exam services of bought goods 1001: its exam, the study group's QQ number. */
@RunWith(RobolectricTestRunner.class)
public class ExamServiceActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheGoodsServices() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamServiceActivity.class);
        intent.putExtra("extra_goods_id", 1001);
        intent.putExtra("extra_goods_name", "初级会计全程班·单科（实务）");
        intent.putExtra("extra_secondcategory_id", 10);
        intent.putExtra("extra_goods_order_id", 9002L);
        Activity screen = Screens.start(intent);
        Screens.settle(1500);
        View root = screen.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "初级会计全程班·单科（实务）"));
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "800000001"));
    }
}
