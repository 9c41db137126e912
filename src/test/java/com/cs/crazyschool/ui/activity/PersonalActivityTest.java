/*
 * Exercises the personal centre against its own StubServer: signing out, setting the avatar from
 * the camera and from the album, asking for the camera permission first when it is missing, and
 * sending a guest to login. The avatar tests go through the real pick dialog, fake the other app's
 * answer with Robolectric's shadows, and check the upload both by reading the server and by
 * logging in again to see the stored avatar path.
 */
package com.cs.crazyschool.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.cs.crazyschool.OldShell;
import com.cs.crazyschool.R;
import com.cs.crazyschool.UserSession;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.StubServer;

/** The personal centre: the user's name, signing out, and its items behind a login. */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PersonalActivity open() {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class));
    }

    @Test
    public void theUserSignsOut() {
        OldShell.logIn();
        PersonalActivity screen = open();
        assertTrue(Screens.visibleTexts(screen.getWindow().getDecorView()).contains("狂人学员"));
        screen.findViewById(R.id.item_exit).performClick();
        // button1 is the dialog's positive button, confirming the sign-out.
        Screens.latestDialog().findViewById(android.R.id.button1).performClick();
        Screens.settle(500);
        assertFalse(UserSession.getInstance().isLogin());
        // The name must also leave the open screen, not only the session.
        assertFalse(Screens.visibleTexts(screen.getWindow().getDecorView()).contains("狂人学员"));
    }

    @Test
    public void theAvatarsPhotoGoesThroughTheFileProviderAndIsUploaded() throws Exception {
        OldShell.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // a camera app is installed
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // An activity with an image-capture filter in the default category lets the screen's
        // implicit capture intent resolve; Android only matches implicit starts to filters that
        // include that category.
        ComponentName camera = apps.addActivityIfNotPresent(new ComponentName("com.example.camera", "Capture")).getComponentName();
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        apps.addIntentFilterForActivity(camera, capture);
        PersonalActivity screen = open();
        Screens.tap(screen.findViewById(R.id.iv_avatar));
        // Row 0 of the pick dialog leads to the camera intent; row 1, used in a later test, to the
        // album.
        Screens.tap(((AlertDialog) Screens.latestDialog()).getListView().getChildAt(0));
        Intent shot = shadowOf(screen).getNextStartedActivity();
        Uri photo = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output address must come from the app's FileProvider rather than a plain file URI.
        assertEquals("com.cs.crazyschool.fileprovider", photo.getAuthority());
        // the camera writes its photo at that address's file and answers OK
        Files.write(new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getLastPathSegment()).toPath(),
                "a photo".getBytes(StandardCharsets.UTF_8));
        // The photo is written where the test expects the provider's address to map, under the
        // same last path segment, and then RESULT_OK is delivered with no data, as a camera given
        // an output address answers.
        shadowOf(screen).receiveResult(shot, Activity.RESULT_OK, null);
        Screens.settle(1000);
        // The uploaded bytes are read back from the server, showing the file written above is the
        // one sent.
        assertEquals("a photo", OldShell.read("/img/upload/1.png"));
        // a new login brings the new avatar back
        OldShell.logOut();
        Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("oldpass123");
        login.findViewById(R.id.btn_login).performClick();
        Screens.settle(1500);
        // A new login loads the user from the server, so the avatar path proves the upload updated
        // the account and not only the screen.
        assertTrue(UserSession.getInstance().loadUserInfo(login).smallAvatar.endsWith("/img/upload/1.png"));
    }

    @Test
    public void withoutTheCameraPermissionTheAvatarTapAsksForIt() {
        OldShell.logIn();
        // With the permission denied, the avatar tap must request it and open no dialog yet.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
        PersonalActivity screen = open();
        Screens.tap(screen.findViewById(R.id.iv_avatar));
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Arrays.asList(android.Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        assertNull(Screens.latestDialog());
        // the person allows it: the system answers the request, and the pick dialog opens
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Robolectric does not deliver the permission answer, so it is passed in by hand; the
        // grant comes first so that if the screen checks the permission again it finds it granted.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Screens.latestDialog().isShowing());
    }

    /**
     * Returns the login screen so the caller has a Context for loading the stored user.
     */
    private Activity logIn(String mobile, String password) {
        Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Screens.settle(1500);
        return login;
    }

    @Test
    public void withASecondAccountRegisteredTheNewAvatarComesBackAfterANewLogin() throws Exception {
        OldShell.logOut();
        // A second account is registered before the first one logs in, and the avatar check at the
        // end is made for the first account.
        Activity register = Screens.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        ((EditText) register.findViewById(R.id.et_mobile)).setText("13911112222");
        ((EditText) register.findViewById(R.id.et_image_code)).setText("a1b2");
        ((EditText) register.findViewById(R.id.et_sms_code)).setText("123456");
        ((EditText) register.findViewById(R.id.et_password_1)).setText("newpass123");
        ((EditText) register.findViewById(R.id.et_password_2)).setText("newpass123");
        register.findViewById(R.id.btn_register).performClick();
        Screens.settle(1500);
        logIn("13800000000", "oldpass123");
        // 13800000000 picks a photo from the album
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        PersonalActivity screen = open();
        File photo = new File(screen.getCacheDir(), "album.jpg");
        Files.write(photo.toPath(), "an album photo".getBytes(StandardCharsets.UTF_8));
        // The cursor answers the screen's content-resolver query with one row whose DATA column is
        // the cached file's path, so the gallery URI delivered below resolves to that file.
        RoboCursor album = new RoboCursor();
        album.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        album.setResults(new Object[][]{{photo.getPath()}});
        shadowOf(screen.getContentResolver()).setCursor(album);
        Screens.tap(screen.findViewById(R.id.iv_avatar));
        // Row 1 of the dialog starts the album pick.
        Screens.tap(((AlertDialog) Screens.latestDialog()).getListView().getChildAt(1));
        // The gallery's answer is faked as RESULT_OK carrying a content URI, which the screen
        // looks up through the cursor above.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.gallery/photos/1")));
        Screens.settle(1000);
        OldShell.logOut();
        Activity login = logIn("13800000000", "oldpass123");
        // After logging in again, the first account still carries the uploaded avatar.
        assertTrue(UserSession.getInstance().loadUserInfo(login).smallAvatar.endsWith("/img/upload/1.png"));
    }

    @Test
    public void aGuestIsAskedToLogInBeforeEditing() {
        // A guest has no session, so editing must lead to login.
        OldShell.logOut();
        PersonalActivity screen = open();
        screen.findViewById(R.id.item_edit).performClick();
        Screens.settle(100); // lets ButterKnife's click guard open again for later clicks
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Only the started screen's class is checked, not whether the personal centre stays open.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
