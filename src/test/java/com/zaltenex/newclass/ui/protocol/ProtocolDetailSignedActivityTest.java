/*
 * Walks the agreement signing flow for goods 1002 against the stub server: list, detail, agree,
 * fill in the form, confirm. It checks that the app then opens the goods' course schedules from
 * the list. The test ends by opening the agreement list without goods extras, which lists all of
 * the user's agreements, and expects a 查看 entry there. A second test routes an app link carrying
 * only an agreement id and checks the URL the detail screen loads.
 */
package com.zaltenex.newclass.ui.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.studycenter.courseschedule.StudyCenterCourseScheduleListActivity;
import com.zaltenex.newclass.utils.UrlRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The agreement of goods 1002, signed from its list: the goods' schedules open, and the user's list shows it signed. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolDetailSignedActivityTest {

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
    public void signingTheGoodsAgreementOpensItsSchedules() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyProtocolActivity.class);
        // The goods, order, buy type and category extras tie the list to one purchase; 9003L
        // stores a long extra, which getLongExtra would not find had an int been put.
        intent.putExtra("extra_goods_id", 1002);
        intent.putExtra("extra_order_id", 9003L);
        intent.putExtra("extra_buy_type", 1);
        intent.putExtra("extra_second_category_id", 10);
        Activity list = Screens.start(intent);
        Screens.settle(1500);
        // 签署 shows on the unsigned agreement's row; the detail screen it opens is read as the
        // list's next activity.
        Screens.tap(Screens.withText(list.getWindow().getDecorView(), "签署"));
        Activity detail = Screens.next(list);
        Screens.tap(detail.findViewById(R.id.agree_btn));
        Activity sign = Screens.next(detail);
        ((EditText) sign.findViewById(R.id.edittext_username)).setText("李同学");
        ((EditText) sign.findViewById(R.id.edittext_identity_number)).setText("11010519900307001X");
        ((EditText) sign.findViewById(R.id.edittext_address)).setText("北京市朝阳区");
        ((EditText) sign.findViewById(R.id.edittext_phone_number)).setText("13900000000");
        ((EditText) sign.findViewById(R.id.edittext_email)).setText("li@example.com");
        // The form is submitted with unagreent_btn once every field is filled; 确认无误 in the dialog
        // that follows confirms it.
        Screens.tap(sign.findViewById(R.id.unagreent_btn));
        Screens.tap(Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "确认无误"));
        Screens.settle(2000);

        // The app's toasts use a custom view, so their text is read from tv_toast_msg rather than
        // from the toast itself.
        assertEquals("全部协议已签署", ((android.widget.TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.tv_toast_msg)).getText().toString());
        // The schedules screen is started from the list activity, not from the signing screen, so
        // it is read as the list's next activity.
        Activity schedules = Screens.next(list);
        assertEquals(StudyCenterCourseScheduleListActivity.class, schedules.getClass());
        Screens.settle(1500);
        // Still open after settling, so the schedules screen did not close itself on the data it
        // received.
        assertFalse(schedules.isFinishing());
        assertNotNull(Screens.visibleTexts(schedules.getWindow().getDecorView()).toString(),
                Screens.withText(schedules.getWindow().getDecorView(), "双科班"));

        // the me tab's 我的协议 (goods id 0): all of the user's agreements
        Activity all = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MyProtocolActivity.class));
        Screens.settle(1500);
        assertNotNull(Screens.visibleTexts(all.getWindow().getDecorView()).toString(),
                Screens.withText(all.getWindow().getDecorView(), "查看"));
    }

    @Test
    public void anAgreementLinkWithOnlyItsAidShowsTheAgreement() {
        Application app = RuntimeEnvironment.getApplication();
        // routeAppLink returns true when it handles the path and starts the detail screen through
        // the application.
        assertTrue(UrlRouter.routeAppLink(app, "/protocolDetail?aid=71"));
        // The pending intent is taken from the application's shadow and really started, so the
        // screen can be inspected.
        Activity detail = Screens.start(shadowOf(app).getNextStartedActivity());
        Screens.settle(500);
        assertNotNull(Screens.withText(detail.getWindow().getDecorView(), "协议内容"));
        // the list's one entry is the agreement's detail page, for its web view (no height before it loads)
        RecyclerView content = detail.findViewById(R.id.recycler_view);
        // The check requires "&aid=71&" with both separators, so aid is a parameter of its own in
        // the middle of the query and not the prefix of a longer number.
        String url = ((ProtocolDetailAdapter) content.getAdapter()).getDatas().get(0);
        assertTrue(url, url.contains("/mobile/v2/agreement/detail?") && url.contains("&aid=71&"));
    }
}
