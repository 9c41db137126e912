/*
 * Shows a bottom popup that offers three share targets in a grid and reports the chosen one by its
 * view id. showAtBottom makes the popup focusable and dims the host window to half alpha. Every
 * close path goes through dismiss: an outside touch, the back key, the close button, a tap on the
 * content or picking a target. The dismiss listener then restores full alpha. The context must be
 * an Activity, because the dimming casts it to one.
 */
package com.zaltenex.newclass.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SharePopupWindow extends PopupWindow {
    /**
     * The three arrays are parallel, so index i gives the icon, the id reported to the listener
     * and the label of the i-th cell.
     */
    private static final int[] SHARE_ICONS = {R.mipmap.share_moments, R.mipmap.share_wechat, R.mipmap.share_more};
    private static final int[] SHARE_IDS = {R.id.share_friend_circle, R.id.share_wechat, R.id.share_more};
    private static final String[] SHARE_NAMES = {"朋友圈", "微信好友", "更多"};
    private Context context;
    private OnShareItemClickListener shareListener;

    static class ViewHolder {
        ImageView icon;
        TextView label;
    }

    private static class ShareAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return SHARE_NAMES.length;
        }

        @Override
        public Object getItem(int position) {
            return SHARE_IDS[position];
        }

        /**
         * The grid passes this value as the id argument of its item-click callback, which is cast
         * back to int for onShareSelected.
         */
        @Override
        public long getItemId(int position) {
            return SHARE_IDS[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.item_share, null);
                viewHolder = new ViewHolder();
                viewHolder.icon = (ImageView) convertView.findViewById(com.mobile.auth.R.id.image);
                viewHolder.label = (TextView) convertView.findViewById(butterknife.R.id.text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.label.setText(SHARE_NAMES[position]);
            viewHolder.icon.setImageResource(SHARE_ICONS[position]);
            return convertView;
        }
    }

    public SharePopupWindow(Context context, OnShareItemClickListener shareListener) {

        super();
        this.context = context;

        LayoutInflater infalInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = infalInflater.inflate(R.layout.layout_share_window, null);
        /*
		 * 设置PopupWindow的View
		 */
        this.setContentView(view);

        final GridView gridView = view.findViewById(R.id.grid_view);
        // 设置弹出窗体的宽高
        this.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with the interceptor below, an outside touch arrives as ACTION_OUTSIDE and
        // closes the popup.
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());

        this.setAnimationStyle(R.style.ShareMenuWindowAnimationStyle);

        this.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }

                return false;
            }
        });
        // Each dismissal resets the window alpha to 1.0, undoing the 0.5 set by showAtBottom.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        view.setOnClickListener(v -> {
            dismiss();
            setFocusable(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        this.shareListener = shareListener;

        gridView.setAdapter(new ShareAdapter());
        // The popup closes before the callback runs, and the click is tracked whether or not a
        // listener is set.
        gridView.setOnItemClickListener((parent, view1, position, id) -> {
            dismiss();
            if (SharePopupWindow.this.shareListener == null) {
                SensorsDataAutoTrackHelper.trackListView(parent, view1, position);
                return;
            }
            SharePopupWindow.this.shareListener.onShareSelected((int) id);
            SensorsDataAutoTrackHelper.trackListView(parent, view1, position);
        });

        ImageButton btnClose = view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setFocusable(false);
    }

    public void showAtBottom(View root) {
        // 使其聚集
        this.setFocusable(true);
        // Dims the host window while the popup is shown.
        this.setWindowAlpha(0.5f);
        // 显示窗口
        this.showAtLocation(root, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    public void setWindowAlpha(float alpha) { //透明度
        // The alpha is written back into the attributes of the host Activity's window, where 1.0
        // is fully opaque and 0.5 is half dimmed.
        WindowManager.LayoutParams lp = ((Activity) (context)).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) (context)).getWindow().setAttributes(lp);
    }

    public interface OnShareItemClickListener {
        public void onShareSelected(int checkedId);
    }
}
