/*
 * Checks UploadService's lesson-log command. A VideoDPLog is serialised with Gson into a
 * DBUploadVideoLog saved through ApiManager's database API. The service is then built with
 * Robolectric and given the command with that record's id. Success is read two ways: the server's
 * getUserLessonLength answer for goods 1001 must mention lesson 3001, and the record must be gone
 * from the database; without a login the record stays.
 */
package com.zaltenex.newclass.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBUploadVideoLog;
import com.velrono.data.server.entity.VideoDPLog;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.utils.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** The study-log upload a player starts after a lesson: the stored record goes to the server and is dropped. */
@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {

    /**
     * A fresh server for each case, stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendsTheStoredLessonLogAndDropsItOnceTheServerHasIt() throws Exception {
        // Logging in before the record is stored means storeLessonLog saves it under the signed-in
        // user's id.
        Screens.logIn();
        DBUploadVideoLog record = storeLessonLog();
        upload(record);

        try (InputStream in = new URL(server.baseUrl() + "/mobile/v2/videolog/getUserLessonLength?goods_id=1001").openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The body is passed as the message so a failure shows the server's answer when 3001
            // is absent.
            assertTrue(body, body.contains("3001"));
        }
        // The id returned at save time now finds nothing, so the service removed the row after the
        // upload.
        assertNull(ApiManager.getInstance().getDbApi().queryUploadVideoLog(record.getSafeId()));
    }

    @Test
    public void withoutASignedInUserTheLogStaysForALaterStart() {
        // Stored with whatever user id AccountUtils gives when nobody has logged in.
        DBUploadVideoLog record = storeLessonLog();
        upload(record);
        assertNotNull(ApiManager.getInstance().getDbApi().queryUploadVideoLog(record.getSafeId()));
    }

    /** A finished lesson's log, stored for upload. */
    private static DBUploadVideoLog storeLessonLog() {
        VideoDPLog log = new VideoDPLog();
        // Lesson 3001 of goods 1001 with length 120 and position 300; its start time is reused as
        // a constructor argument below.
        log.lessonId = 3001;
        log.goods_id = 1001;
        log.length = 120;
        log.position = 300;
        log.startTime = 1741300000000L;
        log.status = 1;
        DBUploadVideoLog record = new DBUploadVideoLog(null, 3001, AccountUtils.getUserId(), new Gson().toJson(log),
                log.startTime, 1, 0L, 0);
        // The saved record is returned because it carries the id that the command and the later
        // queries need.
        return ApiManager.getInstance().getDbApi().saveUploadVideoLog(record);
    }

    /** The command the player sends after a lesson. */
    private static void upload(DBUploadVideoLog record) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadService.class);
        intent.setAction("command_upload_lesson_log");
        // The lesson id matches the stored lesson 3001, and the key id points the service at that
        // exact row.
        intent.putExtra("extra_lesson_id", 3001);
        intent.putExtra("extra_upload_key_id", record.getSafeId());
        // startCommand(0, 1) passes flags 0 and start id 1, as the system does for a first start.
        Robolectric.buildService(UploadService.class, intent).create().startCommand(0, 1);
        // Two seconds lets the upload's network call and the database delete complete before the
        // caller checks.
        Screens.settle(2000);
    }
}
