/*
 * Shows a popup, opened with the bottom-dialog animation, that holds a grid of homework answer
 * cards so the user can jump to a question by tapping its card. The constructor inflates the
 * layout and creates the adapter. Callers then load items with setData, choose the legend with
 * setIsAnalyzeView and mark the current card with setSelectPosition. A tap on a card updates the
 * adapter's selection, reports the position to the registered OnHomeworkSelectListener and then
 * closes the dialog. The adapter is the state all these methods share, so each setter notifies it
 * again after changing it.
 */
package com.zaltenex.newclass.studycenter.homework.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.studycenter.homework.adapter.HomeworkCardAdapter;
import com.zaltenex.newclass.widget.PopupDialog;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.HomeworkCardItem;

import java.util.List;

public class HomeworkCardWindow extends PopupDialog {

    private static final String LOG_TAG = HomeworkCardWindow.class.getSimpleName();

    private HomeworkCardAdapter mAdapter;
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Receives the tapped card's grid position; it may stay null, and then a tap only selects the
     * card and dismisses.
     */
    private OnHomeworkSelectListener onHomeworkSelectListener;

    /**
     * Legend icons and labels whose images and text setIsAnalyzeView switches; they exist only
     * after setupView has run in the constructor.
     */
    private ImageView mIconOne, mIconTwo;
    private TextView mTextOne, mTextTwo;

    public HomeworkCardWindow(Context context) {
        super(context);
        setOnDismissListener(mOnDismissListener);
        // setupView must run here because every public setter uses mAdapter or the legend views
        // that it creates.
        setupView();
    }

    private void setupView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View mContentView = inflater.inflate(R.layout.window_homework_card, null);
        setContentView(mContentView);

        GridView mGridView = (GridView) mContentView.findViewById(R.id.card_view);
        TextView mCloseBtn = (TextView) mContentView.findViewById(R.id.close_btn);
        mIconOne = (ImageView) mContentView.findViewById(R.id.icon_one);
        mIconTwo = (ImageView) mContentView.findViewById(R.id.icon_two);
        mTextOne = (TextView) mContentView.findViewById(R.id.text_one);
        mTextTwo = (TextView) mContentView.findViewById(R.id.text_two);

        setAnimation(R.style.BottomDialogAnimation);

        // The width is forced to the inherited mScreenWidth and the height to 364 dp in pixels, so
        // the popup has this size whatever the layout file declares.
        ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
        layoutParams.width = mScreenWidth;
        layoutParams.height = DensityUtils.dip2px(getContext(), 364.0F);
        mContentView.setLayoutParams(layoutParams);

        mAdapter = new HomeworkCardAdapter(getContext());
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(itemClickListener);
        // The close button only dismisses; it never calls the select listener.
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Touching outside the content also closes the dialog, again without a selection callback.
        setCanceledOnTouchOutside(true);
    }

    /**
     * The selection is applied to the adapter and redrawn before the callback runs, so the grid
     * already highlights the tapped card when the listener is told; dismiss comes last.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mAdapter.setSelectedPosition(position);
            mAdapter.notifyDataSetChanged();
            if (onHomeworkSelectListener != null) {
                onHomeworkSelectListener.OnHomeworkSelect(position);
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    /**
     * Hands the card list to the adapter as given and redraws the grid.
     */
    public void setData(List<HomeworkCardItem> data) {
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * In analysis mode the adapter shows correctness and the legend reads wrong and right;
     * otherwise the legend reads done and not done.
     */
    public void setIsAnalyzeView(boolean isAnalyzeView) {
        mAdapter.setShowCorrectness(isAnalyzeView);
        if (isAnalyzeView) {
            mIconOne.setImageResource(R.mipmap.homework_icon_done_error);
            mIconTwo.setImageResource(R.mipmap.homework_icon_done_right);
            mTextOne.setText("做错");
            mTextTwo.setText("做对");
        } else {
            mIconOne.setImageResource(R.mipmap.homework_icon_have_done);
            mIconTwo.setImageResource(R.mipmap.homework_icon_no_done);
            mTextOne.setText("已做");
            mTextTwo.setText("未做");
        }
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected void onShow() {

    }

    /**
     * Keeps the listener locally and still passes it to the superclass, which delivers the dismiss
     * event.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
        super.setOnDismissListener(onDismissListener);
    }

    public interface OnHomeworkSelectListener {
        void OnHomeworkSelect(int position);
    }

    public void setOnHomeworkSelectListener(OnHomeworkSelectListener listener) {
        this.onHomeworkSelectListener = listener;
    }

    /**
     * Marks a card as selected without calling OnHomeworkSelectListener or dismissing, so callers
     * can keep the highlight in step with the current question.
     */
    public void setSelectPosition(int position) {
        mAdapter.setSelectedPosition(position);
        mAdapter.notifyDataSetChanged();
    }
}
