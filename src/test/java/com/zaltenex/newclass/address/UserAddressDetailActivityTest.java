/*
 * Tests the screen that adds a delivery address, using the stub server and a logged-in user. The
 * shared fill() step types a name, phone and street, takes the region picker's pre-selected region
 * as it is, and presses save. One test follows a valid address to the screen's result and into the
 * address list. Another checks that a phone number of the wrong length is refused with a toast.
 * The last one marks the new address as default in the list and then reopens the list to confirm
 * that only it is checked.
 */
package com.zaltenex.newclass.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.UserAddressDetailBean;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Adding a delivery address: its region from the picker, the rest typed; making it the default. */
@RunWith(RobolectricTestRunner.class)
public class UserAddressDetailActivityTest {

    private StubServer server;
    private UserAddressDetailActivity screen;

    /**
     * Each test gets a fresh server, user 88001 logged in so requests carry a token, and a newly
     * started address screen.
     */
    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logIn();
        screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), UserAddressDetailActivity.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The steps run in this order: text fields first, then the region picker. Its dialog is
     * confirmed without changing anything, so the region is the picker's initial choice, which the
     * first test expects to read as "北京市 北京市 朝阳区". Save comes last, and the long settle lets the
     * save request get its answer.
     */
    private void fill(String phone) {
        ((EditText) screen.findViewById(R.id.user_address_detail_name_edit)).setText("李同学");
        ((EditText) screen.findViewById(R.id.user_address_detail_phone_edit)).setText(phone);
        ((EditText) screen.findViewById(R.id.user_address_location_detail_edit)).setText("中关村大街1号");
        screen.findViewById(R.id.user_address_detail_location_edit).performClick();
        Screens.settle(1000);
        // The dialog button is found by its visible text "确定", not by an id.
        Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "确定").performClick();
        screen.findViewById(R.id.user_address_location_save_view).performClick();
        Screens.settle(2000);
    }

    @Test
    public void newAddressIsSavedAndShowsInTheAddressList() {
        // An 11-digit number passes the screen's phone check, so the save goes through to the
        // server.
        fill("13900000000");
        assertEquals("北京市 北京市 朝阳区",
                ((TextView) screen.findViewById(R.id.user_address_detail_location_edit)).getText().toString());
        // On success the screen finishes with RESULT_OK and returns the saved bean under
        // "add_user_address_info".
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        UserAddressDetailBean saved = (UserAddressDetailBean) shadowOf(screen).getResultIntent()
                .getSerializableExtra("add_user_address_info");
        // A positive id shows that the server assigned one, so the bean comes from the server's
        // answer and not only from the form.
        assertTrue(saved.id > 0);

        // The list is started fresh, so it loads its addresses from the server; the failure
        // message lists every text that is visible.
        Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), UserAddressManListActivity.class));
        Screens.settle(1500);
        assertNotNull(Screens.visibleTexts(list.getWindow().getDecorView()).toString(),
                Screens.withText(list.getWindow().getDecorView(), "李同学"));
    }

    @Test
    public void aPhoneNumberOfWrongLengthIsRefused() {
        // With ten digits the save is refused. The screen shows its format toast and stays open.
        fill("1390000000");
        assertEquals("联系电话格式不正确", toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anAddressSetAsDefaultIsTheOnlyDefault() {
        fill("13900000000");
        Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), UserAddressManListActivity.class));
        Screens.settle(1500);
        // This clicks the default checkbox on the new address's row. The row for "王同学" must
        // already exist in the server data, because the last assertion looks it up.
        defaultBox(list, "李同学").performClick();
        Screens.settle(1500);
        // The list is opened again, so the checkbox states come from what the server now stores,
        // not from the old screen.
        list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), UserAddressManListActivity.class));
        Screens.settle(1500);
        assertTrue(defaultBox(list, "李同学").isChecked());
        assertFalse(defaultBox(list, "王同学").isChecked());
    }

    /**
     * Climbs from the TextView that shows the name up through its parents until one contains the
     * default checkbox, which is that address's row. If the name is not shown, withText returns
     * null and this throws.
     */
    private static android.widget.CheckBox defaultBox(Activity list, String name) {
        android.view.View row = Screens.withText(list.getWindow().getDecorView(), name);
        while (row.findViewById(R.id.item_user_address_default_add_chx) == null) {
            row = (android.view.View) row.getParent();
        }
        return row.findViewById(R.id.item_user_address_default_add_chx);
    }

    /** The text of the app's latest toast (ToastUtil shows its message in a custom view). */
    private static String toast() {
        // The toast's text is read from tv_toast_msg inside its custom view; if no toast was
        // shown, the result is null.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((android.widget.TextView) toast.getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }
}
