/*
 * Opens DeliveryListActivity for order 9003 under the extra key orderId and finds a parcel by the
 * goods name it lists. Clicking the row that holds that text opens DeliveryDetailActivity, which
 * loads the parcel's tracking line from the StubServer. The assertion messages list the visible
 * texts of each screen, so a failure shows what was there instead.
 */
package com.zaltenex.newclass.order.delivery;

import static org.junit.Assert.assertEquals;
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

/** The parcels of order 9003 and the tracking of one of them. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryListActivityTest {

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
    public void aParcelOpensItsTracking() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryListActivity.class);
        intent.putExtra("orderId", 9003L);
        Activity list = Screens.start(intent);
        Screens.settle(1500);
        // The parcel is found by its goods name, since the test knows no id for the row.
        View parcel = Screens.withText(list.getWindow().getDecorView(), "初级会计实务教材");
        assertNotNull(Screens.visibleTexts(list.getWindow().getDecorView()).toString(), parcel);
        ((View) parcel.getParent()).performClick();
        // The click above is made on the text's parent view, the list row, and Screens.next
        // returns the screen it opened.
        Activity detail = Screens.next(list);
        assertEquals(DeliveryDetailActivity.class, detail.getClass());
        // The detail screen is settled only after its class is checked, because its tracking comes
        // from a separate server request.
        Screens.settle(1500);
        assertNotNull(Screens.visibleTexts(detail.getWindow().getDecorView()).toString(),
                Screens.withText(detail.getWindow().getDecorView(), "快件已由北京顺义集散中心发出"));
    }
}
