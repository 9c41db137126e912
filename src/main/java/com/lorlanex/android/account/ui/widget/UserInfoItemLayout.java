/*
 * Builds a settings row in code: on the left the title read from the layout's android:text, on the
 * right a grey single-line value, and optionally a round avatar. getRightText and setRightText
 * read and write the value text. On its first call refreshAvatar swaps that text for an avatar
 * view. Each call then loads the current user's face url from UserManager into the avatar with
 * Glide.
 */
package com.lorlanex.android.account.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.umeng.pro.UserManager;

/**
 * One row of the user-info screen: the item's name on the left (the android:text of the layout),
 * its value on the right, and for the avatar row the user's round avatar.
 */
public class UserInfoItemLayout extends RelativeLayout {

    private TextView leftTextView;
    private TextView rightTextView;
    private ImageView avatarView;

    public UserInfoItemLayout(Context context) {
        this(context, null);
    }

    public UserInfoItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = DensityUtils.dp2px(context, 16);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(DensityUtils.dp2px(context, 52));

        // Reads only android:text from the XML attributes, and the array is recycled once read.
        // Without the attribute, title is null and the left text stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();

        leftTextView = new TextView(context);
        // The left view needs an id so that the right view can be placed RIGHT_OF it.
        leftTextView.setId(generateViewId());
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftTextView.setTextColor(Color.parseColor("#333333"));
        leftTextView.setText(title);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftTextView, leftParams);

        rightTextView = new TextView(context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightTextView.setTextColor(Color.parseColor("#999999"));
        rightTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        rightTextView.setSingleLine(true);
        rightTextView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        // Right-aligned yet bounded on the left by the title, so a long value ends in an ellipsis
        // instead of covering the title.
        rightParams.addRule(RIGHT_OF, leftTextView.getId());
        rightParams.leftMargin = padding;
        addView(rightTextView, rightParams);
    }

    public String getRightText() {
        // The text as shown; an empty string until something is set.
        return rightTextView.getText().toString();
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
    }

    /**
     * Shows the logged-in user's avatar at the right of the row, the default avatar while it has
     * none or loads.
     */
    public void refreshAvatar() {
        // The avatar view is made and added on the first call only, and later calls reuse it. The
        // value text is hidden then, so it does not sit under the 40dp avatar.
        if (avatarView == null) {
            avatarView = new CircleImageView(getContext());
            int size = DensityUtils.dp2px(getContext(), 40);
            LayoutParams params = new LayoutParams(size, size);
            params.addRule(ALIGN_PARENT_RIGHT);
            params.addRule(CENTER_VERTICAL);
            int margin = DensityUtils.dp2px(getContext(), 6);
            params.topMargin = margin;
            params.bottomMargin = margin;
            addView(avatarView, params);
            rightTextView.setVisibility(GONE);
        }
        User user = UserManager.getInstance().getUser();
        // With no logged-in user the url is null, so Glide shows the error image, which is the
        // same default avatar.
        String face = user != null ? user.face : null;
        Glide.with(getContext()).load(face).placeholder(R.mipmap.default_ic_avatar)
                .error(R.mipmap.default_ic_avatar).dontAnimate().into(avatarView);
    }
}
