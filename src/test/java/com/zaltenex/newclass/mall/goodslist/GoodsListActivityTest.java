/*
 * Opens the goods list for exam 10 with a user logged in. It checks that a goods of that exam is
 * listed and a goods of another exam is not, then clicks the listed goods and expects the detail
 * screen to open next.
 */
package com.zaltenex.newclass.mall.goodslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The course goods of one exam (初级会计职称, 10); a goods group opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {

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
    public void listsTheExamsGoodsAndOpensOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class);
        intent.putExtra("mSecondCategoryId", 10);
        Activity screen = Screens.start(intent);
        Screens.settle(1500);
        View root = screen.getWindow().getDecorView();
        View goods = Screens.withText(root, "2025初级会计职称·零基础全程班");
        assertNotNull(Screens.visibleTexts(root).toString(), goods);
        // This goods belongs to another exam, so its absence shows that the list is filtered by
        // mSecondCategoryId and does not list every goods.
        assertNull(Screens.withText(root, "一级建造师·建设工程经济精讲班"));
        // The title text itself need not be clickable, so the loop climbs to its first clickable
        // ancestor, the row, and clicks that. Without a clickable ancestor the climb would leave
        // the view tree and fail.
        while (!goods.isClickable()) {
            goods = (View) goods.getParent();
        }
        goods.performClick();
        assertEquals(GoodsDetailActivity.class, Screens.next(screen).getClass());
    }
}
