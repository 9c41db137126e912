package com.zaltenex.newclass.mall.goodsdetail;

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

/** A goods group's detail page shows its name and starting price from the store API. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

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
    public void showsTheGoodsGroupsNameAndStartingPrice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("extra_group_id", 101);
        Activity screen = Screens.start(intent);
        Screens.settle(1500);
        View root = screen.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "2025初级会计职称·零基础全程班"));
        assertNotNull(Screens.withText(root, "880起"));
    }
}
