/*
 * Shows one status screen at a time (loading spinner, error, empty, or a custom icon with text) by
 * changing one inflated layout in place. initView runs in every constructor and caches the inner
 * container, icon, text and progress bar, and every show method then edits those same views. A
 * background colour, an image layout rule or a hidden icon stays in place until a later call
 * changes it. setOnClickListener only stores the listener, and showErrorState is the one place
 * that attaches it to the inner container; most other show methods clear it.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.umeng.pro.NetworkUtils2;
import com.umeng.pro.ApiException3;

public class LoadingDataStatusView extends FrameLayout {

    private View emptyLayout;
    private ImageView errorImage;
    private TextView errorText;
    private ProgressBar loadingBar;
    private OnClickListener clickListener = null;

    public LoadingDataStatusView(Context context) {
        super(context);
        initView();
    }

    public LoadingDataStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingDataStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with a null root means the XML root's layout attributes are not used as
        // params, so addView gives the layout the frame's default params.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.layout_calendar_data_failed, null);
        emptyLayout = layout.findViewById(R.id.rl_no_data);
        // Starts grey, but several show methods switch it to white or another colour and no method
        // switches it back.
        emptyLayout.setBackgroundColor(getResources().getColor(R.color.platform_common_act_bg_gray_color));
        errorImage = (ImageView) layout.findViewById(R.id.iv_error_page);
        errorText = (TextView) layout.findViewById(R.id.tv_error_page_desc);
        loadingBar = (ProgressBar) layout.findViewById(R.id.loading_progress_bar);
        addView(layout);
    }

    /**
     * The cast means the icon's parent in the inflated layout must be a RelativeLayout, or this
     * throws ClassCastException. The dp value is converted to pixels before it is set.
     */
    private void setErrorViewMargin(int topMarginDp) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) errorImage.getLayoutParams();
        lp.topMargin = DensityUtils.dp2px(getContext(), topMarginDp);
        errorImage.setLayoutParams(lp);
    }

    public void showLoadError(Throwable t) {
        // With no connection the network message is shown whatever t is; the exception is checked
        // only when the device is connected.
        if (NetworkUtils2.isNetworkConnected(getContext())) {
            if (null != t && t instanceof ApiException3) {
                ApiException3 apiException = (ApiException3) t;
                // A non-zero code is shown in brackets in the message, so code 500 gives text
                // containing "(500)". Code 0 gets the same text as a non-API error.
                if (0 != apiException.getCode()) {
                    showErrorImage(R.mipmap.platform_icon_warn_error,
                            "获取数据异常(" + apiException.getCode() + ")，点击屏幕刷新");
                } else {
                    showErrorImage(R.mipmap.platform_icon_warn_error, "获取数据异常，点击屏幕刷新");
                }
            } else {
                showErrorImage(R.mipmap.platform_icon_warn_error, "获取数据异常，点击屏幕刷新");
            }
        } else {
            showErrorImage(R.mipmap.platform_icon_warn_error, "网络不给力，点击屏幕刷新");
        }
    }

    public void showLoadErrorDefault() {
        // Passing null means that, when connected, the generic message without a code is shown.
        showLoadError(null);
    }

    public void showErrorHideProgress(@DrawableRes int iconResId, String text) {
        setVisibility(View.VISIBLE);
        // Unlike showErrorWithMargin, this also hides the progress bar. Neither method makes the
        // icon or text visible again, so after showLoading they stay invisible.
        setErrorViewMargin(50);
        errorImage.setImageResource(iconResId);
        errorText.setText(text);
        emptyLayout.setOnClickListener(null);
        loadingBar.setVisibility(View.GONE);
    }

    public void showErrorWithMargin(@DrawableRes int iconResId, String text) {
        setVisibility(View.VISIBLE);
        setErrorViewMargin(50);
        errorImage.setImageResource(iconResId);
        errorText.setText(text);
        emptyLayout.setOnClickListener(null);
    }

    public void showInvalidState(String text) {
        // The white background persists into later states that do not set their own colour.
        emptyLayout.setBackgroundColor(getResources().getColor(R.color.platform_common_white));
        setVisibility(View.VISIBLE);
        errorImage.setImageResource(R.mipmap.img_cs_knowledge_detail_invalid);
        errorText.setText(text);
        emptyLayout.setOnClickListener(null);
    }

    public void showStatusKeepProgress(@DrawableRes int iconResId, String text) {
        setVisibility(View.VISIBLE);
        errorImage.setImageResource(iconResId);
        errorText.setText(text);
        emptyLayout.setOnClickListener(null);
    }

    public void showStatusWithBgRes(@DrawableRes int iconResId, String text, @ColorRes int color) {
        setVisibility(View.VISIBLE);
        if (emptyLayout != null) {
            // The colour argument is a resource id that is resolved here, not a colour value.
            emptyLayout.setBackgroundColor(getResources().getColor(color));
        }
        errorImage.setImageResource(iconResId);
        errorText.setText(text);
        emptyLayout.setOnClickListener(null);
        loadingBar.setVisibility(View.GONE);
        errorImage.setVisibility(View.VISIBLE);
        errorText.setVisibility(VISIBLE);
    }

    public void centerErrorImage() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) errorImage.getLayoutParams();
        // The rule is added and never removed, so a later setErrorViewMargin changes the margin
        // but the icon stays centred. setImageMarginTop is what replaces the params and drops the
        // rule.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.topMargin = 0;
        errorImage.setLayoutParams(lp);
    }

    /**
     * Unlike the other show methods, this one leaves the click listener as it was, so a retry
     * listener from an earlier error stays active.
     */
    public void showStatusWithBgColor(@DrawableRes int iconResId, String text, @ColorInt int color) {
        emptyLayout.setBackgroundColor(color);
        setVisibility(View.VISIBLE);
        centerErrorImage();
        errorImage.setImageResource(iconResId);
        errorText.setText(text);
        errorImage.setVisibility(View.VISIBLE);
        errorText.setVisibility(VISIBLE);
        hideProgress();
    }

    public void showStatusWhiteBg(@DrawableRes int iconResId, String text) {
        showStatusWithBgColor(iconResId, text, getResources().getColor(R.color.platform_common_white));
    }

    public void showStatusImage(@DrawableRes int iconResId, String text) {
        setVisibility(View.VISIBLE);
        errorImage.setImageResource(iconResId);
        errorText.setText(text);
        emptyLayout.setOnClickListener(null);
    }

    public void showErrorImage(@DrawableRes int iconResId, String text) {
        // Every error path ends here, which makes it the only public entry that attaches the
        // stored click listener.
        showErrorState(iconResId, text, false);
    }

    public void setImageMarginTop(int top) {
        // Copying from the plain ViewGroup.LayoutParams type keeps only width and height, so
        // earlier rules and margins, including CENTER_IN_PARENT, are dropped before horizontal
        // centring and the new top margin are applied.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(errorImage.getLayoutParams());
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.setMargins(0, DensityUtils.dp2px(getContext(), top), 0, 0);
        errorImage.setLayoutParams(lp);
    }

    public void setErrorImageSize(int width, int height) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) errorImage.getLayoutParams();
        // Width and height are used as raw pixels, with no dp conversion as in the margin helpers.
        lp.width = width;
        lp.height = height;
        errorImage.setLayoutParams(lp);
    }

    public void setLoadingBackgroundColor(int color) {
        if (emptyLayout != null) {
            emptyLayout.setBackgroundColor(color);
        }
    }

    public void showLoading() {
        // INVISIBLE keeps the icon and text in the layout, so they still take space around the
        // spinner. Show methods that do not reset visibility leave them hidden.
        errorImage.setVisibility(View.INVISIBLE);
        errorText.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        emptyLayout.setOnClickListener(null);
    }

    public void showWhiteEmpty(String hint) {
        emptyLayout.setBackgroundColor(getResources().getColor(R.color.platform_common_white));
        setVisibility(View.VISIBLE);
        errorImage.setImageResource(R.mipmap.platform_empty);
        errorText.setText(hint);
        emptyLayout.setOnClickListener(null);
    }

    public void showImageStatus(@DrawableRes int iconResId, String text) {
        setVisibility(View.VISIBLE);
        errorImage.setImageResource(iconResId);
        errorText.setText(text);
        emptyLayout.setOnClickListener(null);
        loadingBar.setVisibility(View.GONE);
        errorImage.setVisibility(View.VISIBLE);
        errorText.setVisibility(VISIBLE);
    }

    public void showDefaultError() {
        // Same result as showLoadErrorDefault.
        showLoadError(null);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void showWhiteStatus(int iconResId, String text) {
        emptyLayout.setBackgroundColor(getResources().getColor(R.color.platform_common_white));
        setVisibility(View.VISIBLE);
        errorImage.setImageResource(iconResId);
        errorText.setText(text);
        emptyLayout.setOnClickListener(null);
    }

    public void showEmptyWithBgRes(String hint, int bgColor) {
        if (emptyLayout != null) {
            // bgColor is a colour resource id resolved through getColor, not a colour value.
            emptyLayout.setBackgroundColor(getResources().getColor(bgColor));
        }
        setVisibility(View.VISIBLE);
        errorImage.setImageResource(R.mipmap.platform_empty);
        errorText.setText(hint);
        emptyLayout.setOnClickListener(null);
        loadingBar.setVisibility(View.GONE);
    }

    public void showEmptyText(String hint) {
        setVisibility(View.VISIBLE);
        errorImage.setImageResource(R.mipmap.platform_empty);
        errorText.setText(hint);
        emptyLayout.setOnClickListener(null);
        loadingBar.setVisibility(View.GONE);
        errorImage.setVisibility(View.VISIBLE);
        errorText.setVisibility(VISIBLE);
    }

    // Only the error state makes the layout clickable, so the user can tap to retry.
    protected void showErrorState(@DrawableRes int iconResId, String text, boolean hideProgress) {
        setVisibility(View.VISIBLE);
        errorImage.setImageResource(iconResId);
        errorText.setText(text);
        loadingBar.setVisibility(View.GONE);
        errorImage.setVisibility(View.VISIBLE);
        errorText.setVisibility(VISIBLE);
        // Attaches whatever listener was last passed to setOnClickListener. If none was passed,
        // this is null.
        emptyLayout.setOnClickListener(clickListener);
    }

    public void showTextWithImage(String text, int imageId) {
        setVisibility(View.VISIBLE);
        errorImage.setImageResource(imageId);
        errorText.setText(text);
        emptyLayout.setOnClickListener(null);
        loadingBar.setVisibility(View.GONE);
    }

    public void hideProgress() {
        // Only hides the bar; the icon and text keep their current visibility.
        loadingBar.setVisibility(View.GONE);
    }

    public void setBackground(int color) {
        // This overload takes a colour value and colours only the inner container, not the frame
        // itself.
        emptyLayout.setBackgroundColor(color);
    }

    public void showImageOnly(@DrawableRes int iconResId, String text) {
        setVisibility(View.VISIBLE);
        errorImage.setImageResource(iconResId);
        errorText.setText(text);
        emptyLayout.setOnClickListener(null);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Storing the listener instead of calling super means taps on the frame are never handled.
        // A listener set while an error is already shown takes effect only at the next
        // showErrorState call.
        clickListener = l;
    }
}
