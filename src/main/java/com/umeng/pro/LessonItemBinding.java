/*
 * Resolves the child views of a lesson row laid out in a ConstraintLayout and keeps them as final
 * fields. bind looks up each view id in a fixed order. The first id that returns null stops the
 * lookups, and an exception naming that view is thrown; otherwise the private constructor receives
 * every view. The barriers, the divider and the living text are checked and passed in but not
 * kept, so only the fields below are reachable by callers.
 */
package com.umeng.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.cs.crazyschool.R;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class LessonItemBinding {
    /**
     * Every field is non-null once bind returns, because bind throws before construction if any
     * lookup fails.
     */
    @NonNull
    public final ImageView expandIcon;
    @NonNull
    public final Group groupLivingView;
    @NonNull
    public final TextView index;
    @NonNull
    public final TextView lessonDownloadStatus;
    @NonNull
    public final TextView lessonHomeworkSize;
    @NonNull
    public final TextView lessonLiveTime;
    @NonNull
    public final ImageView lessonLivingView;
    @NonNull
    public final TextView lessonName;
    @NonNull
    public final TextView lessonStudyState;
    @NonNull
    public final TextView lessonVideoDuration;
    @NonNull
    public final View line;
    @NonNull
    public final View line1;
    @NonNull
    public final View line2;
    @NonNull
    public final TextView tvEnterHomework;

    /**
     * The constructor stores fourteen of its twenty arguments. rootView, the three barriers,
     * bottomDivider and lessonLivingText are accepted but not stored.
     */
    private LessonItemBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
            @NonNull View bottomDivider, @NonNull ImageView expandIcon,
            @NonNull Group groupLivingView, @NonNull TextView index,
            @NonNull Barrier leftBarrier, @NonNull TextView lessonDownloadStatus,
            @NonNull TextView lessonHomeworkSize, @NonNull TextView lessonLiveTime,
            @NonNull TextView lessonLivingText, @NonNull ImageView lessonLivingView,
            @NonNull TextView lessonName, @NonNull TextView lessonStudyState,
            @NonNull TextView lessonVideoDuration, @NonNull View line, @NonNull View line1,
            @NonNull View line2, @NonNull Barrier rightBarrier,
            @NonNull TextView tvEnterHomework) {
        this.expandIcon = expandIcon;
        this.groupLivingView = groupLivingView;
        this.index = index;
        this.lessonDownloadStatus = lessonDownloadStatus;
        this.lessonHomeworkSize = lessonHomeworkSize;
        this.lessonLiveTime = lessonLiveTime;
        this.lessonLivingView = lessonLivingView;
        this.lessonName = lessonName;
        this.lessonStudyState = lessonStudyState;
        this.lessonVideoDuration = lessonVideoDuration;
        this.line = line;
        this.line1 = line1;
        this.line2 = line2;
        this.tvEnterHomework = tvEnterHomework;
    }

    @NonNull
    public static LessonItemBinding bind(@NonNull View rootView) {
        // missingName is set just before each lookup, so when a break leaves the block it holds
        // the name of the view that was not found.
        String missingName;
        // The labeled block lets each null check jump straight to the throw with break, skipping
        // the construction at the end.
        missingId: {
            missingName = "barrier";
            // Lookups run in this order and stop at the first null, so a layout missing both
            // barrier and line reports only barrier.
            Barrier barrier = rootView.findViewById(R.id.barrier);
            if (barrier == null) {
                break missingId;
            }

            missingName = "bottomDivider";
            View bottomDivider = rootView.findViewById(R.id.bottom_divider);
            if (bottomDivider == null) {
                break missingId;
            }

            missingName = "expandIcon";
            ImageView expandIcon = rootView.findViewById(R.id.expand_icon);
            if (expandIcon == null) {
                break missingId;
            }

            missingName = "groupLivingView";
            Group groupLivingView = rootView.findViewById(R.id.group_living_view);
            if (groupLivingView == null) {
                break missingId;
            }

            missingName = "index";
            TextView index = rootView.findViewById(R.id.index);
            if (index == null) {
                break missingId;
            }

            missingName = "leftBarrier";
            Barrier leftBarrier = rootView.findViewById(R.id.left_barrier);
            if (leftBarrier == null) {
                break missingId;
            }

            missingName = "lessonDownloadStatus";
            TextView lessonDownloadStatus = rootView.findViewById(R.id.lesson_download_status);
            if (lessonDownloadStatus == null) {
                break missingId;
            }

            missingName = "lessonHomeworkSize";
            TextView lessonHomeworkSize = rootView.findViewById(R.id.lesson_homework_size);
            if (lessonHomeworkSize == null) {
                break missingId;
            }

            missingName = "lessonLiveTime";
            TextView lessonLiveTime = rootView.findViewById(R.id.lesson_live_time);
            if (lessonLiveTime == null) {
                break missingId;
            }

            missingName = "lessonLivingText";
            TextView lessonLivingText = rootView.findViewById(R.id.lesson_living_text);
            if (lessonLivingText == null) {
                break missingId;
            }

            missingName = "lessonLivingView";
            ImageView lessonLivingView = rootView.findViewById(R.id.lesson_living_view);
            if (lessonLivingView == null) {
                break missingId;
            }

            missingName = "lessonName";
            TextView lessonName = rootView.findViewById(R.id.lesson_name);
            if (lessonName == null) {
                break missingId;
            }

            missingName = "lessonStudyState";
            TextView lessonStudyState = rootView.findViewById(R.id.lesson_study_state);
            if (lessonStudyState == null) {
                break missingId;
            }

            missingName = "lessonVideoDuration";
            TextView lessonVideoDuration = rootView.findViewById(R.id.lesson_video_duration);
            if (lessonVideoDuration == null) {
                break missingId;
            }

            missingName = "line";
            View line = rootView.findViewById(R.id.line);
            if (line == null) {
                break missingId;
            }

            missingName = "line1";
            // This id comes from the butterknife R class rather than the app's R used by the other
            // lookups.
            View line1 = rootView.findViewById(butterknife.R.id.line1);
            if (line1 == null) {
                break missingId;
            }

            missingName = "line2";
            View line2 = rootView.findViewById(R.id.line2);
            if (line2 == null) {
                break missingId;
            }

            missingName = "rightBarrier";
            Barrier rightBarrier = rootView.findViewById(R.id.right_barrier);
            if (rightBarrier == null) {
                break missingId;
            }

            missingName = "tvEnterHomework";
            TextView tvEnterHomework = rootView.findViewById(R.id.tv_enter_homework);
            if (tvEnterHomework == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, so a root of any other type fails with
            // ClassCastException even when all children were found.
            return new LessonItemBinding((ConstraintLayout) rootView, barrier, bottomDivider,
                    expandIcon, groupLivingView, index, leftBarrier, lessonDownloadStatus,
                    lessonHomeworkSize, lessonLiveTime, lessonLivingText, lessonLivingView,
                    lessonName, lessonStudyState, lessonVideoDuration, line, line1, line2,
                    rightBarrier, tvEnterHomework);
        }
        // Reached only through a break. The message is the fixed prefix followed by the missing
        // view's name, e.g. "Missing required view with ID: lessonName".
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
