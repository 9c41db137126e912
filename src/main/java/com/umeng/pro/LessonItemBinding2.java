/*
 * Binds a lesson list row by finding its nine required child views inside a ConstraintLayout root.
 * bind checks them one at a time in a fixed order and fails fast on the first one that is missing.
 * The six text and divider views a row needs to fill are then exposed as final fields.
 */
package com.umeng.pro;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cs.crazyschool.R;

public final class LessonItemBinding2 {

    /**
     * Set only by bind; each field is non-null once bind returns.
     */
    @NonNull
    public final TextView index;

    @NonNull
    public final TextView lessonDownloadStatus;

    @NonNull
    public final TextView lessonName;

    @NonNull
    public final TextView lessonStudyState;

    @NonNull
    public final TextView lessonVideoDuration;

    /**
     * Bound to R.id.line, not R.id.bottom_divider.
     */
    @NonNull
    public final View divider;

    private LessonItemBinding2(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
            @NonNull View bottomDivider, @NonNull TextView index,
            @NonNull TextView lessonDownloadStatus, @NonNull TextView lessonName,
            @NonNull TextView lessonStudyState, @NonNull TextView lessonVideoDuration,
            @NonNull View divider, @NonNull TextView tvEnterHomework) {
        this.index = index;
        this.lessonDownloadStatus = lessonDownloadStatus;
        this.lessonName = lessonName;
        this.lessonStudyState = lessonStudyState;
        this.lessonVideoDuration = lessonVideoDuration;
        this.divider = divider;
    }

    /**
     * Each lookup stores the name to report before leaving the labelled block, so the first
     * missing view decides the exception. For example, if lesson_name is absent, the lookups stop
     * there and the message ends with "lessonName".
     */
    @NonNull
    public static LessonItemBinding2 bind(@NonNull View rootView) {
        // Holds the resource id of the latest lookup; only missingId is used in the exception
        // message.
        int id;
        String missingId;
        missing:
        {
            id = R.id.barrier;
            Barrier barrier = rootView.findViewById(id);
            if (barrier == null) {
                missingId = "barrier";
                break missing;
            }

            id = R.id.bottom_divider;
            View bottomDivider = rootView.findViewById(id);
            if (bottomDivider == null) {
                missingId = "bottomDivider";
                break missing;
            }

            id = R.id.index;
            TextView index = rootView.findViewById(id);
            if (index == null) {
                missingId = "index";
                break missing;
            }

            id = R.id.lesson_download_status;
            TextView lessonDownloadStatus = rootView.findViewById(id);
            if (lessonDownloadStatus == null) {
                missingId = "lessonDownloadStatus";
                break missing;
            }

            id = R.id.lesson_name;
            TextView lessonName = rootView.findViewById(id);
            if (lessonName == null) {
                missingId = "lessonName";
                break missing;
            }

            id = R.id.lesson_study_state;
            TextView lessonStudyState = rootView.findViewById(id);
            if (lessonStudyState == null) {
                missingId = "lessonStudyState";
                break missing;
            }

            id = R.id.lesson_video_duration;
            TextView lessonVideoDuration = rootView.findViewById(id);
            if (lessonVideoDuration == null) {
                missingId = "lessonVideoDuration";
                break missing;
            }

            id = R.id.line;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                // The reported name is the resource name "line", not the field name divider.
                missingId = "line";
                break missing;
            }

            id = R.id.tv_enter_homework;
            TextView tvEnterHomework = rootView.findViewById(id);
            if (tvEnterHomework == null) {
                missingId = "tvEnterHomework";
                break missing;
            }

            // Reached only when all nine lookups succeed. The cast throws ClassCastException if
            // the given root is not a ConstraintLayout.
            return new LessonItemBinding2((ConstraintLayout) rootView, barrier, bottomDivider,
                    index, lessonDownloadStatus, lessonName, lessonStudyState, lessonVideoDuration,
                    divider, tvEnterHomework);
        }
        // Reached only through a break, so missingId is always set here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
