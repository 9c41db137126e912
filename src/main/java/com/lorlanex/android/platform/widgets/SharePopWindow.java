/*
 * Shows a full-screen share popup with two share targets, a cancel view and a header area that can
 * hold caller content or an image. initView runs from the constructor. It inflates the layout,
 * routes the four clickable views to this object's onClick, and keeps the header container and
 * root view. Each of those clicks dismisses the popup first and then calls the matching
 * ShareListener method if one is set. The share methods only forward their arguments to WxShare
 * and leave the popup's state alone.
 */
package com.lorlanex.android.platform.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.WxShare;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;

public class SharePopWindow extends HqPopupWindow implements View.OnClickListener{

	private Context context;

    protected View rootView;
    private View wechatView;
    private View friendsView;
	private ShareListener shareListener;

	private ViewGroup headerLayout;

	public interface ShareListener {
		void onWechatShareClick();
		void onFriendShareClick();
		void onCancelClick();
		void onContentHeaderViewClick();
	}
	public SharePopWindow(Context context) {
	    super(context);
		this.context = context;
        // initView inflates from the stored context, so it must come after the assignment; fields
        // declared in a subclass are not yet set when an override of initView runs here.
        initView();
    }

	public void setShareListener(ShareListener shareListener) {
		this.shareListener = shareListener;
	}

    protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.platform_window_share_pop, null);
        headerLayout = view.findViewById(R.id.share_header_content_layout);
        wechatView = view.findViewById(R.id.common_share_pop_wechat_view);
        friendsView = view.findViewById(R.id.common_share_pop_friends_view);
        View cancelView = view.findViewById(R.id.common_share_pop_cancel_view);
        wechatView.setOnClickListener(this);
        friendsView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        headerLayout.setOnClickListener(this);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		rootView = view;
        this.setContentView(view);
        // Handles key events that reach the inflated root view: a back press dismisses the popup
        // and returns true so the key is consumed.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    SharePopWindow.this.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

	/**
	 * Sets PopupWindow's private mLayoutInScreen field to true by reflection on API 21 and later
	 * and does nothing on earlier levels. If the field cannot be found or set, the exception is
	 * printed and the popup keeps its current setting.
	 */
	public void fixLayoutInScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.set(this, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		final int id = v.getId();
	    if (id == R.id.common_share_pop_wechat_view) {
            // Dismiss is requested before the listener runs, so a listener that starts sharing or
            // opens another window does so after this popup has been asked to close.
            dismiss();
            if (shareListener != null) {
				shareListener.onWechatShareClick();
			}
        } else if (id == R.id.common_share_pop_friends_view) {
            dismiss();
            if (shareListener != null) {
				shareListener.onFriendShareClick();
			}
        } else if (id == R.id.common_share_pop_cancel_view) {
            dismiss();
            if (shareListener != null) {
				shareListener.onCancelClick();
			}
        } else if (id == R.id.share_header_content_layout) {
        	dismiss();
        	if (shareListener != null) {
        		shareListener.onContentHeaderViewClick();
			}
        }
		// Runs after the branch for every click, including ids that match none of the four.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	public void hideWechatView() {
		if (wechatView != null) {
			wechatView.setVisibility(View.GONE);
		}
	}

	@Override
	public ViewGroup getContentView() {
		return headerLayout;
	}

	public void addContentView(View view) {
		// Appends without clearing, unlike setHeaderImage, which removes existing header children
		// first.
		headerLayout.addView(view);
	}

	public void setHeaderImage(Bitmap bitmap) {
		if (context == null || bitmap == null || headerLayout == null){
			return;
		}
		headerLayout.removeAllViews();
		ImageView imageView = new ImageView(context);
		// -1 is MATCH_PARENT on both sides, so the image fills the header inside margins of 50dp
		// top, 30dp bottom, 30dp left and 15dp right.
		ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, -1);
		marginLayoutParams.topMargin = DensityUtils.dp2px(50);
		marginLayoutParams.bottomMargin = DensityUtils.dp2px(30);
		marginLayoutParams.leftMargin = DensityUtils.dp2px(30);
		marginLayoutParams.rightMargin = DensityUtils.dp2px(15);
		imageView.setImageBitmap(bitmap);
		headerLayout.addView(imageView,marginLayoutParams);
	}

	public void shareLink(Activity activity, String webUrl, String webDescription, String webTitle, String webImageUrl, Bitmap thumb){
		// Passes true as the last shareMiniProgram argument; shareLinkWithCallback makes the same
		// call with that flag chosen by the caller.
		WxShare.shareMiniProgram(activity, webUrl, webDescription, webTitle, webImageUrl, thumb,true);
	}

	public void shareLinkWithCallback(Activity activity, String webUrl, String webDescription, String webTitle, String webImageUrl, Bitmap thumb,boolean isNeedReq){
		WxShare.shareMiniProgram(activity, webUrl, webDescription, webTitle, webImageUrl, thumb,isNeedReq);
	}

	public void shareText(Activity activity, int shareType, String webUrl, String webTitle){
		WxShare.shareLink(activity,shareType,webUrl, webTitle);
	}

	public void shareBitmap(Activity activity, Bitmap bitmap, int shareType){
		WxShare.shareImage(activity,bitmap, shareType);
	}
}
