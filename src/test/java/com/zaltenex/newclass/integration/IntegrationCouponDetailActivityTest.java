/*
 * Checks exchanging points for a coupon prize. A coupon the balance covers is confirmed in a
 * dialog and succeeds. One that costs more than the balance is refused with a toast and no dialog.
 * open starts the prize screen, clears earlier dialogs and presses exchange, so each test sees
 * only the dialog or toast that press produced.
 */
package com.zaltenex.newclass.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Exchanging points (1260 of them) for a prize of the points mall. */
@RunWith(RobolectricTestRunner.class)
public class IntegrationCouponDetailActivityTest {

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

    private IntegrationCouponDetailActivity open(long prizeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegrationCouponDetailActivity.class);
        intent.putExtra("integrationId", prizeId);
        IntegrationCouponDetailActivity screen = Screens.start(intent);
        Screens.settle(1500);
        // Resetting the shadow's dialog record after loading means latestDialog can only return a
        // dialog opened by the exchange press. The refusal test relies on this when it expects no
        // dialog.
        ShadowDialog.reset();
        screen.findViewById(R.id.goods_integration_exchange_view).performClick();
        return screen;
    }

    @Test
    public void aConfirmedExchangeOfA500PointCouponSucceeds() {
        IntegrationCouponDetailActivity screen = open(1201);
        assertNotNull(Screens.withText(screen.getWindow().getDecorView(), "满500减50优惠券"));
        Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "确定").performClick();
        Screens.settle(1500);
        assertEquals("兑换成功", toast());
    }

    @Test
    public void aPrizeDearerThanTheBalanceIsRefused() {
        open(1203);
        assertEquals("积分不足", toast());
        // On refusal the confirm dialog never opens.
        assertNull(Screens.latestDialog());
    }

    /** The text of the app's latest toast (ToastUtil shows its message in a custom view). */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast was shown, so a test expecting a toast fails on the
        // comparison rather than on a null dereference.
        return toast == null ? null
                : ((android.widget.TextView) toast.getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }
}
