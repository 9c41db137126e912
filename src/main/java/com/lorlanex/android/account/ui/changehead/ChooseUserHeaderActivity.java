/*
 * Lets the signed-in user change their avatar, either by picking one of twelve bundled images or
 * by taking or choosing a photo, cropping it and uploading it. A bundled pick is mapped to a
 * server image URL in submitHeader; a photo goes through onActivityResult, first to the system
 * crop screen and then through uploadImage to an image host, which returns a remote URL. Both
 * paths end in updateUserFace, which sends that URL to the account store, saves it on the cached
 * User, posts a change event and finishes with RESULT_OK. The selectedIndex and uploadFile fields
 * carry state between these asynchronous steps.
 */
package com.lorlanex.android.account.ui.changehead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.zaltenex.android.hqdns.HttpClientHolder;
import com.lorlanex.android.account.AccountConstants;
import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.ChooseUserHeaderBean;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.AppBasePermissionActivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.lorlanex.android.platform.utils.BitmapUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.lorlanex.android.platform.widgets.SelectListDialog;
import com.lorlanex.android.platform.widgets.TitleBar;
import de.greenrobot.event.EventBus;
import com.umeng.pro.ServiceLocator;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.ImageCaptureView;
import com.umeng.pro.ImageUploader;
import com.umeng.pro.OsChecker;
import com.umeng.pro.UserManager;
import com.umeng.pro.NamedItem;
import com.yy.android.educommon.log.AppLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ChooseUserHeaderActivity extends AppBasePermissionActivity implements View.OnClickListener {
    private RecyclerView headerList;
    private View submitView;
    private View takeCameraView;
    private HeaderAdapter headerAdapter;
    private CircleImageView userAvatar;

    /**
     * Index into headerBeans of the tapped bundled image; -1 means nothing has been tapped yet,
     * and submitHeader treats that as "keep the current avatar".
     */
    private int selectedIndex = -1;
    private SelectListDialog listDialog;

    /**
     * Crop output target, set before the crop screen is launched and read back when its result
     * arrives under request code 19 or 20.
     */
    private File uploadFile;

    private ImageUploader uploader;

    private List<ChooseUserHeaderBean> headerBeans = new ArrayList<>();


    /**
     * The caller receives request code 2; RESULT_OK comes back only after the server accepts a new
     * avatar.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, ChooseUserHeaderActivity.class);
        context.startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_choose_user_header);

        initViews();

        // Runs after initViews because it fills headerAdapter, which initViews creates.
        loadLocalHeaders();

    }

    /**
     * Builds exactly 12 entries named by a resource prefix plus 0..11; these names are later
     * resolved as mipmap resources, and the count matches the index mapping in submitHeader.
     */
    private void loadLocalHeaders() {
        for (int i = 0; i < 12; i++) {
            ChooseUserHeaderBean temp = new ChooseUserHeaderBean();
            temp.headerUrl = getResources().getString(R.string.prefix_of_local_user_header_png_string) + i;
            headerBeans.add(temp);
        }

        headerAdapter.setData(headerBeans);
        headerAdapter.notifyDataSetChanged();

    }

    private void initViews() {
        TitleBar titleBar = findViewById(R.id.title_bar);

        userAvatar = findViewById(R.id.choose_user_img);
        headerList = findViewById(R.id.choose_header_list_recycle_view);
        submitView = findViewById(R.id.choose_header_sure_submit_view);
        takeCameraView = findViewById(R.id.iv_take_camera);
        submitView.setOnClickListener(this);

        // Four columns, so the 12 bundled images form three rows.
        final GridLayoutManager rlm = new GridLayoutManager(this, 4);
        rlm.setAutoMeasureEnabled(true);
        headerList.setLayoutManager(rlm);
        headerList.addItemDecoration(new GridDividerDecoration(this));

        headerAdapter = new HeaderAdapter(this);
        headerList.setAdapter(headerAdapter);

        // Shows the user's current avatar URL as the initial preview before any selection.
        loadAvatar(UserManager.getInstance().getUser().getFace());

        takeCameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is built once, on the first tap, and reused on later taps.
                if (listDialog == null) {
                    listDialog = new SelectListDialog(ChooseUserHeaderActivity.this);
                    NamedItem temp = new NamedItem("拍照");
                    NamedItem temp2 = new NamedItem("从相册上传");
                    List<NamedItem> items = new ArrayList<>();
                    items.add(temp);
                    items.add(temp2);
                    listDialog.setItems(items);
                    listDialog.setItemClickListener(new SelectListDialog.ItemSelectListener() {
                        @Override
                        public void onItemSelected(NamedItem item, int id) {

                            // Id 0 (the first item) opens the camera; any other id opens the
                            // gallery picker.
                            switch (id) {
                                case 0:
                                    //拍照
                                    takePhoto();
                                    break;
                                default:
                                    //从相册上传
                                    jumpToSysAlbum();
                                    break;
                            }

                        }
                    });
                }

                listDialog.showFullWidth();
            }
        });

    }

    private void jumpToSysAlbum() {
        // The picked image comes back in onActivityResult under request code 18, where it is sent
        // on to cropping.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            startActivityForResult(intent, 18);
        } catch (Exception e) {
            AppLogger.error(this, "jumpToSysAlbum error", e);
            e.printStackTrace();
        }
    }

    private void takePhoto() {
        // The callback's onGranted opens the camera; onResult always returns false.
        removeCallback(new ImageCaptureView.PermissionCallback() {
            @Override
            public boolean onResult(Boolean result) {
                return false;
            }

            @Override
            public void onGranted() {
                openCamera();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.choose_header_sure_submit_view) {
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "My_UserInfo_PersonalPhoto_clickConfirm");
            submitHeader();
        }
    }

    private void submitHeader() {
        // The prefix is a format string filled with the server base URL; the image number and
        // ".png" are appended below.
        String prefixNetUrl = getString(R.string.prefix_of_net_user_header_url_string, getString(R.string.server_base_url));
        String url = "";


        if (selectedIndex == -1) {
            String face = UserManager.getInstance().getUser().getFace();
            // With no bundled pick, an existing http avatar is kept by simply closing, without
            // setting a result; otherwise the user is asked to pick one.
            if (!TextUtils.isEmpty(face) && face.startsWith("http")) {
                finish();
            } else {
                ToastUtil.showMessage2(getApplicationContext(), "请选择一个用户头像");
            }
        } else {
            // 将本地头像序号换算为网络头像的编号
            int headerNo = selectedIndex + 1;
            // Indices 0..5 become "01".."06", for example index 2 gives "03.png"; indices 6..11
            // skip ahead by four, for example index 8 gives headerNo 9, then 13, so "13.png".
            if (headerNo < 7) {
                url = prefixNetUrl + "0" + headerNo + ".png";
            } else {
                headerNo += 4;
                url = prefixNetUrl + headerNo + ".png";
            }

            updateUserFace(url, false);
        }
    }

    private void updateUserFace(final String url, final boolean picChoosed) {

        // The first subscribeOn puts the network call on the io scheduler; the later
        // subscribeOn(mainThread) only affects doOnSubscribe, so the progress dialog is shown on
        // the main thread.
        ServiceLocator.getInstance().getStore().updateAvatar(UserManager.getInstance().getUser().getId(), UserManager.getInstance().getUser().getPassport(), url).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(ChooseUserHeaderActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged and the dialog closed; no message is shown and
                        // the activity stays open.
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onNext(UserResponseRes userResponseRes) {
                        ProgressDialogUtils.dismissProgress();
                        // A null response closes the dialog and does nothing else.
                        if (userResponseRes != null) {
                            if (userResponseRes.isSuccessful()) {
                                User user = UserManager.getInstance().getUser();
                                // The local User is updated only after the server reports success,
                                // so the saved face always matches what the server accepted.
                                user.setFace(url);
                                UserManager.getInstance().saveUser(getApplicationContext(), user);
                                ToastUtil.showMessage2(getApplicationContext(), "用户信息修改成功");
                                EventBus.getDefault().post(MessageBuilder.create(EventType.ON_CHANGE_USER_HEADER_SUCCESS));
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // Shows the server's message together with its error code.
                                ToastUtil.showMessage2(getApplicationContext(), userResponseRes.rMsg + "（错误代码：" + userResponseRes.rCode + "）");
                            }
                        }

                    }
                });
    }

    /**
     * Resolves a mipmap by name in this package; getIdentifier returns 0 when no such resource
     * exists.
     */
    public int getMipmapId(String mipmapName) {
        Context ctx = getBaseContext();
        int resId = getResources().getIdentifier(mipmapName, "mipmap", ctx.getPackageName());
        return resId;
    }

    private class HeaderAdapter extends AbstractBaseRecycleViewAdapter<ChooseUserHeaderBean> {

        public HeaderAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HeaderViewHolder(initItemLayoutInflater(parent, R.layout.account_item_chooose_header_list));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            HeaderViewHolder holder2 = (HeaderViewHolder) holder;
            // position is captured as final for the click listener, so the listener uses the
            // position bound at bind time.
            final ChooseUserHeaderBean temp = mDatas.get(position);
            // The view's selected state mirrors the bean's isSelected flag, which selectItem keeps
            // true for at most one entry.
            if (temp.isSelected) {
                holder2.headerImage.setSelected(true);
            } else {
                holder2.headerImage.setSelected(false);
            }
            holder2.headerImage.setImageResource(getMipmapId(temp.headerUrl));
            holder2.headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Updates the flags, the index used by submitHeader and the preview, then
                    // rebinds every item so the old selection loses its highlight.
                    selectItem(position);
                    selectedIndex = position;
                    userAvatar.setImageResource(getMipmapId(temp.headerUrl));
                    headerAdapter.notifyDataSetChanged();
                }
            });

        }

        /**
         * Clears every flag except the one at position; a position outside the list leaves all
         * entries unselected.
         */
        public void selectItem(int position) {

            for (int i = 0; i < mDatas.size(); i++) {
                ChooseUserHeaderBean temp = mDatas.get(i);
                if (i != position) {
                    temp.isSelected = false;
                } else {
                    temp.isSelected = true;
                }
            }

        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder {

            private ImageView headerImage;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                headerImage = itemView.findViewById(R.id.item_header_image);
            }
        }

        private View initItemLayoutInflater(ViewGroup parent, int resId) {
            // Inflates with attachToRoot false, as RecyclerView requires, so the item's layout
            // params still come from parent.
            return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        }

    }

    private static class GridDividerDecoration extends RecyclerView.ItemDecoration {

        private int horizontalSpacing;
        private int verticalSpacing;

        public GridDividerDecoration(Context context) {
            // Every item gets 4dp on the left and right and 6dp on top and bottom, so neighbouring
            // items are 8dp apart across and 12dp apart down, and the outer edges get half that.
            horizontalSpacing = DensityUtils.dip2px(context, 4F);
            verticalSpacing = DensityUtils.dip2px(context, 6F);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored at every step.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 1 is read as a camera capture: the photo path comes from the capture
                // manager and the image is sent to cropping under code 19.
                case 1:
                    if (getImageCaptureManager2() == null) {
                        return;
                    }
                    String filePath = getImageCaptureManager2().getCurrentPhotoPath();
                    if (!TextUtils.isEmpty(filePath)) {
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            uri = FileProvider.getUriForFile(ChooseUserHeaderActivity.this, getPackageName() + ".provider", new File(filePath));
                        } else {
                            uri = Uri.fromFile(new File(filePath));
                        }

                        // The output file is created up front so the crop app has an existing file
                        // to write into; a creation failure is only printed.
                        uploadFile = new File(getUploadDir(), BitmapUtils.createImageFileName());
                        if (!uploadFile.exists()) {
                            try {
                                uploadFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        cropImage(this, uri, Uri.fromFile(uploadFile), 19, true, 600, 600);
                    }
                    break;
                // A gallery pick has its content URI cropped into a new upload file, with the
                // result arriving under code 20.
                case 18:

                    if (data != null && data.getData() != null) {
                        uploadFile = new File(getUploadDir(), BitmapUtils.createImageFileName());
                        cropImage(this, data.getData(), Uri.fromFile(uploadFile), 20, true, 600, 600);
                    }
                    break;
                // Both crop results upload whatever was written to uploadFile.
                case 19:
                case 20:
                    if (uploadFile != null && uploadFile.getAbsolutePath() != null) {
                        uploadImage(uploadFile.getAbsolutePath());
                    }

                    break;
            }

        }

    }


    public void cropImage(Activity inActivity, Uri inUri, Uri inUriOut,
                          int requestCode, boolean inFixAspectRatio, int inAspectWidth,
                          int inAspectHeight) {
        // Any failure to start the crop screen, such as no app handling the action, is caught and
        // logged, and the flow stops there.
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(inUri, "image/*");
            // The output URI is attached only for a fixed aspect ratio; both callers pass true.
            if (inFixAspectRatio) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, inUriOut);
            }
            intent.putExtra("crop", "true");

            // 设置宽高比例
            if (OsChecker.isHuawei()) {
                intent.putExtra("aspectX", 9998);
                intent.putExtra("aspectY", 9999);
            } else {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }
            // 设置裁剪图片宽高
            intent.putExtra("outputX", inAspectWidth);
            intent.putExtra("outputY", inAspectHeight);

            // 授予裁切activity读取图片的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            inActivity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error(this, "jumpToSysCropPhoto error", e);
        }
    }


    private void loadAvatar(String url) {
        // Glide shows the placeholder while the URL loads; dontAnimate skips the fade-in on the
        // circular view.
        DrawableRequestBuilder request = Glide.with(this).load(url);

        request.placeholder(R.mipmap.default_ic_avatar_big);
        request.dontAnimate();
        request.into(userAvatar);
    }


    private void initUploader(Context context) {
        // Built with the shared HTTP client, the account app key and secret, and fixed host and
        // bucket values.
        uploader = new ImageUploader(HttpClientHolder.getClient(),
                AccountConstants.appKeyName,
                "img.cdn.example",
                "http://img.cdn.example",
                "http://img.cdn.example",
                "app-bucket",
                AccountConstants.appSecret);
    }


    public Observable<String> createUploadObservable(final String filePath, Context context) {
        // The uploader is created lazily, on the first upload.
        if (uploader == null) {
            initUploader(context);
        }

        // The work runs when subscribed, so with subscribeOn(io) in uploadImage the bitmap
        // decoding and upload both block an io thread.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                File photoFile = new File(filePath);

                String fileName = photoFile.getName();
                String mimeType = "image/*";
                String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
                if (!TextUtils.isEmpty(suffix)) {
                    String tmpMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
                    if (!TextUtils.isEmpty(tmpMimeType)) {
                        mimeType = tmpMimeType;
                    }
                }

                Bitmap bmp = BitmapUtils.loadBitmap(filePath);
                // An unreadable file ends the stream with an error, which uploadImage shows as an
                // upload failure.
                if (bmp == null) {
                    subscriber.onError(new Throwable());
                } else {
                    String url = uploader.uploadBitmap(mimeType, fileName, bmp, 0);
                    // An empty URL from the uploader counts as a failed upload.
                    if (TextUtils.isEmpty(url)) {
                        subscriber.onError(new Throwable());
                    } else {
                        subscriber.onNext(url);
                    }
                    subscriber.onCompleted();

                    // The bitmap is recycled only after the upload has finished with it.
                    if (bmp != null) {
                        bmp.recycle();
                    }
                }
            }
        });
    }

    private void uploadImage(final String filePath) {
        // The same scheduler pairing as updateUserFace: upload on io, progress dialog on the main
        // thread.
        createUploadObservable(filePath, getApplicationContext()).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(ChooseUserHeaderActivity.this);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtils.dismissProgress();
                        ToastUtil.showMessage2(getApplicationContext(), "图片上传失败");
                    }

                    @Override
                    public void onNext(String remoteUrl) {
                        // The progress dialog stays open here; the updateUserFace subscriber
                        // closes it when the avatar update finishes.
                        updateUserFace(remoteUrl, true);
                    }
                });
    }

    private String getUploadDir() {
        // Upload files live in an "upload" folder under the app's external cache; mkdir creates
        // only that last folder level.
        File uploadDir = new File(getExternalCacheDir(), "upload");
        if (!uploadDir.exists()) {
            uploadDir.mkdir();
        }
        return uploadDir.getAbsolutePath();
    }
}
