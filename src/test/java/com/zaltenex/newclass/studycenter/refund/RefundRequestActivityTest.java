/*
 * Fills RefundRequestActivity's multi-step refund form for goods 1004 and order 9001, then reads
 * the result back from the StubServer over HTTP. The test types the basic fields and confirms the
 * bank address choice. The pick helper then feeds a generated 40x30 PNG into each of the three
 * upload steps by calling the PhotoPicker callback directly. At the end the test checks that the
 * goods' status on the server reads as a refund and that the first stored upload is that 40x30
 * image. The screen field is shared with pick, so a test must set it before calling pick.
 */
package com.zaltenex.newclass.studycenter.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.widget.photopicker.PhotoPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import stubserver.StubServer;

/** A refund request for goods 1004 (order 9001): basic info, three photos, submit; it and the photos reach the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RefundRequestActivityTest {

    private StubServer server;
    /**
     * Set by the test from Screens.start; pick reads its views, so it must be assigned first.
     */
    private RefundRequestActivity screen;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes a fresh temp PNG, opens the step's chooser (chooseView), picks the gallery option,
     * then answers through the picker's registered callback with that one path in place of a
     * gallery selection.
     */
    private void pick(int chooseView) throws Exception {
        File photo = File.createTempFile("card", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the quality 100 is ignored; the 40x30 size is what the final
            // check reads back as width 40.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.findViewById(chooseView).performClick();
        Screens.settle(500);
        screen.findViewById(R.id.tv_from_gallery).performClick();
        Screens.settle(500);
        PhotoPicker.getInstance().getCallback().onImagesSelected(false, Collections.singletonList(photo.getPath()));
        Screens.settle(300);
    }

    @Test
    public void aFilledRequestReachesTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundRequestActivity.class);
        intent.putExtra("extra_goods_id", 1004);
        // The L suffix stores a long extra; an int 9001 would be a different type in the extras
        // bundle.
        intent.putExtra("extra_order_id", 9001L);
        intent.putExtra("extra_buy_type", 0);
        screen = Screens.start(intent);
        ((EditText) screen.findViewById(R.id.refund_fillin_username_edit)).setText("李同学");
        ((EditText) screen.findViewById(R.id.refund_fillin_phone_edit)).setText("13900000000");
        ((EditText) screen.findViewById(R.id.refund_fillin_bank_account_edit)).setText("6222020200001234567");
        ((EditText) screen.findViewById(R.id.refund_fillin_bank_account_user)).setText("李同学");
        ((EditText) screen.findViewById(R.id.refund_fillin_bank_name)).setText("工商银行");
        ((EditText) screen.findViewById(R.id.refund_fillin_remark_edit)).setText("考试时间冲突");
        // Opens the bank address choice, whose 确定 button is confirmed below.
        screen.findViewById(R.id.refund_fillin_bank_address_text_view).performClick();
        Screens.settle(1500);
        // 确定 may sit in a showing dialog or in the activity's own window, so the showing dialog's
        // decor view is searched if there is one.
        View decor = Screens.latestDialog() != null && Screens.latestDialog().isShowing()
                ? Screens.latestDialog().getWindow().getDecorView() : screen.getWindow().getDecorView();
        assertNotNull(Screens.visibleTexts(decor).toString(), Screens.withText(decor, "确定"));
        Screens.withText(decor, "确定").performClick();
        Screens.settle(300);
        screen.findViewById(R.id.refund_fillin_next_step_view).performClick();
        Screens.settle(500);

        // Each upload step has its own chooser and next-step view; pick must run before the step's
        // next click so the step has its photo.
        pick(R.id.refund_upload_report_card_submit_img_view);
        screen.findViewById(R.id.refund_upload_report_card_next_step_view).performClick();
        pick(R.id.refund_upload_assist_card_choose_img_view);
        screen.findViewById(R.id.refund_upload_assist_card_next_setp_view).performClick();
        pick(R.id.refund_upload_identify_card_choose_img_view);
        screen.findViewById(R.id.refund_upload_identify_card_next_setp_view).performClick();
        // The last step asks for confirmation in a dialog; 确定 submits the request.
        Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "确定").performClick();
        Screens.settle(3000);

        // Finishing shows the submit went through and the activity closed itself.
        assertTrue(screen.isFinishing());
        // Asks the server for goods 1004's status and expects its JSON to hold "kind":"refund".
        try (InputStream in = new URL(server.baseUrl()
                + "/web/goods/checkReStudyAndRefund?goods_id=1004").openStream()) {
            String status = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(status, status.contains("\"kind\":\"refund\""));
        }
        // the first uploaded picture is the 40x30 report card, not the grey 1x1 of a missing upload
        try (InputStream in = new URL(server.baseUrl() + "/img/upload/1.png").openStream()) {
            byte[] png = in.readAllBytes();
            // decodeByteArray returns null for bytes it cannot decode, so a broken upload fails
            // here with a NullPointerException.
            assertEquals(40, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        }
    }
}
