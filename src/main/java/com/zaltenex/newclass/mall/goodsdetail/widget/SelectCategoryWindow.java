/*
 * Shows a full-screen popup from the bottom that lists second-level categories as tags in a flow
 * layout. setData builds a tag adapter from the items and marks the checked one. Tapping a tag
 * reports its position to the listener and closes the popup, and the close view also closes it.
 * The layout is inflated once in the constructor, so setData, setOnSelectListener and show can be
 * called in any order.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.flowlayout.FlowLayout;
import com.lorlanex.android.platform.widgets.flowlayout.TagAdapter;
import com.lorlanex.android.platform.widgets.flowlayout.TagFlowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.NamedItem;

import java.util.List;

/**
 * 选择二级分类筛选PopupWindow
 */

public class SelectCategoryWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Used to inflate both the content view and each tag view.
     */
    private Context mContext;

    private TagFlowLayout mTagFlowLayout;
    private View mCloseView;

    private OnSelectListener mOnSelectListener;

    public interface OnSelectListener {
        /**
         * Receives the index of the tapped tag within the list passed to setData.
         */
        void onSelected(int position);
    }

    public SelectCategoryWindow(Context context) {
        this(context, null);
    }

    public SelectCategoryWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.select_category_layout, null);
        mCloseView = contentView.findViewById(R.id.select_second_category_close_view);
        mCloseView.setOnClickListener(this);

        mTagFlowLayout = (TagFlowLayout) contentView.findViewById(R.id.flow_layout);

        setContentView(contentView);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks on other views do not dismiss the popup, but they are still reported to the
        // analytics helper.
        if (v.getId() == R.id.select_second_category_close_view) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each call replaces the adapter and the tag click listener. checkedPosition is passed to the
     * flow layout's setSelected after the adapter is set, so it is an index into datas.
     */
    public void setData(List<NamedItem> datas, int checkedPosition) {
        TagAdapter adapter = new TagAdapter<NamedItem>(datas) {
            @Override
            public View getView(FlowLayout parent, int position, NamedItem s) {
                // Each tag is inflated without a parent; the flow layout attaches it.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag__schedule_goods_alias, null);
                tv.setText(s.name);
                return tv;
            }

            @Override
            public boolean isEnable(int position) {
                // Every tag is enabled, so any tag can be tapped.
                return true;
            }
        };
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The listener is read when a tag is tapped, so it may be set before or after
                // setData.
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelected(position);
                }
                dismiss();
                return true;
            }
        });
        mTagFlowLayout.setAdapter(adapter);
        mTagFlowLayout.setSelected(checkedPosition);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void show(View view) {
        // Shows the popup at the bottom of the given view's window with no offset.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
