package com.zaltenex.newclass.ebook.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cs.crazyschool.R;

import com.zaltenex.ebook.EbookSDK;
import com.zaltenex.ebook.SignBookResp;
import com.zaltenex.newclass.HqApp;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.download.AlreadyDownloadActivity;
import com.zaltenex.newclass.ebook.reading.BookReadingActivity;
import com.zaltenex.newclass.storage.CommonPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import stubserver.StubServer;

/** A downloaded e-book puts the 电子书 row on the download page; opening it reaches the reader. */
@RunWith(RobolectricTestRunner.class)
public class EBookDownloadTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logIn();
        // as the launcher does once the policy is agreed: the deferred SDKs, the e-book engine stand-in among them
        ((HqApp) RuntimeEnvironment.getApplication()).initDeferredSdks();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Activity tapAndOpen(Activity screen, String text) {
        View v = Screens.withText(screen.getWindow().getDecorView(), text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Screens.settle(3000);
        return Screens.next(screen);
    }

    @Test
    public void aDownloadedBookIsUnderTheEbookRowAndOpensTheReader() {
        Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), EBookListActivity.class));
        Screens.settle(1500);
        // study.json: the textbook product and its book, downloaded from the stand-in
        Activity product = tapAndOpen(list, "初级会计实务教材");
        View book = Screens.withText(product.getWindow().getDecorView(), "初级会计实务（2025版）");
        ((View) book.getParent()).performClick();
        Screens.settle(3000);

        Activity downloads = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AlreadyDownloadActivity.class));
        Screens.settle(1500);
        assertNotNull(Screens.withText(downloads.getWindow().getDecorView(), "已下载1"));
        Activity books = tapAndOpen(downloads, "电子书");
        Activity reader = tapAndOpen(books, "初级会计实务（2025版）");
        assertEquals(BookReadingActivity.class, reader.getClass());
        // the e-book engine's stand-in answers that it is not available; the reader says so
        assertEquals("native sdk is not available", ShadowToast.getTextOfLatestToast());
    }

    /** 字号: a swipe along the line that starts off the chosen point, then a tap on the last point: that size is chosen. */
    @Test
    public void aTapOnAFontSizePointAfterASwipeChoosesThatSize() throws Exception {
        File book = new File(RuntimeEnvironment.getApplication().getFilesDir(), "book_7.epub");
        new FileOutputStream(book).close();
        Activity reader = Screens.start(new Intent(RuntimeEnvironment.getApplication(), BookReadingActivity.class)
                .putExtra("book_file_path", book.getPath()).putExtra("book_id", 7));
        Screens.tap(reader.findViewById(R.id.font_size));
        View line = reader.findViewById(R.id.line_point_view);
        // the screen draws the panel, which places its points
        line.draw(new Canvas(Bitmap.createBitmap(line.getWidth(), line.getHeight(), Bitmap.Config.ARGB_8888)));
        // the seven points (默认, 3, chosen): 8 dp in, (width - 15 dp) / 6 apart
        float density = reader.getResources().getDisplayMetrics().density;
        int[] at = new int[2];
        line.getLocationInWindow(at);
        float step = (line.getWidth() - Math.round(15 * density)) / 6;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        float[] points = {1, 2.8f, 2.8f, 6, 6};
        for (int i = 0; i < actions.length; i++) {
            long time = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(time, time, actions[i], at[0] + Math.round(8 * density) + points[i] * step,
                    at[1] + line.getHeight() / 2f, 0);
            line.getRootView().dispatchTouchEvent(event);
            event.recycle();
            Screens.settle(100);
        }
        assertEquals(6, CommonPreferences.getInstance().getFontSizePosition());
    }

    /** The user goes back from the reader while its book is still being signed; the signing's answer comes after. */
    @Test
    @Config(shadows = SigningEngine.class)
    public void leavingTheReaderWhileItsBookIsSignedLeavesTheAppRunning() throws Exception {
        File book = new File(RuntimeEnvironment.getApplication().getFilesDir(), "book_7.epub");
        new FileOutputStream(book).close();
        Activity reader = Screens.start(new Intent(RuntimeEnvironment.getApplication(), BookReadingActivity.class)
                .putExtra("book_file_path", book.getPath()).putExtra("book_id", 7));
        reader.onBackPressed();
        Screens.finished(reader);
        SigningEngine.answer.countDown();
        Screens.settle(1000);
        // the answer came: the signed book's key is kept for its next opening
        File[] keys = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ebook").listFiles(
                (dir, name) -> name.endsWith("_7.epem"));
        assertTrue(reader.isDestroyed() && keys != null && keys.length == 1);
    }

    /** The e-book engine, available, whose signing answers (book signed) once the test lets it. */
    @Implements(value = EbookSDK.class, isInAndroidSdk = false)
    public static class SigningEngine {
        static final CountDownLatch answer = new CountDownLatch(1);

        @Implementation
        protected long nativeInit(Object context, String caFilePath, String deviceId) {
            return 1;
        }

        @Implementation
        protected SignBookResp nativeSignBook(long context, String request) throws Exception {
            answer.await(10, TimeUnit.SECONDS);
            return new SignBookResp(0, "ok".getBytes(), new JSONObject(request).getLong("bookId"), "".getBytes(),
                    "pem".getBytes());
        }
    }
}
