/*
 * Shows a consultation chat panel as a dialog driven by a ChatView presenter through the
 * ConsultationContractView callbacks. setPresenter links the two, onConsultationStarted fills the
 * list and enables input, and later calls append, update or replace messages and the user list.
 * Most user actions leave as EventBus posts: closing the panel, opening text input, sending images
 * and click tracking. Photo sending runs a permission check, then the camera or a picker activity,
 * and finishes only when the host forwards its result to onActivityResult. A dropdown popup lists
 * consultation items, and its items, selected index and last dismiss time persist in fields
 * between calls.
 */
package com.umeng.pro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppLayout;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.edu.component.message.widget.MessageListView;
import com.zaltenex.ghost.image.picker.PhotoPickerBuilder;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.zaltenex.ghost.utils.CollectionUtils;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import de.greenrobot.event.EventBus;

public class ConsultationView extends FineDialog implements ConsultationContractView {
    private ChatView presenter;
    private MessageListView messageList;
    private SwipeRefreshLayout refreshLayout;
    private ImageView closeButton;
    private ImageView logoView;
    /**
     * Comes from the constructor's isPad flag; when false the logo is hidden for the dialog's
     * lifetime, when true it starts visible, is hidden once messages arrive, and reappears when a
     * started consultation has empty history.
     */
    private boolean showLogo = false;
    private PopupUserList userListPopup;
    private TextView consultationName;
    private TextView inputView;
    private ImageView arrowIcon;
    private View redDot;
    private View userListAnchor;
    private View nameLayout;
    /**
     * Null until the first orientation callback; every portrait check in this class treats null as
     * not portrait.
     */
    private Orientation orientation;
    private Activity activity;
    private View contentView;
    /**
     * Time in ms of the last popup dismissal, used to drop a name-layout tap that arrives within
     * 200 ms of it.
     */
    private long lastDismissTime;
    private View rootView;
    private View dialogView;
    /**
     * Last item list shown in the popup, or the presenter's list fetched when a consultation
     * starts with nothing cached.
     */
    private List<ConsultationItem> users;
    /**
     * Index handed to the popup on each show; starts at 0 and changes only in
     * onConsultationStarted and updateUserList.
     */
    private int selectedIndex;

    /**
     * Joined as liveclass/cam under the external cache directory to hold camera captures.
     */
    private static final String LC_DIR = "liveclass";
    private static final String LC_CAM = "cam";

    /**
     * onActivityResult matches these codes to route camera and picker results.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 100;
    private static final int REQUEST_CODE_PICK_PHOTO = 2334;

    /**
     * Set by createImageUri before the camera starts; handleTakePhoto sends photoPath, because the
     * camera writes into that file rather than returning the image.
     */
    private Uri photoUri;
    private String photoPath;

    /**
     * Window and dialog setup runs first, and activity and showLogo are assigned before initViews
     * because it reads both. SOFT_INPUT_ADJUST_NOTHING stops the soft keyboard from resizing or
     * panning the dialog.
     */
    public ConsultationView(Activity activity, GroupManager groupManager, boolean isPad) {
        super(activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        initStyle();
        initWindow();
        initFlags();
        setManager(groupManager);
        setPriority(500);
        this.activity = activity;
        this.showLogo = isPad;
        initViews();
    }

    private void dismissPopup() {
        if (userListPopup != null && userListPopup.isShowing()) {
            userListPopup.dismiss();
        }
    }

    private boolean isPopupShowing() {
        return userListPopup != null && userListPopup.isShowing();
    }

    /**
     * Opening rebuilds the list from presenter.getMessages(), so the presenter must already be
     * set; a null or empty list just closes the popup.
     */
    private void togglePopup() {
        if (isPopupShowing()) {
            dismissPopup();
        } else {
            showUserList(presenter.getMessages());
        }
    }

    /**
     * A null Uri means the photo file could not be created, so no intent is launched; if no camera
     * app exists the failure is only logged.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoUri = createImageUri(1);
        if (photoUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            try {
                activity.startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
            } catch (ActivityNotFoundException e) {
                LiveLog.error("ConsultationView", "no camera activity available");
            }
        }
    }

    @Override
    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Idle state: no name, input not clickable, pull-to-refresh off; onConsultationStarted
     * reverses all three.
     */
    public void resetInputState() {
        consultationName.setText("");
        inputView.setClickable(false);
        refreshLayout.setEnabled(false);
    }

    public void initViews() {
        // Registered before setContentView, so the callback can run before any view is found; the
        // null checks on closeButton and rootView cover that case.
        setOnOrientationChangeListener(new FineDialog.OnOrientationChangeListener() {
            @Override
            public void onOrientationChanged(FineDialog dialog, Orientation orientation) {
                ConsultationView.this.orientation = orientation;
                // Portrait docks the dialog bottom-centre, sizes it from AppLayout.landscapeHeight
                // and AppLayout.longSide and shows a close button; landscape docks a 375 dp panel
                // bottom-right at the landscape height with no close button.
                if (orientation == Orientation.Portrait) {
                    dialog.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    dialog.setSize(AppLayout.landscapeHeight, AppLayout.longSide);
                    if (closeButton != null) {
                        closeButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    dialog.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    dialog.setSize(DensityUtils.dpToPx(activity, 375.0F), AppLayout.landscapeHeight);
                    if (closeButton != null) {
                        closeButton.setVisibility(View.GONE);
                    }
                }

                if (rootView != null) {
                    // The cast requires rootView's parent to be a RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
                    if (orientation == Orientation.Portrait) {
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = AppLayout.portraitChatHeight;
                        dialogView.getLayoutParams().height = AppLayout.longSide;
                        // The message area gets the panel height minus a fixed 102 dp; e.g. a
                        // portrait chat height of 800 px at density 2 leaves 800 − 204 = 596 px.
                        contentView.getLayoutParams().height = layoutParams.height - DensityUtils.dpToPx(activity, 102.0F);
                    } else {
                        layoutParams.width = DensityUtils.dpToPx(activity, 375.0F);
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        dialogView.getLayoutParams().height = AppLayout.landscapeHeight;
                        contentView.getLayoutParams().height = AppLayout.landscapeHeight - DensityUtils.dpToPx(activity, 102.0F);
                    }
                    rootView.setLayoutParams(layoutParams);
                }
            }
        });
        setContentView(R.layout.lc_p_fragment_consultation);
        rootView = findViewById(R.id.rootView);
        dialogView = findViewById(R.id.dialogView);
        // Both this view and the close button only post ConsultationPanelEvent(false); the dialog
        // is not dismissed here but by whatever handles that event.
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventBus.getDefault().post(new ConsultationPanelEvent(false));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView = findViewById(R.id.lc_p_consultation_content);

        messageList = (MessageListView) findViewById(R.id.lc_p_consultation_recyclerview);
        messageList.initAdapter(true, true);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.lc_p_consultation_status_swipe);
        // Spinner positions in px, scaled, starting at 50 and ending at 200.
        refreshLayout.setProgressViewOffset(true, 50, 200);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pull-to-refresh asks the presenter to scroll; within this class only stopRefresh turns
        // the spinner off.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.scrollToBottom();
            }
        });
        closeButton = (ImageView) findViewById(R.id.closeIv);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventBus.getDefault().post(new ConsultationPanelEvent(false));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        logoView = (ImageView) findViewById(R.id.lc_p_logo_view);
        if (!showLogo) {
            logoView.setVisibility(View.GONE);
        }

        userListAnchor = findViewById(R.id.lc_p_consultation_user_list_anchor);
        nameLayout = findViewById(R.id.lc_p_consultation_name_layout);
        nameLayout.setClickable(true);
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Touching the name layout while the outside-touchable popup is open first
                // dismisses the popup; without this 200 ms window the same tap would reopen it at
                // once.
                if (System.currentTimeMillis() > lastDismissTime + 200) {
                    togglePopup();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        consultationName = (TextView) findViewById(R.id.lc_p_consultation_consultation_name);
        arrowIcon = (ImageView) findViewById(R.id.lc_p_consultation_arrow);
        redDot = findViewById(R.id.lc_p_consultation_red_dot);
        // Stays hidden until updateUserList finds an unread item.
        redDot.setVisibility(View.GONE);
        inputView = (TextView) findViewById(R.id.lc_p_consultation_input_msg);
        inputView.setClickable(true);
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // In portrait the message area shrinks to 60 dp while text is entered elsewhere,
                // and setInputMessage restores it. The do_ event carries the panel type and the
                // current draft text.
                if (orientation == Orientation.Portrait) {
                    contentView.getLayoutParams().height = DensityUtils.dpToPx(activity, 60.0F);
                }
                EventBus.getDefault().post(new do_(PanelType.Consultation, inputView.getText().toString()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.lc_p_btn_send_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Both image buttons request a runtime permission first; the picker or camera
                // starts only from the granted callback.
                checkReadStoragePermission();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        findViewById(R.id.lc_p_btn_send_cam).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                checkCameraPermission();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Leaves the panel inert until a consultation starts.
        resetInputState();
    }

    private void checkCameraPermission() {
        com.yanzhenjie.permission.AndPermission.with(activity).permission("android.permission.CAMERA").onGranted(new com.yanzhenjie.permission.Action() {
            @Override
            public void onAction(List<String> strings) {
                Log.i("laucher", "checkPermissions Granted");
                // Tracking follows openCamera regardless, so the click is recorded even when no
                // camera app could be started.
                openCamera();
                trackEvent(getContext().getResources().getString(R.string.event_button_consultation_camera));
            }
        }).onDenied(new com.yanzhenjie.permission.Action() {
            @Override
            public void onAction(@NonNull List<String> strings) {
                Log.i("laucher", "checkPermissions Denied");
                // A permanently denied permission gets the settings dialog; otherwise a toast
                // names the denied permissions, joined by commas.
                if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(activity, strings)) {
                    showPermissionDialog(strings);
                } else {
                    List<String> stringList = com.yanzhenjie.permission.Permission.transformText(ConsultationView.this.getContext(), strings);
                    String message = ConsultationView.this.getContext().getString(R.string.lc_message_permission_rationale,
                            TextUtils.join(",", stringList));
                    showToast(message);
                }
            }
        }).start();
    }

    private void checkReadStoragePermission() {
        com.yanzhenjie.permission.AndPermission.with(activity).permission("android.permission.READ_EXTERNAL_STORAGE").onGranted(new com.yanzhenjie.permission.Action() {
            @Override
            public void onAction(List<String> strings) {
                LiveLog.warn("ConsultationView", "checkPermissions READ_EXTERNAL_STORAGE Granted");
                // The picker opens in portrait and allows up to 9 images, an original-size option
                // and no preview; its result returns through onActivityResult with code 2334.
                PhotoPickerBuilder.Builder builder = PhotoPickerBuilder.newBuilder();
                builder.setLandscape(Orientation.Portrait);
                builder.setMaxSelectedNumber(9);
                builder.setOriginPhotoEnabled(true);
                builder.setPreviewEnabled(false);
                builder.setActionName("发送");
                builder.start(activity,
                        REQUEST_CODE_PICK_PHOTO);
                trackEvent(getContext().getResources().getString(R.string.event_button_consultation_photo));
            }
        }).onDenied(new com.yanzhenjie.permission.Action() {
            @Override
            public void onAction(@NonNull List<String> strings) {
                LiveLog.warn("ConsultationView", "checkPermissions READ_EXTERNAL_STORAGE Denied");
                // Same denial handling as checkCameraPermission.
                if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(activity, strings)) {
                    showPermissionDialog(strings);
                } else {
                    List<String> stringList = com.yanzhenjie.permission.Permission.transformText(ConsultationView.this.getContext(), strings);
                    String message = ConsultationView.this.getContext().getString(R.string.lc_message_permission_rationale,
                            TextUtils.join(",", stringList));
                    showToast(message);
                }
            }
        }).start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dismissPopup();
        if (presenter != null) {
            presenter.showEmpty();
        }
        trackEvent(getContext().getResources().getString(R.string.event_button_close));
    }

    @Override
    public void setInputMessage(String msg) {
        inputView.setText(msg);
        if (orientation == Orientation.Portrait) {
            contentView.getLayoutParams().height = AppLayout.portraitChatHeight - DensityUtils.dpToPx(activity, 102.0F);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    private void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Non-cancelable two-button dialog listing the denied permissions one per line. The positive
     * button opens permission settings through AndPermission's SettingService and shows message2
     * as a toast if that throws; the negative button cancels the setting request.
     */
    private void showPermissionDialog(List<String> deniedPermissions) {
        List<String> permissions = com.yanzhenjie.permission.Permission.transformText(activity, deniedPermissions);
        String message = getContext().getString(R.string.lc_message_permission_always_failed,
                TextUtils.join("\n", permissions));
        final String message2 = getContext().getString(R.string.lc_message_permission_always_failed2,
                TextUtils.join("\n", permissions));

        final com.yanzhenjie.permission.SettingService request = com.yanzhenjie.permission.AndPermission.permissionSetting(activity);
        CommonDialogView.Builder builder = new CommonDialogView.Builder(
                new DialogExt(activity, R.style.lc_dialog_fullscreen_dim));
        builder.setLayoutId(R.layout.lc_dlg_common_2);
        builder.setTitle2("提示");
        builder.setMessage2(message);
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                try {
                    request.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(message2);
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                try {
                    request.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * The popup is built once and reused. On dismissal it turns the arrow back up and stamps
     * lastDismissTime; a selection closes it and passes the item's getDuration() value to
     * presenter.setLastReadTime. Each show resets the index and items, then anchors the dropdown
     * under userListAnchor and turns the arrow down.
     */
    private void showUserList(List<ConsultationItem> users) {
        if (users == null || users.size() <= 0) {
            dismissPopup();
            return;
        }
        if (userListPopup == null) {
            userListPopup = new PopupUserList(activity,
                    R.layout.lc_popup_im_user_list_portrait,
                    R.layout.lc_list_item_im_user);
            userListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    arrowIcon.setImageResource(R.drawable.lc_tabbar_up_enb_icon);
                    ConsultationView.this.lastDismissTime = System.currentTimeMillis();
                }
            });
            userListPopup.setOnItemSelectListener(new PopupUserList.OnItemSelectListener() {
                @Override
                public void onSelected(ConsultationItem user, int index) {
                    dismissPopup();
                    presenter.setLastReadTime(user.getDuration());
                }
            });
            // Runs only when the popup is created; later shows set the selection through
            // setSelectedIndex.
            userListPopup.updateSelection(1);
        }
        this.users = users;
        userListPopup.setSelectedIndex(selectedIndex);
        userListPopup.setUsers(users);
        userListPopup.setOutsideTouchable(true);
        userListPopup.showAsDropDown(userListAnchor, 0, 0);
        arrowIcon.setImageResource(R.drawable.lc_tabbar_down_enb_icon);
    }


    private Uri createImageUri(int type) {
        File photoFile = createPhotoFile(type);
        if (photoFile == null) {
            return null;
        }
        photoPath = photoFile.getAbsolutePath();
        Uri fileUri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(activity.getApplicationContext(),
                    activity.getPackageName() + ".edu.provider", photoFile);
        } else {
            fileUri = Uri.fromFile(photoFile);
        }
        return fileUri;
    }

    @Override
    public void appendMessage(ChatMessage message) {
        messageList.addMessage(message);
    }

    @Override
    public void endConsultation() {
        presenter.onEnd();
        dismiss();
    }

    @Override
    public void setMessages(List<ChatMessage> messages) {
        // Any non-empty batch hides the logo until onConsultationStarted shows it again.
        if (logoView.getVisibility() == View.VISIBLE && !CollectionUtils.isEmpty(messages)) {
            logoView.setVisibility(View.GONE);
        }
        messageList.appendMessages(messages);
    }

    @Override
    public void showConsultation() {
        // Unlike a bare show, this enables cancelling by outside touch and the back key first.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        show();
    }

    @Override
    public void addMessages(List<ChatMessage> messages) {
        if (logoView.getVisibility() == View.VISIBLE && !CollectionUtils.isEmpty(messages)) {
            logoView.setVisibility(View.GONE);
        }
        messageList.setMessages(messages);
    }

    /**
     * Click tracking goes through EventBus as a LiveRoomClickTrackEvent named "LiveRoomClick" with
     * the consultation seat label; the last argument is always null here.
     */
    private void trackEvent(String eventName) {
        EventBus.getDefault().post(new LiveRoomClickTrackEvent("LiveRoomClick",
                getContext().getResources().getString(R.string.event_belong_seat_consultation), eventName, null));
    }

    /**
     * The intent is not read: with EXTRA_OUTPUT the camera saves into photoPath and may return no
     * data. An empty path sends nothing; otherwise one image is posted as not original size.
     */
    private void handleTakePhoto(Intent data) {
        LiveLog.warn("ConsultationView", "handleTakePhoto " + photoUri);
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }
        String photoFullPath = photoPath;
        List<String> images = new ArrayList<>();
        images.add(photoFullPath);
        EventBus.getDefault().post(new SendImagesEvent(PanelType.Consultation, images, false));
    }

    /**
     * Teardown: detaches from the presenter and closes the popup and the dialog without tracking a
     * close click.
     */
    @Override
    public void destroy() {
        if (presenter != null) {
            presenter.onEnd();
        }
        dismissPopup();
        super.dismiss();
        super.destroy();
    }

    @Override
    public void setPresenter(ChatView presenter) {
        this.presenter = presenter;
        presenter.accept(this);
    }

    @Override
    public void setMessage(ChatMessage message) {
        messageList.updateMessage(message);
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void onStateChanged(ImState state) {
        // The sound flag alone decides whether the user list can be opened (arrow shown, name
        // layout clickable); an open popup closes when either the connection or sound is off.
        boolean clickable = state.isSoundEnabled();
        if (clickable) {
            arrowIcon.setVisibility(View.VISIBLE);
        } else {
            arrowIcon.setVisibility(View.GONE);
        }
        nameLayout.setClickable(clickable);
        if (!state.isConnected() || !state.isSoundEnabled()) {
            dismissPopup();
        }
    }

    private File createPhotoFile(int type) {
        // Names are IMG_ plus a yyyyMMdd_HHmmss timestamp and .jpg; only type 1 yields a file, so
        // any other type returns null, as does a failed mkdirs.
        File picDir = new File(activity.getExternalCacheDir().getAbsolutePath(), LC_DIR + "/" + LC_CAM);
        if (!picDir.exists() && !picDir.mkdirs()) {
            LiveLog.error("ConsultationView", "failed to create directory");
            return null;
        }
        File file = null;
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (type == 1) {
            String photoPath = picDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";
            file = new File(photoPath);
        }
        return file;
    }

    @Override
    public void updateUserList(UserListData userListData, int targetUserIndex) {
        // The popup is refreshed only while open; a positive targetUserIndex replaces the
        // selection, while 0 or a negative value keeps the previous one.
        if (isPopupShowing()) {
            if (targetUserIndex > 0) {
                selectedIndex = targetUserIndex;
            }
            showUserList(userListData.a());
        }

        // Recomputed from the full list on every call: the red dot shows when any item is unread;
        // e.g. flags [false, true, false] stop at the second item and show it.
        boolean unread = false;
        for (ConsultationItem user : userListData.a()) {
            if (user.isUnread()) {
                unread = true;
                break;
            }
        }
        redDot.setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onConsultationStarted(long consultationId, String name, long userId, List<ChatMessage> history) {
        nameLayout.setVisibility(View.VISIBLE);
        consultationName.setText(name);
        inputView.setHint("欢迎咨询...");
        inputView.setClickable(true);
        refreshLayout.setEnabled(true);

        messageList.setMyUid(consultationId);
        messageList.clearMessages();
        messageList.setMessages(history);
        // An empty history still scrolls to the bottom and, when showLogo is set, shows the logo
        // in place of messages.
        if (CollectionUtils.isEmpty(history)) {
            presenter.scrollToBottom();
            if (showLogo) {
                logoView.setVisibility(View.VISIBLE);
            }
        } else {
            logoView.setVisibility(View.GONE);
        }

        // Falls back to the presenter's list when none is cached, then selects the item whose
        // getDuration() equals userId; e.g. values [7, 12, 30] with userId 12 give selectedIndex
        // 1, and no match keeps the old index.
        if (CollectionUtils.isEmpty(users)) {
            users = presenter.getMessages();
        }

        if (!CollectionUtils.isEmpty(users)) {
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).getDuration() == userId) {
                    selectedIndex = i;
                    return;
                }
            }
        }
    }


    @Override
    public void updateMessageStatus(ChatMessage message, long newTime, long oldTime) {
        messageList.updateMessageState(message, newTime, oldTime);
    }

    private void handlePickImage(Intent data) {
        LiveLog.warn("ConsultationView", "handlePickImage");
        // Reads the picker's "SELECTED_PHOTOS" path list and "ORIGIN_PHOTO" flag, default false,
        // and posts both unchanged in one SendImagesEvent.
        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        boolean isOrigin = data.getBooleanExtra("ORIGIN_PHOTO", false);
        EventBus.getDefault().post(new SendImagesEvent(PanelType.Consultation, photos, isOrigin));
    }

    /**
     * Not an override: the host activity must forward results here because the camera and picker
     * were started on it. Only RESULT_OK is handled, for code 2334 with data or code 100 with or
     * without it; anything else is just logged.
     */
    public void onActivityResult(int i, int i1, Intent intent) {
        LiveLog.warn("ConsultationView", "onActivityResult " + i + ", " + i1);
        if (i == REQUEST_CODE_PICK_PHOTO && i1 == Activity.RESULT_OK && intent != null) {
            handlePickImage(intent);
        }
        if (i == REQUEST_CODE_TAKE_PHOTO && i1 == Activity.RESULT_OK) {
            handleTakePhoto(intent);
        }
    }

}
