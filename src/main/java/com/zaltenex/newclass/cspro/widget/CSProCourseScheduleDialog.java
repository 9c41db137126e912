/*
 * Full-width, non-cancelable dialog that animates a course-scheduling progress bar and then shows
 * a success or retry state. Each show resets the view in onStart, starts a self-rescheduling 150
 * ms tick on a main-thread handler and arms a 30-second timeout. Without a success signal the
 * ticks stall at 80%. setScheduleSuccess lets them run on to 100%, where setProgressBarComplete
 * finishes the run. The timeout calls setProgressBarScheduleFailed instead. Outcomes and button
 * choices go out through the onTryAgainClickListener.
 */
package com.zaltenex.newclass.cspro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.utils.DensityUtils;

import java.lang.ref.WeakReference;

public class CSProCourseScheduleDialog extends Dialog {

    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.tv_category_and_status)
    TextView mTvCategoryAndStatus;
    @BindView(R.id.tv_learn)
    TextView mTvLearn;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    /**
     * Drives both the progress ticks and the timeout, so removeCallbacksAndMessages(null) stops
     * both at once.
     */
    private Handler mHandler = new ScheduleHandler(this);
    /**
     * Counts failures shown to the user. initView does not reset it, so it carries over when the
     * same dialog is shown again.
     */
    private int mFailedCount;
    /**
     * Set by setScheduleSuccess and cleared by initView, so a success signalled before onStart is
     * lost.
     */
    private boolean isCourseScheduleSuccess;

    public CSProCourseScheduleDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    /**
     * Because onCreate calls setCancelable(false), the default Back handling does not cancel the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_course_schedule);
        setCancelable(false);
        // Binds the annotated fields and click handlers from this dialog's window, so it must run
        // after setContentView.
        ButterKnife.bind(this);
        mTvLearn.setSelected(false);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = DensityUtils.getScreenWidth(getContext());
        window.setAttributes(attributes);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // initView runs before the first tick so that each show starts at 0% with the close button
        // hidden.
        initView();

        //开启转圈progress
        startUpdateProgress();
        if (mHandler != null) {
            //30秒超时后处理
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    setProgressBarScheduleFailed();
                }
            }, 30 * 1000);
        }
    }

    private void initView() {
        isCourseScheduleSuccess = false;
        mIvClose.setVisibility(View.INVISIBLE); //做不可见处理
        mProgressBar.setVisibility(View.VISIBLE);
        mTvProgress.setVisibility(View.VISIBLE);
        mTvCategoryAndStatus.setVisibility(View.VISIBLE);
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
        mTvCategoryAndStatus.setText("备考科目载入");
        mTvStatus.setText("智能排课进行中");
        mTvLearn.setText("立即学习");
        mTvLearn.setSelected(false);
    }

    @OnClick({R.id.iv_close, R.id.tv_learn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_learn:
                // Taps are ignored until a failure or completion state selects the button.
                if (!mTvLearn.isSelected())
                    return;
                // The label tells the two final states apart: the retry label means failure, and
                // anything else means completion. On retry the dialog closes before the listener
                // runs; on study the listener runs first.
                if ("立即重试".equals(mTvLearn.getText().toString())) {
                    dismiss();
                    if (mOnTryAgainClickListener != null) {
                        mOnTryAgainClickListener.onClickTryAgain();
                    }
                } else {
                    if (mOnTryAgainClickListener != null) {
                        mOnTryAgainClickListener.onGotoStudy();
                    }
                    dismiss();
                }

                break;
        }
    }

    /**
     * Holds the dialog weakly so pending delayed messages do not keep it reachable. A message that
     * arrives after the dialog is collected is dropped.
     */
    static class ScheduleHandler extends Handler {
        private final WeakReference<CSProCourseScheduleDialog> mDialogWeakReference;

        public ScheduleHandler(CSProCourseScheduleDialog dialog) {
            super(Looper.getMainLooper());
            mDialogWeakReference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mDialogWeakReference != null && mDialogWeakReference.get() == null) {
                return;
            }
            mDialogWeakReference.get().handleDialogProgress();
        }
    }

    /**
     * Handles one tick. It adds 1%, changes the stage label at 20, 40, 60 and 80, and then decides
     * whether to queue the next tick. Example without success: 79 becomes 80, the label switches
     * to the last stage, and getProgress() is 80, which is not below 80, so no tick is queued and
     * the bar waits there.
     */
    private void handleDialogProgress() {
        int progress = mProgressBar.getProgress();
        if (progress <= 100) {
            progress++;
            mProgressBar.setProgress(progress);
            mTvProgress.setText(progress + "%");
            mTvStatus.setText("智能排课进行中");
        }

        if (progress == 20) {
            mTvCategoryAndStatus.setText("学习时长录入");
        } else if (progress == 40) {
            mTvCategoryAndStatus.setText("学习路径规划");
        } else if (progress == 60) {
            mTvCategoryAndStatus.setText("学习资料规划");
        } else if (progress == 80) {
            mTvCategoryAndStatus.setText("题库数据加载");
        }

        // After success, ticks continue every 150 ms up to 100, about 3 s from 80%.
        if (isCourseScheduleSuccess) {
            startUpdateProgress();
        } else {
            if (mProgressBar.getProgress() < 80) {
                startUpdateProgress();
            }
        }

        // Completion clears the handler, which also drops the tick queued just above.
        if (progress == 100) {
            setProgressBarComplete();
        }
    }

    /**
     * Each call queues exactly one message. The loop continues only because handleDialogProgress
     * or setScheduleSuccess calls this again.
     */
    public void startUpdateProgress() {
        if (mHandler != null) {
            mHandler.sendMessageDelayed(Message.obtain(), 150);
        }
    }

    /**
     * 智能排课失败
     */
    public void setProgressBarScheduleFailed() {
        // Once success is signalled, the timeout can no longer turn the dialog into a failure.
        if (isCourseScheduleSuccess) {
            return;
        }
        isCourseScheduleSuccess = false;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mOnTryAgainClickListener != null) {
            // With a listener set, every failure after the first calls only onFailedAgain. The
            // view then stays as it is and mFailedCount does not advance. Without a listener,
            // every failure shows the retry state.
            if (mFailedCount >= 1) {
                mOnTryAgainClickListener.onFailedAgain();
                return;
            }
            mOnTryAgainClickListener.onCourseScheduleFailed();
        }
        // Swaps the progress views for the close button and a selected retry button.
        mIvClose.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mTvProgress.setVisibility(View.GONE);
        mTvCategoryAndStatus.setVisibility(View.GONE);
        mTvStatus.setText("排课失败");
        mTvLearn.setText("立即重试");
        mTvLearn.setSelected(true);
        mFailedCount++;
    }

    /**
     * 智能排课完成
     */
    public void setProgressBarComplete() {
        // The listener hears of success before the handler is cleared and the final texts are set.
        if (mOnTryAgainClickListener != null) {
            mOnTryAgainClickListener.onCourseScheduleSuccess();
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mProgressBar.setProgress(100);
        mTvStatus.setText("智能排课完成");
        mTvCategoryAndStatus.setText("排课成功！");
        mTvProgress.setText("100%");
        mTvLearn.setText("立即学习");
        mTvLearn.setSelected(true);
    }

    /**
     * If the bar has already stalled at 80% or more, the tick loop is restarted here. Below 80%
     * the running loop reads the flag on its own.
     */
    public void setScheduleSuccess() {
        isCourseScheduleSuccess = true;
        if (mProgressBar.getProgress() >= 80) {
            startUpdateProgress();
        }
    }

    /**
     * onCourseScheduleFailed fires on the first timeout and onFailedAgain on later ones.
     * onCourseScheduleSuccess fires at 100%. The Learn button calls onClickTryAgain or
     * onGotoStudy, depending on its label.
     */
    public interface onTryAgainClickListener {
        void onClickTryAgain();// 立即重试

        void onFailedAgain();// 再次失败

        void onCourseScheduleSuccess();

        void onCourseScheduleFailed();

        void onGotoStudy(); // 立即学习

    }

    /**
     * Optional; when it is null, the dialog still moves through its states but reports nothing.
     */
    onTryAgainClickListener mOnTryAgainClickListener;

    public void setOnTryAgainClickListener(onTryAgainClickListener tryAgainClickListener) {
        mOnTryAgainClickListener = tryAgainClickListener;
    }
}
