/*
 * Shows a list in a wheel picker inside a dialog that sits at the bottom of the screen and spans
 * the full screen width. The constructor binds the views, sizes the window and loads the data.
 * Pressing the confirm button reports the wheel's index to a listener and remembers it. Every time
 * the dialog is shown, the wheel returns to that remembered index, so a scroll followed by cancel
 * is undone on the next show.
 */
package com.zaltenex.newclass.cspro.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.contrarywind.view.WheelView;
import com.cs.crazyschool.R;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.contrarywind.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import java.util.List;

public class WheelViewSelectDataDialog<T> extends Dialog {

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.wheelview_learn_time)
    WheelView mWheelviewSelectData;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;

    private List<T> mDataList;
    private int mLastSelectIndex;

    public WheelViewSelectDataDialog(Context context, List<T> dataList) {
        this(context, dataList, false);
    }

    /**
     * When wrapAdapterData is true, the container is fixed at 140dp and the wheel shows 5 rows;
     * otherwise the layout's own sizes are kept.
     */
    public WheelViewSelectDataDialog(Context context, List<T> dataList, boolean wrapAdapterData) {
        super(context, R.style.school_remind_time_dialog);
        setContentView(R.layout.dialog_select_time);
        // The annotated fields stay null until this bind runs, so every use of them below must
        // come after it.
        ButterKnife.bind(this);
        if (wrapAdapterData) {
            int height = DensityUtils.dip2px(140.0F);
            ViewGroup.LayoutParams layoutParams = mFlContainer.getLayoutParams();
            // If the container has no layout params yet, new ones are made with a width of
            // MATCH_PARENT.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            } else {
                layoutParams.height = height;
            }
            mWheelviewSelectData.setItemsVisibleCount(5);
            mFlContainer.setLayoutParams(layoutParams);
        }
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = DensityUtils.getScreenWidth(getContext());
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setWindowAnimations(R.style.hq_common_dialog_from_bottom_anim);
        // Runs last because it needs the bound wheel and registers the show listener on the
        // finished dialog.
        initData(dataList);
    }

    private void initData(List<T> dataList) {
        mDataList = dataList;
        mWheelviewSelectData.setCurrentItem(0);
        mWheelviewSelectData.setDividerType(WheelView.DividerType.FIX_LENGTH);
        mWheelviewSelectData.setAdapter(new ArrayWheelAdapter<>(mDataList));
        mWheelviewSelectData.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });
        // Restores mLastSelectIndex, which starts at 0 and changes only on confirm or
        // setCurrentItem. For example, confirm at index 3, then reopen, scroll to 5 and cancel:
        // the next show puts the wheel back on 3.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // 恢复上一次的显示
                resumeLastSelected();
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // The listener is called, and the index remembered, only when both the listener
                // and the list are non-null. The dialog is dismissed in every case.
                if (mOnSelecteDataListener != null && mDataList != null) {
                    mLastSelectIndex = mWheelviewSelectData.getCurrentItem();
                    mOnSelecteDataListener.onSelectDataIndex(mLastSelectIndex);
                }
                dismiss();
                break;
        }
    }

    public void resumeLastSelected() {
        try {
            if (mWheelviewSelectData != null) {
                mWheelviewSelectData.setCurrentItem(mLastSelectIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also stores the index so that later shows restore it. Any exception thrown by the wheel is
     * printed and swallowed, and in that case the index is not stored.
     */
    public void setCurrentItem(int selectIndex) {
        try {
            if (mWheelviewSelectData != null) {
                mWheelviewSelectData.setCurrentItem(selectIndex);
                mLastSelectIndex = selectIndex;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCyclic(boolean cyclic) {
        if (mWheelviewSelectData != null) {
            mWheelviewSelectData.setCyclic(cyclic);
        }
    }

    public interface OnSelecteDataListener {
        void onSelectDataIndex(int index);
    }

    /**
     * Package-private and null until setOnSelectDataListener is called; while it is null, confirm
     * only dismisses the dialog.
     */
    OnSelecteDataListener mOnSelecteDataListener;

    public void setOnSelectDataListener(OnSelecteDataListener listener) {
        mOnSelecteDataListener = listener;
    }

}
