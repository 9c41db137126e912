/*
 * Checks that exchanging points for course prize 1202 deducts its price from the balance shown on
 * the prize screen: 1260 before and 960 after confirming.
 */
package com.zaltenex.newclass.integration;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Exchanging points (1260 of them) for a course prize of the points mall (经济法基础体验课, 300). */
@RunWith(RobolectricTestRunner.class)
public class IntegrationGoodsDetailActivityTest {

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
    public void anExchangePaysThePrizeFromThePointsHeld() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegrationGoodsDetailActivity.class);
        intent.putExtra("extra_integration_id", 1202L);
        IntegrationGoodsDetailActivity screen = Screens.start(intent);
        Screens.settle(1500);
        // The same TextView is read before and after the exchange, so the screen must update it in
        // place.
        TextView held = screen.findViewById(R.id.my_remain_score_view);
        assertEquals("1260", held.getText().toString());
        // Earlier dialogs are cleared so that latestDialog returns the confirmation opened by the
        // exchange button.
        ShadowDialog.reset();
        screen.findViewById(R.id.goods_integration_exchange_view).performClick();
        Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "确定").performClick();
        Screens.settle(2000);
        // 1260 held minus the prize's 300 leaves 960.
        assertEquals("960", held.getText().toString());
    }
}
