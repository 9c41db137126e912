/*
 * Opens ProxySignProgressActivity for goods 1005 and order 9004 with the server stopped, so the
 * first load fails and the status notice shows. The server is then restarted where the app sends
 * its requests. A tap on the notice reloads the progress: the notice must hide, and the form steps
 * must show with their review text.
 */
package com.zaltenex.newclass.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.order.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The proxy sign-up progress of goods 1005 (order 9004), shown as its three-step form. */
@RunWith(RobolectricTestRunner.class)
public class ProxySignProgressActivityTest {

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

    /** The progress could not be loaded (no network); with the network back, a tap on the notice shows the steps. */
    @Test
    public void aFailedLoadRetriedShowsTheSteps() throws Exception {
        // The server started in setUp is stopped before the screen opens, so its first load cannot
        // reach it.
        server.stop();
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), ProxySignProgressActivity.class);
        intent.putExtra("intent_goods_id", 1005);
        intent.putExtra("intent_buy_order_id", 9004L);
        intent.putExtra("sheet_type", true);
        Activity screen = Screens.start(intent);
        Screens.settle(1500);
        View notice = screen.findViewById(R.id.status_view);
        assertEquals(View.VISIBLE, notice.getVisibility());

        // The port comes from the app's server_base_url string, so the restarted server listens
        // where the app connects. That string comes from the app's R, while the view ids in this
        // file come from the order module's R.
        server.start(android.net.Uri.parse(screen.getString(com.cs.crazyschool.R.string.server_base_url)).getPort());
        Screens.tap(notice);
        Screens.settle(1500);
        // GONE and not merely INVISIBLE is expected once the reload succeeds.
        assertEquals(View.GONE, notice.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.form_type_layout).getVisibility());
        assertNotNull(Screens.withText(screen.getWindow().getDecorView(), "资料审核中，预计3个工作日内完成"));
    }
}
