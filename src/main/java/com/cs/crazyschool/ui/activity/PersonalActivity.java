/*
 * Runs the personal-center screen: it shows the logged-in user's avatar, nickname and VIP badge,
 * sends menu taps to login-gated screens, and handles logout, cache clearing and avatar
 * replacement. When SdkVersionCheck.isLollipopToNougat holds, every view but the avatar is hidden
 * at start and revealed with a circular animation once the shared-element enter transition ends,
 * and leaving plays the reverse animation first; otherwise refreshUserInfo runs at once. An avatar
 * change goes through a camera permission check, a camera-or-gallery dialog and onActivityResult,
 * which hands a file path to PersonalPresenter.uploadAvatar. The presenter answers through
 * showAvatar, showError, showFlag and showFlagError.
 */
package com.cs.crazyschool.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.crazyschool.ImageLoader;
import com.cs.crazyschool.R;
import com.cs.crazyschool.UserSession;
import com.cs.crazyschool.storage.ArrayUtils;
import com.cs.crazyschool.storage.CircularReveal;
import com.zaltenex.newclass.ui.feedback.FeedBackActivity;
import com.cs.crazyschool.storage.SdkVersionCheck;
import com.cs.crazyschool.api.ApiClient;
import com.cs.crazyschool.ui.BaseActivity;
import com.cs.crazyschool.ui.order.OrderActivity;
import com.cs.crazyschool.ui.widget.IconTextArrowView;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.yy.android.educommon.log.AppLogger;
import com.lorlanex.android.platform.widgets.TitleBar;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 功能： 个人：个人中心
 */
public class PersonalActivity extends BaseActivity implements AccountSettingContract.PersonalView {

    /**
     * REQUEST_PERMISSION and REQUEST_ALBUM share the value 1, but permission results and activity
     * results arrive through separate callbacks, so each is only compared within its own callback.
     */
    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_LOGIN = 3;
    private static final int REQUEST_EDIT_ITEM = 4;

    /**
     * Set by createImageFile just before the camera is launched and read back in onActivityResult
     * for REQUEST_CAMERA; it stays null until a photo file has been created.
     */
    String tempImagePath;
    @BindView(R.id.iv_avatar)
    ImageView mAvatar;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_tip)
    TextView mTip;
    @BindView(R.id.item_edit)
    IconTextArrowView mEdit;
    @BindView(R.id.item_modify_pwd)
    IconTextArrowView mModifyPwd;
    @BindView(R.id.item_order)
    IconTextArrowView mOrder;
    @BindView(R.id.item_clean)
    IconTextArrowView mClear;
    @BindView(R.id.item_about)
    IconTextArrowView mAbout;
    @BindView(R.id.item_feedback)
    IconTextArrowView mFeedback;
    @BindView(R.id.item_exit)
    IconTextArrowView mExit;
    @BindView(R.id.iv_vip)
    ImageView mVip;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.container)
    View mContainer;
    /**
     * Created in onCreate before refreshUserInfo can run, since refreshUserInfo calls queryVipFlag
     * on it.
     */
    private PersonalPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);

        presenter = new PersonalPresenter(ApiClient.getService(getApplicationContext()), this);

        // The avatar is loaded before the version branch, so it has its image while the other
        // views are still hidden for the reveal animation.
        if (UserSession.getInstance().isLogin()) {
            ImageLoader.with(this)
                    .load(UserSession.getInstance().loadUserInfo(this).smallAvatar)
                    .placeholder(R.mipmap.ic_default_avatar_big)
                    .error(R.mipmap.ic_default_avatar_big)
                    .asCircle()
                    .into(mAvatar);
        }


        // hideOthers keeps only the avatar visible, and filling in the user info is deferred until
        // enterWithTransition's reveal ends.
        if (SdkVersionCheck.isLollipopToNougat()) {
            CircularReveal.hideOthers((ViewGroup) mContainer, R.id.iv_avatar);
            setupEnterTransition();
        } else {
            refreshUserInfo();
        }
    }

    /**
     * Stretches the window enter transition to 500 ms and waits for the shared-element enter
     * transition to finish before starting the circular reveal of the remaining views.
     */
    private void setupEnterTransition() {
        if (SdkVersionCheck.isLollipopToNougat()) {
            Window window = getWindow();
            window.getEnterTransition().setDuration(500);
            window.getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // The listener removes itself so the reveal and refreshUserInfo run only once,
                    // even if the shared-element transition fires again.
                    transition.removeListener(this);
                    enterWithTransition();
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                }

                @Override
                public void onTransitionPause(Transition transition) {
                }

                @Override
                public void onTransitionResume(Transition transition) {
                }
            });
        }
    }

    /**
     * On the animated versions, back is consumed here so the circular hide plays first;
     * exitWithTransition then calls onBackPressed directly, which does not pass through onKeyDown
     * again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SdkVersionCheck.isLollipopToNougat()) {
                exitWithTransition();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void exitWithTransition() {
        // Half the avatar width is passed in, so a 120 px avatar gives 60; onBackPressed runs only
        // after the hide animation reports its end.
        CircularReveal.circularHide(getApplicationContext(), mAvatar.getWidth() / 2, mAvatar,
                mContainer, 0, new CircularReveal.RevealListener() {
                    @Override
                    public void onRevealStart() {

                    }

                    @Override
                    public void onRevealEnd() {
                        onBackPressed();
                    }
                });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void enterWithTransition() {
        // showAll and refreshUserInfo run only at the end of the reveal, so on these versions the
        // name, tip and cache size appear after the animation.
        CircularReveal.circularShow(getApplicationContext(), mAvatar.getWidth() / 2, mAvatar, mContainer, 0, new CircularReveal.RevealListener() {
            @Override
            public void onRevealStart() {
            }

            @Override
            public void onRevealEnd() {
                CircularReveal.showAll((ViewGroup) mContainer);
                refreshUserInfo();
            }
        });
    }

    /**
     * Fills the screen from UserSession. The VIP badge is always hidden first and is shown again
     * only if the presenter later calls showFlag(true). When logged out, only the exit item is
     * hidden. The title-bar listener is installed here, so on the animated path it exists only
     * after the reveal has finished.
     */
    private void refreshUserInfo() {
        mVip.setVisibility(View.GONE);
        if (UserSession.getInstance().isLogin()) {
            ImageLoader.with(PersonalActivity.this)
                    .load(UserSession.getInstance().loadUserInfo(this).smallAvatar)
                    .placeholder(R.mipmap.ic_default_avatar_big)
                    .error(R.mipmap.ic_default_avatar_big)
                    .asCircle()
                    .into(mAvatar);
            mName.setText(UserSession.getInstance().userInfo.nickname);
            mTip.setText(R.string.tip_avatar_change);
            mExit.setVisibility(View.VISIBLE);

            presenter.queryVipFlag(UserSession.getInstance().userInfo.id);
        } else {
            mExit.setVisibility(View.GONE);
        }
        // Shows the combined internal and external cache size, recomputed on each call.
        mClear.setRightText(Formatter.formatFileSize(this, getCacheSize()));

        mTitleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, TitleBar titleBar) {
                if (SdkVersionCheck.isLollipopToNougat()) {
                    exitWithTransition();
                } else {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The literal 1 is REQUEST_PERMISSION, the code used when the avatar tap asks for the
        // camera permission.
        if (1 == requestCode) {
            // PERMISSION_GRANTED is 0, so an all-zero grant array means every requested permission
            // was granted and the pick dialog opens. Otherwise the camera permission is asked for
            // once more, but only if the system would show a rationale for one of the permissions.
            // If none qualifies, nothing happens.
            if (!ArrayUtils.isAllZero(grantResults)) {
                for (String permission : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                        break;
                    }
                }
            } else {
                showPickAvatarDialog();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Login state is read once per tap. Edit, change password, orders and avatar require a login
     * and otherwise start LoginActivity for REQUEST_LOGIN, whose RESULT_OK reruns refreshUserInfo.
     * About and feedback open either way.
     */
    @OnClick({R.id.iv_avatar, R.id.item_edit, R.id.item_modify_pwd, R.id.item_order,
            R.id.item_clean, R.id.item_about, R.id.item_feedback, R.id.item_exit})
    void onViewClicked(View view) {
        boolean isLogin = UserSession.getInstance().isLogin();

        switch (view.getId()) {
            case R.id.item_exit:
                // Nothing changes until the positive button is pressed; the null negative listener
                // only dismisses the dialog.
                new AlertDialog.Builder(this)
                        .setMessage(R.string.message_logout)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The session is cleared first. The visible views are then reset
                                // here rather than through refreshUserInfo, and the
                                // "intent.action.LOGOUT" broadcast lets other receivers react to
                                // the logout.
                                UserSession.getInstance().logout(getApplicationContext());
                                mVip.setVisibility(View.GONE);
                                mExit.setVisibility(View.GONE);
                                mTip.setText(R.string.tip_avatar_login);
                                mAvatar.setImageResource(R.mipmap.ic_default_avatar);
                                mName.setText("");

                                sendBroadcast(new Intent("intent.action.LOGOUT"));
                            }
                        }).show();
                break;
            case R.id.item_edit:
                if (isLogin) {
                    // Started for REQUEST_EDIT_ITEM; on RESULT_OK only the nickname is refreshed.
                    EditActivity.start(this, REQUEST_EDIT_ITEM);
                } else {
                    LoginActivity.startForResult(this, REQUEST_LOGIN);
                }
                break;
            case R.id.item_modify_pwd:
                if (isLogin) {
                    ChangePasswordActivity.start(this);
                } else {
                    LoginActivity.startForResult(this, REQUEST_LOGIN);
                }
                break;
            case R.id.item_order:
                if (isLogin) {
                    OrderActivity.start(this);
                } else {
                    LoginActivity.startForResult(this, REQUEST_LOGIN);
                }
                break;
            case R.id.iv_avatar:
                if (isLogin) {
                    // The camera permission is checked before the dialog opens because the
                    // dialog's first item launches the camera. If it is not yet granted, the
                    // dialog opens from onRequestPermissionsResult instead.
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        showPickAvatarDialog();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
                    }
                } else {
                    LoginActivity.startForResult(this, REQUEST_LOGIN);
                }
                break;
            case R.id.item_about:
                AboutActivity.start(this);
                break;
            case R.id.item_feedback:
                FeedBackActivity.start(this);
                break;
            case R.id.item_clean:
                // The cache is deleted only after confirmation; the size label is then updated
                // inside clearCache.
                new AlertDialog.Builder(this)
                        .setMessage(R.string.message_clean_cache)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                clearCache();
                                ToastUtil.showMessage(PersonalActivity.this, "");
                            }
                        }).show();
                break;
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Deletes the internal cache directory and, only if it exists, the external one, then
        // shows the recomputed size. An IOException skips the label update, so the previous size
        // stays on screen.
        try {
            org.apache.commons.io.FileUtils.deleteDirectory(getCacheDir());

            File externalCacheDir = getExternalCacheDir();
            if (externalCacheDir != null && externalCacheDir.exists()) {
                org.apache.commons.io.FileUtils.deleteDirectory(externalCacheDir);
            }
            mClear.setRightText(Formatter.formatFileSize(this, getCacheSize()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取缓存的大小
     */
    private long getCacheSize() {
        // Adds up the bytes of the internal cache directory and, only when it exists, the external
        // cache directory; for example 2,000,000 internal plus 500,000 external gives 2,500,000.
        Context context = getApplicationContext();

        long size = org.apache.commons.io.FileUtils.sizeOf(context.getCacheDir());

        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null && externalCacheDir.exists()) {
            size += org.apache.commons.io.FileUtils.sizeOf(context.getExternalCacheDir());
        }

        return size;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code maps to one flow. Codes that match none of them go to the superclass.
        switch (requestCode) {
            case REQUEST_ALBUM:
                // The album result is handled whenever an Intent comes back; the picked Uri is
                // resolved to a file path through the MediaStore DATA column before uploading.
                if (data != null) {
                    Uri selectImage = data.getData();
                    //得到图片的全路径
                    final String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(selectImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        // Providers without a file path column or an empty result are skipped
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            String picturePath = cursor.getString(columnIndex);

                            if (!TextUtils.isEmpty(picturePath)) {
                                presenter.uploadAvatar(picturePath);
                            }
                        }
                        // The cursor is closed whether or not a row or path was found.
                        cursor.close();
                    }
                }
                break;
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera wrote its image to the file that createImageFile created and
                    // passed through EXTRA_OUTPUT, so the stored path points to the photo.
                    presenter.uploadAvatar(tempImagePath);
                }
                break;
            case REQUEST_LOGIN:
                if (resultCode == RESULT_OK) {
                    // After a successful login the whole screen is refilled, including the VIP
                    // query and the exit item.
                    refreshUserInfo();
                }
                break;
            case REQUEST_EDIT_ITEM:
                if (resultCode == RESULT_OK) {
                    mName.setText(UserSession.getInstance().userInfo.nickname);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * 选择头像获取方式
     */
    private void showPickAvatarDialog() {
        // Item index 0 launches the camera and any other index opens the gallery chooser.
        CharSequence[] items = {"", ""};
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // Take Photo
                    takePhoto();
                } else {
                    Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
                    getAlbum.setType("image/*");
                    Intent pickAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pickAlbum.setType("image/*");
                    Intent chooserIntent = Intent.createChooser(getAlbum, "");
                    // The chooser wraps a GET_CONTENT image request and adds ACTION_PICK on
                    // MediaStore external images as an extra starting choice.
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickAlbum});
                    // The literal 1 equals REQUEST_ALBUM, so the result is handled by the album
                    // branch of onActivityResult.
                    startActivityForResult(chooserIntent, 1);
                }
            }
        }).show();
    }

    /**
     * 创建用于保存拍照图片
     */
    private File createImageFile() throws IOException {
        // createTempFile inserts generated characters between the "JPEG_..._" prefix and ".jpg",
        // so each call gets a new file in the app's external pictures directory.
        String timeStamp = new SimpleDateFormat("", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                getExternalFilesDir(Environment.DIRECTORY_PICTURES)      /* directory */
        );

        // Remember the path for uploading once the camera returns
        tempImagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The flow goes ahead only when some app can handle the capture Intent.
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            // An IOException leaves photoFile null, so the camera is not launched and
            // tempImagePath keeps its previous value.
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The file is exposed as a FileProvider content Uri under the
                // "com.cs.crazyschool.fileprovider" authority, so the camera app can write the
                // full image into it.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                        "com.cs.crazyschool.fileprovider",
                        photoFile));
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        }
    }

    @Override
    public boolean isCancelled() {
        return !isFinishing();
    }

    @Override
    public void setPresenter(AccountSettingContract.AccountSettingPresenter accountSettingPresenter) {

    }

    /**
     * Called after a successful upload. It updates the cached user info's smallAvatar, broadcasts
     * "intent.action.CHANGE_AVATAR" so other receivers can refresh, and reloads the avatar as a
     * circle.
     */
    @Override
    public void showAvatar(String smallUrl) {
        UserSession.getInstance().loadUserInfo(PersonalActivity.this).smallAvatar = smallUrl;
        // 发广播通知头像改变了
        sendBroadcast(new Intent("intent.action.CHANGE_AVATAR"));

        ImageLoader.with(PersonalActivity.this)
                .load(smallUrl)
                .asCircle()
                .into(mAvatar);


        ToastUtil.showMessage(PersonalActivity.this, "头像修改成功");
    }

    /**
     * Logs the throwable and shows its message as a toast.
     */
    @Override
    public void showError(Throwable e) {
        AppLogger.error(this, e);
        ToastUtil.showMessage(PersonalActivity.this, e.getMessage());
    }

    /**
     * Result of the queryVipFlag call made in refreshUserInfo.
     */
    @Override
    public void showFlag(boolean needShow) {
        mVip.setVisibility(needShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Only logs the error, so the badge stays hidden as refreshUserInfo left it.
     */
    @Override
    public void showFlagError(Throwable e) {
        AppLogger.error(this, e);
    }
}
