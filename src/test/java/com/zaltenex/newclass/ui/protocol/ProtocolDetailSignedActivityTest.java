package com.zaltenex.newclass.ui.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.Agreement;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** An unsigned agreement of goods 1001 shows for signing; signing it sends the signer's data to the stand-in. */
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
    public void signingTheAgreementSendsIt() throws Exception {
        Agreement agreement = new Agreement();
        agreement.aid = "71";
        agreement.title = "不过重学服务协议";
        agreement.goodsName = "初级会计全程班·单科（实务）";
        agreement.second_category = 10;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProtocolDetailSignedActivity.class);
        intent.putExtra("agreement", agreement);
        Activity detail = Screens.start(intent);
        assertNotNull(Screens.withText(detail.getWindow().getDecorView(), "协议签署"));

        detail.findViewById(R.id.agree_btn).performClick();
        Activity sign = Screens.next(detail);
        assertNotNull(Screens.visibleTexts(sign.getWindow().getDecorView()).toString(),
                Screens.withText(sign.getWindow().getDecorView(), "初级会计全程班·单科（实务）"));
        ((EditText) sign.findViewById(R.id.edittext_username)).setText("李同学");
        ((EditText) sign.findViewById(R.id.edittext_identity_number)).setText("11010519900307001X");
        ((EditText) sign.findViewById(R.id.edittext_address)).setText("北京市朝阳区");
        ((EditText) sign.findViewById(R.id.edittext_phone_number)).setText("13900000000");
        ((EditText) sign.findViewById(R.id.edittext_email)).setText("li@example.com");
        sign.findViewById(R.id.unagreent_btn).performClick();
        Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "确认无误").performClick();
        Screens.settle(2000);

        assertTrue(sign.isFinishing());
        try (InputStream in = new URL(server.baseUrl() + "/mobile/v2/agreement/lists?goods_id=1001").openStream()) {
            String list = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(list, list.contains("\"isSigned\":true"));
        }
    }
}
