/*
 * Shows a consult-teacher dialog with the teacher's avatar, name and QR code, plus consult and
 * close actions. The views are bound in the constructor, so showDialog can fill and show the
 * dialog right after it is built. The consult button runs the optional listener and then closes
 * the dialog.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.velrono.data.server.goodsdetail.entity.ConsultTeacher;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TeacherConsultDialog extends Dialog {

    private CircleImageView mTeacherAvatar;
    private TextView mTeacherName;
    private ImageView mQRCodeView;
    private TextView mConsultButton;
    private View.OnClickListener mConsultClickListener;

    public TeacherConsultDialog(@NonNull Context context) {
        // Uses the bottom dialog style by default.
        this(context, R.style.bottom_dialog);
    }

    public TeacherConsultDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        setContentView(R.layout.goods_detail_layout_dialog_teacher_consult);
        mTeacherAvatar = findViewById(R.id.lc_teacher_avatar);
        mTeacherName = findViewById(R.id.text_teacher_name);
        mQRCodeView = findViewById(R.id.image_qr_code);
        mConsultButton = findViewById(R.id.text_consult);
        // The outside listener runs first, then the dialog dismisses and the click is logged.
        mConsultButton.setOnClickListener(v -> {
            if (mConsultClickListener != null) {
                mConsultClickListener.onClick(v);
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.icon_close).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // A fully transparent window background (color value 0), so only the layout's own
        // background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setConsultClickListener(View.OnClickListener listener) {
        mConsultClickListener = listener;
    }

    /**
     * Needs a non-null teacher. An empty avatar or QR code URL skips loading, so that view keeps
     * whatever image it already had; the name is always set.
     */
    public void showDialog(ConsultTeacher teacher) {
        if (!TextUtils.isEmpty(teacher.getAvatar())) {
            DrawableRequestBuilder avatarRequest = Glide.with(getContext())
                    .load(teacher.getAvatar());
            // The default avatar is shown as the placeholder while the avatar loads.
            avatarRequest.placeholder(R.mipmap.ic_avatar_default);
            avatarRequest.into(mTeacherAvatar);
        }
        if (!TextUtils.isEmpty(teacher.getQrCodeUrl())) {
            Glide.with(getContext())
                    .load(teacher.getQrCodeUrl())
                    .into(mQRCodeView);
        }
        mTeacherName.setText(teacher.getName());
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Centers the window each time it is shown, replacing the window's current gravity.
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        show();
    }
}
