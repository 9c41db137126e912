/*
 * Checks the profile screen for a logged-in user against the data the stub server holds. Tests
 * cover the shown fields, the row that opens the nickname editor, the education wheel picker, the
 * major list, the avatar chooser and the gender dialog. Each edit is verified by starting a fresh
 * UserInfoActivity, which shows the new value only if the server saved it. The gender test stops
 * and restarts the server so that one save fails, then checks that choosing the same value again
 * resends it. A last test feeds the major picker its own list to check that rows are grouped under
 * letter headers.
 */
package com.lorlanex.android.account.ui.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.contrarywind.view.WheelView;
import com.cs.crazyschool.R;
import com.lorlanex.android.account.entity.UserInfoDicItemBean;
import com.lorlanex.android.account.ui.changenick.ChangeUserNickNameOrEmailActivity;
import com.lorlanex.android.account.ui.letter.ChooseOccupationActivity;
import com.umeng.pro.UserManager;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

/** The logged-in user's profile as the server holds it, whose rows open their editors. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /**
     * Reassigned when the gender test restarts the server, so tearDown stops whichever server is
     * running.
     */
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
    public void showsTheNicknameWhoseRowOpensItsEditor() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        assertNotNull(Screens.withText(screen.getWindow().getDecorView(), "备考学员"));
        screen.findViewById(R.id.layout_nickname).performClick();
        // Screens.next gives the activity the click started, which must be the nickname editor.
        assertEquals(ChangeUserNickNameOrEmailActivity.class, Screens.next(screen).getClass());
    }

    @Test
    public void showsTheDetailsTheServerHolds() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        assertNotNull(Screens.withText(screen.findViewById(R.id.layout_sex), "女"));
        assertNotNull(Screens.withText(screen.findViewById(R.id.layout_birthday), "1998-06-15"));
        assertNotNull(Screens.withText(screen.findViewById(R.id.layout_email), "student@example.com"));
    }

    @Test
    public void anEducationPickedAndConfirmedShowsWhenTheScreenOpensAgain() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        screen.findViewById(R.id.layout_education).performClick();
        Dialog picker = Screens.latestDialog();
        WheelView wheel = picker.findViewById(R.id.wheelview_learn_time);
        assertEquals(2, wheel.getCurrentItem()); // the held 本科
        // Index 1 is the entry the reopened screen must show. Confirming saves it, and the settle
        // waits for the server.
        wheel.setCurrentItem(1);
        picker.findViewById(R.id.tv_sure).performClick();
        Screens.settle(1000);
        Activity again = Screens.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        assertNotNull(Screens.withText(again.findViewById(R.id.layout_education), "大专"));
    }

    @Test
    public void theMajorRowListsTheServersMajors() {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        screen.findViewById(R.id.layout_prefessional).performClick();
        Activity majors = Screens.next(screen);
        assertNotNull(Screens.withText(majors.getWindow().getDecorView(), "会计学"));
    }

    @Test
    public void aChosenAvatarIsAPictureTheServerAnswers() throws Exception {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        screen.findViewById(R.id.layout_avatar).performClick();
        Activity choose = Screens.next(screen);
        Screens.tap(choose.findViewById(R.id.item_header_image));
        Screens.tap(choose.findViewById(R.id.choose_header_sure_submit_view));
        Screens.settle(1000);
        String face = UserManager.getInstance().getUser().getFace();
        // The face URL must start with the app's configured server base. Fetching it must then
        // return a PNG, which shows the server serves the chosen picture.
        assertTrue(face, face.startsWith(screen.getString(R.string.server_base_url) + "/"));
        HttpURLConnection picture = (HttpURLConnection) new URL(face).openConnection();
        assertEquals("image/png", picture.getContentType());
    }

    @Test
    public void aGenderWhoseSaveFailedIsSentAgainWhenChosenAgain() throws Exception {
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        server.stop(); // the first save fails
        chooseGender(screen, "男");
        // The new server is stored in the field so tearDown stops it. The same gender is chosen
        // again because the failed save left nothing stored, and the test expects it to be sent.
        server = Screens.startServer();
        chooseGender(screen, "男");
        // A fresh screen shows the server's value, so the retried save must have reached it.
        Activity again = Screens.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        assertNotNull(Screens.withText(again.findViewById(R.id.layout_sex), "男"));
        chooseGender(screen, "女"); // back, on the screen that saved 男
        Activity third = Screens.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        assertNotNull(Screens.withText(third.findViewById(R.id.layout_sex), "女"));
    }

    @Test
    public void thePickerGroupsItsRowsUnderTheirLetters() {
        ArrayList<UserInfoDicItemBean> majors = new ArrayList<>();
        // Three majors with empty remarks, fed in this order. The expected list has the F header
        // before its row and the J header before its two rows.
        for (String name : new String[] {"建筑学", "法学", "金融学"}) {
            UserInfoDicItemBean item = new UserInfoDicItemBean();
            item.dicName = name;
            item.remark = "";
            majors.add(item);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseOccupationActivity.class)
                .putExtra("extra_type", "4").putParcelableArrayListExtra("extra_dic_list", majors);
        Activity picker = Screens.start(intent);
        assertEquals(Arrays.asList("F", "法学", "J", "建筑学", "金融学"),
                Screens.visibleTexts(picker.findViewById(R.id.sort_rv)));
    }

    private static void chooseGender(Activity screen, String gender) {
        screen.findViewById(R.id.layout_sex).performClick();
        Screens.settle(300);
        // Taps the option showing the given gender in the newest dialog. The settle before it lets
        // the dialog appear, and the one after lets the save request finish.
        Screens.tap(Screens.withText(Screens.latestDialog().getWindow().getDecorView(), gender));
        Screens.settle(1000);
    }
}
