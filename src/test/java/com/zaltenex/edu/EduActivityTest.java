/*
 * Runs the live room end to end under Robolectric. Each test enters the room from the live detail
 * screen, acts on it through taps, typed text and engine callbacks called by reflection, checks
 * what the window, dialogs, toasts, clipboard and started intents show, and leaves through the
 * quit dialog. setUp starts the local server and logs in before each test, and tearDown stops that
 * server afterwards. Each step is followed by Screens.settle with a wait, longer where screens
 * open or data loads. The nested Assistant and AdList classes give engine answers only to the
 * tests that name them in @Config.
 */
package com.zaltenex.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.edu.component.message.widget.MessageListView;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.liveinfo.GoodsLiveDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import stubengines.ShadowMessageService;
import stubserver.StubServer;

/**
 * The live room of live 4002 (running now), entered from its detail: its chat takes messages, also in full
 * screen, its goods button opens the course shop, its desk share, share panel (its 复制口令 copies the lesson's
 * share key) and teacher's appraisal show; the panels its engines open (answer card, coupon, consultation,
 * team notice, ad), its full-screen bars and picture messages.
 */
@RunWith(RobolectricTestRunner.class)
public class EduActivityTest {

    /**
     * A new server is made in setUp for each test and stopped in tearDown, so no test sees
     * another's server.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // The messages built below treat uid 88001 as this logged-in user: a message from that uid
        // counts as the user's own.
        Screens.logIn();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test throws, so a failed test does not leave its server
        // running for the next setUp.
        server.stop();
    }

    @Test
    public void sentMessagesAppearAndAnEmptyOneIsRefused() {
        Activity room = enterRoom();
        View root = room.getWindow().getDecorView();
        // The hint text proves the chat bar is shown; on failure the assertion message lists every
        // visible text, which helps find what the screen shows instead.
        assertNotNull(Screens.visibleTexts(root).toString(), Screens.withText(root, "参与讨论..."));

        send(room, "老师好");
        send(room, "这一题怎么做？");
        MessageListView list = room.findViewById(R.id.lc_p_discuss_recyclerview);
        // Two sends give two items, so the room's chat starts with no messages.
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(Screens.withText(list, "老师好"));
        assertNotNull(Screens.withText(list, "这一题怎么做？"));

        // An empty text is refused: the input dialog stays up and the count stays at 2, which is
        // why the dialog is dismissed by hand before quit.
        Dialog input = send(room, "");
        assertTrue(input.isShowing());
        assertEquals(2, list.getAdapter().getItemCount());

        input.dismiss();
        quit(room);
    }

    @Test
    public void ownMessagesShowOnceWhenTheChatIsRebuilt() {
        Activity room = enterRoom();
        send(room, "老师好，我是第一条");
        // the same account's message from another client, which numbers its requests apart (sequence 1 too)
        String other = "[{\"id\":90,\"reqSeq\":1,\"sendTime\":1,\"status\":2,\"beenReCall\":false,\"type\":1,"
                + "\"toUid\":0,\"sender\":{\"uid\":88001,\"nickname\":\"备考学员\",\"roleType\":0,\"platform\":0},"
                + "\"msgAddType\":1,\"content\":\"我在手机上发的\"}]";
        ReflectionHelpers.callInstanceMethod(EduManager.INSTANCE.getMessageService(), "onNewMessages",
                ClassParameter.from(int.class, 1), ClassParameter.from(long.class, 0L),
                ClassParameter.from(byte[].class, other.getBytes(StandardCharsets.UTF_8)));
        // Both messages carry reqSeq 1: the one sent from this room and the one delivered for the
        // other client. The checks below need both to survive the rebuild.
        Screens.settle(300);

        // 全屏 and back: the system turns the screen and tells the room, which refills the chat it builds again
        Screens.withText(room.getWindow().getDecorView(), "全屏").performClick();
        turn(room, "+land");
        turn(room, "+port");
        MessageListView list = room.findViewById(R.id.lc_p_discuss_recyclerview);
        // 2 items, one per text: the rebuild must neither merge the two messages with the same
        // reqSeq nor add either one twice.
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(Screens.withText(list, "老师好，我是第一条"));
        assertNotNull(Screens.withText(list, "我在手机上发的"));
        quit(room);
    }

    @Test
    public void theFullScreenSideShowsTheChatAndItsOnlyTeacherSwitch() {
        Activity room = enterRoom();
        send(room, "老师好");
        Screens.withText(room.getWindow().getDecorView(), "全屏").performClick();
        turn(room, "+land");
        View side = room.findViewById(R.id.lc_l_side_fragment);
        MessageListView list = side.findViewById(R.id.lc_p_discuss_recyclerview);
        // Heights above 0 show that the side chat and its input bar were laid out in landscape,
        // not only inflated.
        assertTrue(list.getHeight() > 0 && side.findViewById(R.id.lc_p_discuss_msg_layout).getHeight() > 0);
        assertNotNull(Screens.withText(list, "老师好"));
        View onlyTeacher = Screens.withText(side, "只看老师");
        assertTrue(onlyTeacher.getHeight() > 0);
        onlyTeacher.performClick();
        // The toast is the only sign the switch took effect; the test does not check the list's
        // filtering.
        assertEquals("已开启只看老师", ShadowToast.getTextOfLatestToast());
        quit(room);
    }

    @Test
    public void theGoodsButtonOpensTheCourseShopAndItsAliPayOpensThePayPage() {
        Activity room = enterRoom();
        // the teacher pushes goods 1003: the room's interactive engine reports it as its native library does
        ReflectionHelpers.callInstanceMethod(EduManager.INSTANCE.getInteractiveService(), "onProductPushListChange",
                ClassParameter.from(long[].class, new long[] {1003}), ClassParameter.from(boolean.class, true),
                ClassParameter.from(boolean.class, false));
        Screens.settle(300);
        // The goods button shows once the engine has reported the push; the shop dialog is then
        // the latest dialog, and its 关闭 text tells it from other dialogs.
        room.findViewById(R.id.lc_p_btn_goods).performClick();
        Screens.settle(500);
        Dialog shop = Screens.latestDialog();
        assertTrue(shop.isShowing());
        assertNotNull(Screens.withText(shop.getWindow().getDecorView(), "关闭"));

        // the shop page asks for AliPay: the room opens its pay URL in the app's browser
        WebView page = shop.findViewById(R.id.lc_dialog_goods_webview);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "hqclasssdk://aliPay?goodsIds=1003&payUrl=" + Uri.encode("http://127.0.0.1/h5/pay?goods=1003"));
        Screens.settle(300);
        // getNextStartedActivity returns null when the room started nothing, so a missed route
        // fails at the next line.
        Intent pay = shadowOf(room).getNextStartedActivity();
        assertEquals("com.zaltenex.newclass.ui.browse.BrowseActivity", pay.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/pay?goods=1003", pay.getStringExtra("extra_url"));
        quit(room);
    }

    @Test
    public void theTeachersDeskShareShowsItsPlaceholderUntilItsPictureComes() {
        Activity room = enterRoom();
        // the class begins and the teacher shares the desk: the room's suite engine reports both
        Object suite = EduManager.INSTANCE.getSuiteService();
        // 702 is the teacher uid used throughout these tests: the sender of the board picture and
        // the teacherId of the appraisal.
        ReflectionHelpers.callInstanceMethod(suite, "onClassBegin", ClassParameter.from(long.class, 1L),
                ClassParameter.from(long[].class, new long[] {702}), ClassParameter.from(long.class, 0L));
        ReflectionHelpers.callInstanceMethod(suite, "onTeachingAppUse", ClassParameter.from(int.class, 10085));
        Screens.settle(500);
        // The placeholder must be laid out (height above 0) inside the apps area; no desk picture
        // is delivered in this test, so it stays.
        View waiting = Screens.withText(room.findViewById(R.id.lc_liveclass_apps), "正在连接中...");
        assertTrue(waiting.getHeight() > 0);
        quit(room);
    }

    @Test
    public void aQuestionOpensTheAnswerCardWhereAnOptionIsChosenAndSubmitted() {
        Activity room = enterRoom();
        // Question 11 is named again by onRightAnswer below; the card's header text shows that it
        // opened.
        engine(EduManager.INSTANCE.getInteractiveService(), "onQuestionCreate", from(long.class, 11L),
                from(int.class, 4), from(int.class, 60));
        View root = room.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "选择题，请作答"));
        // Each option has its own layout; its first child is the view that takes the tap and holds
        // the selected state.
        View optionB = ((ViewGroup) room.findViewById(R.id.lc_dialog_saq_b_layout)).getChildAt(0);
        Screens.tap(optionB);
        assertTrue(optionB.isSelected());
        Screens.tap(Screens.withText(root, "提交"));
        assertNotNull(Screens.withText(root, "你的答案：B"));
        assertNotNull(Screens.withText(root, "已提交"));
        // the answer is published with the rank: its rows lay out the place, name and counts apart
        Object interactive = EduManager.INSTANCE.getInteractiveService();
        engine(interactive, "onRightAnswer", from(long.class, 11L), from(int.class, 4), from(String.class, "B"));
        engine(interactive, "onRankListSwitch", from(boolean.class, true));
        engine(interactive, "onRankListUpdate", from(byte[].class, ("{\"questionCardRankLists\":[{\"index\":1,"
                + "\"nickName\":\"张小明\",\"rightCount\":9,\"wrongCount\":1}]}").getBytes(StandardCharsets.UTF_8)));
        Screens.tap(Screens.withText(root, "查看排行榜"));
        View row = ((ViewGroup) room.findViewById(R.id.lc_p_rank_recyclerview)).getChildAt(0);
        // The row holds rightCount 9 and wrongCount 1 and must show 10 (9 + 1) right of the name,
        // which sits right of place 1.
        assertTrue(left(Screens.withText(row, "张小明")) > left(Screens.withText(row, "1")));
        assertTrue(left(Screens.withText(row, "10")) > left(Screens.withText(row, "张小明")));
        quit(room);
    }

    /** A rank row that showed an answer time shows its total again when the rank comes without times. */
    @Test
    public void aRankRowShowsItsTotalAgainWhenTheRankComesWithoutTimes() {
        Activity room = enterRoom();
        Object interactive = EduManager.INSTANCE.getInteractiveService();
        engine(interactive, "onQuestionCreate", from(long.class, 11L), from(int.class, 4), from(int.class, 60));
        View root = room.getWindow().getDecorView();
        Screens.tap(((ViewGroup) room.findViewById(R.id.lc_dialog_saq_b_layout)).getChildAt(0));
        Screens.tap(Screens.withText(root, "提交"));
        engine(interactive, "onRightAnswer", from(long.class, 11L), from(int.class, 4), from(String.class, "B"));
        engine(interactive, "onRankListSwitch", from(boolean.class, true));
        // The %s slot lets the same row be sent once with a createTime field and once, formatted
        // with an empty string, with none.
        String rank = "{\"questionCardRankLists\":[{\"index\":1,\"nickName\":\"张小明\",\"rightCount\":9,\"wrongCount\":1%s}]}";
        engine(interactive, "onRankListUpdate", from(byte[].class,
                String.format(rank, ",\"createTime\":1700000000000").getBytes(StandardCharsets.UTF_8)));
        Screens.tap(Screens.withText(root, "查看排行榜"));
        // The second update comes while the rank list is open, and the row is looked up after it,
        // so the check sees the row as rebuilt.
        engine(interactive, "onRankListUpdate", from(byte[].class, String.format(rank, "").getBytes(StandardCharsets.UTF_8)));
        View row = ((ViewGroup) room.findViewById(R.id.lc_p_rank_recyclerview)).getChildAt(0);
        // 10 is rightCount 9 plus wrongCount 1.
        assertNotNull(Screens.withText(row, "10"));
        quit(room);
    }

    /** The answer card's input labels its send button 确定; the chat's input, opened next, says 发送 again. */
    @Test
    public void theChatsInputSaysSendAgainAfterTheAnswerCardsInput() {
        Activity room = enterRoom();
        // Question 12 opens a card with a text field (lc_dlg_question_edit) instead of the option
        // rows that question 11 shows.
        engine(EduManager.INSTANCE.getInteractiveService(), "onQuestionCreate", from(long.class, 12L),
                from(int.class, 0), from(int.class, 60));
        Screens.tap(room.findViewById(R.id.lc_dlg_question_edit));
        Dialog input = Screens.latestDialog();
        TextView sendButton = input.findViewById(R.id.lc_p_text_input_send);
        assertEquals("确定", sendButton.getText().toString());
        ((EditText) input.findViewById(R.id.lc_p_text_input_edit)).setText("三年");
        Screens.tap(sendButton);
        Screens.settle(300);
        // Tapping the chat bar opens a new input dialog; latestDialog now returns that one, and
        // its send label must read 发送, not the 确定 left by the card.
        room.findViewById(R.id.lc_p_discuss_msg_layout).performClick();
        Screens.settle(300);
        assertTrue(Screens.latestDialog().isShowing());
        assertEquals("发送", ((TextView) Screens.latestDialog().findViewById(R.id.lc_p_text_input_send)).getText().toString());
        Screens.latestDialog().dismiss();
        quit(room);
    }

    /** In full screen the title's notices open at the side and their close row closes them. */
    @Test
    public void inFullScreenTheNoticesCloseFromTheirCloseRow() {
        Activity room = enterRoom();
        Screens.tap(Screens.withText(room.getWindow().getDecorView(), "全屏"));
        turn(room, "+land");
        // In full screen the title bar shows after a tap on the picture, as the bars test checks;
        // the notice button is in that bar.
        Screens.tap(room.findViewById(R.id.lc_app_course_display));
        Screens.tap(room.findViewById(R.id.lc_title_notice));
        Screens.settle(300);
        Dialog notices = Screens.latestDialog();
        assertTrue(notices.isShowing());
        assertNotNull(Screens.withText(notices.getWindow().getDecorView(), "暂无公告"));
        Screens.tap(notices.findViewById(R.id.lc_p_close_layout));
        assertFalse(notices.isShowing());
        // Back from the full-screen title returns the room to portrait before quit runs.
        Screens.tap(room.findViewById(R.id.lc_title_back));
        quit(room);
    }

    @Test
    public void theSharePanelClosesOnCancelAndItsCopyKeyCopiesTheLessonsShareKey() {
        Activity room = enterRoom();
        // the classroom's entry answer turns the room's share on
        ReflectionHelpers.callInstanceMethod(EduManager.INSTANCE.getClassRoomService(), "onEnterClassroom",
                ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, true),
                ClassParameter.from(byte[].class, new byte[0]));
        Screens.settle(500);
        Screens.tap(room.findViewById(R.id.lc_p_shae_btn));
        Dialog share = Screens.latestDialog();
        // panel is read once and tapped again after later opens, so the test relies on the share
        // button showing this same dialog each time.
        View panel = share.getWindow().getDecorView();
        assertNotNull(Screens.withText(panel, "朋友圈"));
        assertNotNull(Screens.withText(panel, "微信好友"));
        Screens.tap(Screens.withText(panel, "取消"));
        assertFalse(share.isShowing());
        // 复制口令: the server makes the lesson's share key, which the room copies
        Screens.tap(room.findViewById(R.id.lc_p_shae_btn));
        Screens.tap(Screens.withText(panel, "复制口令"));
        Screens.settle(1000);
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the lesson's title is required in the copied text; anything else around it is not
        // checked.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("经济法基础：诉讼时效一次讲透"));
        // 微信好友: the share goes on to WeChat, which is not installed here
        Screens.tap(room.findViewById(R.id.lc_p_shae_btn));
        Screens.tap(Screens.withText(panel, "微信好友"));
        Screens.settle(1000);
        // The toast is all the room shows when the share cannot go on.
        assertEquals("尚未安装微信", ShadowToast.getTextOfLatestToast());
        quit(room);
    }

    @Test
    public void aPushedCouponOpensItsPanelThatItsCloseRowCloses() {
        Activity room = enterRoom();
        engine(EduManager.INSTANCE.getSuiteService(), "onCouponPushBroadcast", from(boolean.class, true),
                from(int[].class, new int[] {301}));
        Dialog coupon = Screens.latestDialog();
        // the host's WebView takes no frame of its own: its measured size is the room the panel gives the page
        View page = coupon.findViewById(R.id.lc_dialog_coupon_webview);
        assertTrue(coupon.isShowing() && page.getMeasuredHeight() > 0);
        // A tap on the page's container must leave the panel open; only 关闭 closes it.
        Screens.tap((View) page.getParent());
        assertTrue(coupon.isShowing());
        Screens.tap(Screens.withText(coupon.getWindow().getDecorView(), "关闭"));
        assertFalse(coupon.isShowing());
        quit(room);
    }

    @Test
    public void theTeachersAppraisalOpensFromHisPageAndCloses() {
        Activity room = enterRoom();
        Screens.tap(Screens.withText(room.getWindow().getDecorView(), "老师"));
        // the teacher's page asks for the appraisal
        WebView page = (WebView) Screens.first(room.findViewById(R.id.lc_p_fragment_discuss_and_consultation), WebView.class);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "hqclasssdk://open_evaluation?teacherId=702");
        Screens.settle(800);
        Dialog appraisal = Screens.latestDialog();
        assertTrue(appraisal.isShowing());
        Screens.tap(Screens.withText(appraisal.getWindow().getDecorView(), "关闭"));
        assertFalse(appraisal.isShowing());
        quit(room);
    }

    @Test
    @Config(shadows = Assistant.class)
    public void theConsultationTabOpensTheAssistantsChatWithOnesOwnRepliesAtTheRight() {
        Activity room = enterRoom();
        Screens.tap(room.findViewById(R.id.lc_p_consultation_btn));
        Dialog chat = Screens.latestDialog();
        View root = chat.getWindow().getDecorView();
        // The header name comes from Assistant.nativeGetUserInfo, which names every uid 王助教.
        assertNotNull(Screens.withText(root, "王助教"));
        assistantSays("同学你好，有什么可以帮你？");
        // The assistant's message x is the reference: the user's own reply must lie further right.
        int assistantLeft = left(Screens.withText(root, "同学你好"));
        // typed and sent: shown once (the IM reports a private message sent, delivers it to the partner only)
        Screens.tap(root.findViewById(R.id.lc_p_consultation_input_msg));
        Dialog input = Screens.latestDialog();
        ((EditText) input.findViewById(R.id.lc_p_text_input_edit)).setText("想问一下冲刺班的课时");
        Screens.tap(input.findViewById(R.id.lc_p_text_input_send));
        Screens.settle(800);
        // A frequency of 1 means the sent text shows once, not once as sent and again as
        // delivered.
        assertEquals(1, Collections.frequency(Screens.visibleTexts(root), "想问一下冲刺班的课时"));
        assertTrue(left(Screens.withText(root, "想问一下冲刺班的课时")) > assistantLeft);
        Screens.tap(root.findViewById(R.id.closeIv));
        assertFalse(chat.isShowing());
        quit(room);
    }

    @Test
    @Config(shadows = Assistant.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theConsultationsCameraAsksForAPhotoIntoTheRoomsFileProviderAndSendsIt() throws Exception {
        // Robolectric then reports the camera permission as granted, so tapping 拍照 goes straight
        // to the camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity room = enterRoom();
        Screens.tap(room.findViewById(R.id.lc_p_consultation_btn));
        Dialog chat = Screens.latestDialog();
        Screens.tap(Screens.withText(chat.getWindow().getDecorView(), "拍照"));
        Intent camera = shadowOf(room).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // Everything from IMG_ onward is cut off, so the check pins only the provider authority
        // and the cam folder, not the file name.
        assertEquals("content://com.cs.crazyschool.edu.provider/cam/", photo.toString().replaceAll("IMG_.*", ""));
        // the camera writes its photo at that address's file and answers OK: it is sent, shown as the user's own
        try (FileOutputStream out = new FileOutputStream(new File(room.getExternalCacheDir(), "liveclass/cam/"
                + photo.getLastPathSegment()))) {
            // NATIVE graphics mode on this test lets Bitmap.compress write real JPEG bytes, so the
            // room's decoder can read the 40 by 30 picture.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result intent is empty, as the camera answers ACTION_IMAGE_CAPTURE with
        // EXTRA_OUTPUT: the photo is in the file, not in the result.
        shadowOf(room).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Screens.settle(800);
        assertFalse(Screens.visibleTexts(chat.getWindow().getDecorView()).contains("消息发送失败"));
        // findViewById returns the first picture view, so at least one picture message must be
        // laid out with a height.
        assertTrue(chat.findViewById(R.id.lc_list_item_im_message_content_pic).getHeight() > 0);
        quit(room);
    }

    /** On a device without a camera app, the consultation's 拍照 starts nothing and the chat stays open. */
    @Test
    @Config(shadows = Assistant.class)
    public void withoutACameraAppTheConsultationsCameraLeavesTheChatOpen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity room = enterRoom();
        Screens.tap(room.findViewById(R.id.lc_p_consultation_btn));
        Dialog chat = Screens.latestDialog();
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // no app resolves, as on a device without a camera app; it is turned off again right after
        // so quit works as usual.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Screens.tap(Screens.withText(chat.getWindow().getDecorView(), "拍照"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertTrue(chat.isShowing());
        quit(room);
    }

    /** A picked photo whose file the decoder cannot read (no picture type) is reported unsent. */
    @Test
    @Config(shadows = Assistant.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPhotoThatHoldsNoPictureIsReportedUnsent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity room = enterRoom();
        Screens.tap(room.findViewById(R.id.lc_p_consultation_btn));
        Dialog chat = Screens.latestDialog();
        Screens.tap(chat.findViewById(R.id.lc_p_btn_send_pic));
        Intent picker = shadowOf(room).getNextStartedActivity();
        File photo = new File(room.getExternalCacheDir(), "broken.jpg");
        // The file exists, so its path is valid, but it holds no bytes, so no picture type can be
        // read from it.
        new FileOutputStream(photo).close();
        // The picker's answer carries the chosen paths as a string list under SELECTED_PHOTOS.
        Intent picked = new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new java.util.ArrayList<>(Collections.singletonList(photo.getPath())));
        shadowOf(room).receiveResult(picker, Activity.RESULT_OK, picked);
        Screens.settle(800);
        assertTrue(Screens.visibleTexts(chat.getWindow().getDecorView()).contains("消息发送失败"));
        quit(room);
    }

    @Test
    public void aTeamNoticeShowsItsTitlesApartAndItsButtonOpensWhatItNames() {
        Activity room = enterRoom();
        String notices = "{\"notices\":[{\"title\":\"加入备考群\",\"subtitle\":\"冲刺\",\"desc\":\"每日答疑\","
                + "\"buttons\":[{\"title\":\"进群\",\"action\":\"hqclasssdk://open_course_shop\"}],\"style\":0}]}";
        engine(EduManager.INSTANCE.getInteractiveService(), "onPushNotices",
                from(byte[].class, notices.getBytes(StandardCharsets.UTF_8)));
        View team = Screens.latestDialog().getWindow().getDecorView();
        View title = Screens.withText(team, "加入备考群");
        // The subtitle must start at or past the title's right edge, so the two sit side by side
        // without overlapping.
        assertTrue(left(Screens.withText(team, "冲刺")) >= left(title) + title.getWidth());
        assertNotNull(Screens.withText(team, "每日答疑"));
        Screens.tap(Screens.withText(team, "进群"));
        // The button's action opens the course shop, recognized by its goods WebView in the latest
        // dialog.
        assertNotNull(Screens.latestDialog().findViewById(R.id.lc_dialog_goods_webview));
        quit(room);
    }

    @Test
    @Config(shadows = AdList.class)
    public void anAdShowsItsPageUntilItsCloseIsTapped() {
        Activity room = enterRoom();
        // With AdList in place, the notice list of type 1 holds ad 61, and the dialog that opens
        // shows that ad's page.
        engine(EduManager.INSTANCE.getSuiteService(), "onClassNoticeUpdate", from(boolean.class, true));
        Dialog ad = Screens.latestDialog();
        assertTrue(ad.isShowing() && ad.findViewById(R.id.lc_ad_webview).getMeasuredHeight() > 0);
        Screens.tap(Screens.withText(ad.getWindow().getDecorView(), "关闭"));
        assertFalse(ad.isShowing());
        quit(room);
    }

    @Test
    public void inFullScreenATapOnThePictureShowsTheTitleAndActionBars() {
        Activity room = enterRoom();
        Screens.tap(Screens.withText(room.getWindow().getDecorView(), "全屏"));
        turn(room, "+land");
        Screens.tap(room.findViewById(R.id.lc_app_course_display));
        View title = room.findViewById(R.id.lc_liveclass_landscape_top);
        assertNotNull(Screens.withText(title, "初级会计公开课"));
        assertNotNull(Screens.withText(title, "[1人在线]"));
        View side = room.findViewById(R.id.lc_l_side_fragment);
        Screens.tap(Screens.withText(side, "只看老师"));
        // Tapping the side's switch must leave the requested orientation at landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        Screens.tap(room.findViewById(R.id.lc_actionbar_checkbox_discuss));
        // The discuss checkbox slides the side panel's first child to the right (translationX
        // above 0).
        assertTrue(((ViewGroup) side).getChildAt(0).getTranslationX() > 0);
        Screens.tap(room.findViewById(R.id.lc_title_back));
        // Back from the title bar asks for portrait again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        quit(room);
    }

    @Test
    public void pictureMessagesShowInTheChatAndTextOnesFollow() {
        Activity room = enterRoom();
        // The teacher (uid 702) sends a 400 by 300 picture with a remote URL, and the user (88001)
        // sends one that points at a local file, so together with the text sent next the list must
        // hold 3 items.
        String pictures = "[{\"id\":95,\"reqSeq\":0,\"sendTime\":1,\"status\":2,\"beenReCall\":false,\"type\":1,"
                + "\"toUid\":0,\"sender\":{\"uid\":702,\"nickname\":\"李明\",\"roleType\":7,\"platform\":7},"
                + "\"msgAddType\":2,\"msgAddInfo\":{\"imageURL\":\"http://127.0.0.1/img/board.png\","
                + "\"thumbnailURL\":\"http://127.0.0.1/img/board.png\",\"imageWidth\":400,\"imageHeight\":300}},"
                + "{\"id\":96,\"reqSeq\":3,\"sendTime\":2,\"status\":1,\"beenReCall\":false,\"type\":1,\"toUid\":0,"
                + "\"sender\":{\"uid\":88001,\"nickname\":\"备考学员\",\"roleType\":0,\"platform\":0},"
                + "\"msgAddType\":2,\"fileInfo\":{\"imageURL\":\"/sdcard/DCIM/note.jpg\",\"status\":1}}]";
        engine(EduManager.INSTANCE.getMessageService(), "onNewMessages", from(int.class, 1), from(long.class, 0L),
                from(byte[].class, pictures.getBytes(StandardCharsets.UTF_8)));
        send(room, "老师好");
        MessageListView list = room.findViewById(R.id.lc_p_discuss_recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(list.findViewById(R.id.lc_list_item_im_message_content_pic).getHeight() > 0);
        assertNotNull(Screens.withText(list, "老师好"));
        quit(room);
    }

    /** Enters the room of live 4002 from its detail's 进入直播. */
    private static Activity enterRoom() {
        // The room is reached the way a user reaches it: the detail of live 4002 loads, then its
        // 进入直播 is tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsLiveDetailActivity.class);
        intent.putExtra("liveId", 4002);
        Activity detail = Screens.start(intent);
        Screens.settle(1500);
        Screens.withText(detail.getWindow().getDecorView(), "进入直播").performClick();
        Screens.settle(1000);
        // The room is the second screen started after the detail, so Screens.next is applied
        // twice.
        Activity room = Screens.next(Screens.next(detail));
        Screens.settle(2000);
        return room;
    }

    /** Leaving: back asks first, 确定 quits and ends the room's (process-wide) session. */
    private static void quit(Activity room) {
        // Back does not close the room at once: it opens a confirm dialog, and 确定 in that dialog
        // finishes the room.
        room.onBackPressed();
        Screens.settle(300);
        Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(room.isFinishing());
    }

    /** The screen turned to {@code qualifiers}; the room handles the change itself, its window is resized. */
    private static void turn(Activity room, String qualifiers) {
        // A qualifier string with a leading + is applied on top of the current qualifiers, so only
        // the orientation changes.
        RuntimeEnvironment.setQualifiers(qualifiers);
        // The room gets the new configuration through onConfigurationChanged, the path of an
        // activity that handles its own changes; it is not recreated.
        room.onConfigurationChanged(room.getResources().getConfiguration());
        Screens.settle(1000);
        ((ShadowViewRootImpl) Shadow.extract(room.getWindow().getDecorView().getParent())).callDispatchResized();
        Screens.settle(300);
    }

    /** An engine's callback, called as its native library calls it. */
    private static void engine(Object service, String callback, ClassParameter<?>... args) {
        ReflectionHelpers.callInstanceMethod(service, callback, args);
        // Each callback is followed by a wait so the room's reaction has run before the test
        // looks.
        Screens.settle(1000);
    }

    /** The assistant 王助教 (5001) writes to the user, as the IM engine delivers it. */
    private static void assistantSays(String text) {
        String message = "[{\"id\":5001,\"reqSeq\":0,\"sendTime\":1,\"status\":2,\"beenReCall\":false,\"type\":2,"
                + "\"toUid\":88001,\"sender\":{\"uid\":5001,\"nickname\":\"王助教\",\"roleType\":5,\"platform\":0},"
                + "\"msgAddType\":1,\"content\":\"" + text + "\"}]";
        // Channel 2 and partner 5001 mark a private message from the assistant, where the room
        // chat uses 1 and 0.
        engine(EduManager.INSTANCE.getMessageService(), "onNewMessages", from(int.class, 2), from(long.class, 5001L),
                from(byte[].class, message.getBytes(StandardCharsets.UTF_8)));
    }

    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // An x in window coordinates lets views under different parents of one window be compared.
        return at[0];
    }

    /** The IM engine of a room with consultation on: its assistant 王助教 (5001), no earlier messages, texts up to 500. */
    @Implements(value = com.zaltenex.im.MessageService.class, isInAndroidSdk = false)
    public static class Assistant extends ShadowMessageService {
        @Implementation
        protected boolean nativeIsAssistantEnable(long context) {
            // Returning true turns on the consultation entry that these tests tap.
            return true;
        }

        @Implementation
        protected long nativeGetAssistantUid(long context) {
            return 5001;
        }

        @Implementation
        protected byte[] nativeOpenConversation(long context, int channel, long partnerId) {
            return "[]".getBytes(StandardCharsets.UTF_8);
        }

        @Implementation
        protected int nativeGetAssistantMessageMaxLength(long context) {
            return 500;
        }

        @Implementation
        protected byte[] nativeGetUserInfo(long context, long uid) {
            return ("{\"uid\":" + uid + ",\"nickName\":\"王助教\",\"status\":1}").getBytes(StandardCharsets.UTF_8);
        }
    }

    /** The suite engine of a room with one ad (its notice list of type 1). */
    @Implements(value = com.zaltenex.liveclass.SuiteService.class, isInAndroidSdk = false)
    public static class AdList {
        @Implementation
        protected byte[] nativeGetNoticeList(long context, int type) {
            // Every type other than 1 answers with an empty list, so only the ad notices hold an
            // entry.
            return (type == 1 ? "[{\"id\":61,\"uid\":0,\"enable\":true,\"text\":\"冲刺班限时优惠\","
                    + "\"link\":\"http://127.0.0.1/h5/ad61\",\"type\":1,\"openMode\":0}]" : "[]").getBytes(StandardCharsets.UTF_8);
        }
    }

    /** Taps the chat bar, types {@code text} and taps send. */
    private static Dialog send(Activity room, String text) {
        // Each call opens a fresh input dialog from the chat bar and takes it as the latest
        // dialog.
        room.findViewById(R.id.lc_p_discuss_msg_layout).performClick();
        Screens.settle(300);
        Dialog input = Screens.latestDialog();
        ((EditText) input.findViewById(R.id.lc_p_text_input_edit)).setText(text);
        input.findViewById(R.id.lc_p_text_input_send).performClick();
        Screens.settle(800);
        // The dialog is returned so a caller can check whether it stayed open, as it does when the
        // send is refused.
        return input;
    }
}
