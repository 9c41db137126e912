/*
 * Fills one download row: the name, type and category labels, a progress bar, a size label, a
 * status label and a selection checkbox. The row views are public fields assigned by the caller.
 * bindLesson and bindSchedule read lesson data and then hand off to bindDownloadState, while
 * bindTask binds a raw download task directly. Rows without a download task are reset by
 * clearDownloadState, so a reused row does not keep earlier progress or selection.
 */
package com.zaltenex.newclass.download;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBLesson;
import com.zaltenex.newclass.utils.LongSet;
import com.lorlanex.android.platform.utils.FormatUtils;
import com.umeng.pro.DownloadItem;
import com.umeng.pro.DownloadLessonItem;

public class DownloadItemViewHolder {
    public TextView nameText;
    public TextView statusText;
    public TextView typeText;
    public TextView categoryText;
    public ProgressBar progressBar;
    public TextView sizeText;
    public View itemView;
    public CheckBox checkBox;

    public void bindLesson(Context context, DownloadLessonItem lessonItem, boolean showCheckBox, LongSet checkedIds) {
        // If any row view has not been assigned, the whole bind is skipped.
        if (!allNotNull(nameText, statusText, progressBar, sizeText, itemView, checkBox, typeText, categoryText))
            return;
        // Set lesson name

        String lessonName = itemView.getResources().getString(lessonItem.getLesson().getLessonType() == 1 ? R.string.lesson_type_new : R.string.lesson_type_old, lessonItem.getLesson().getClassName());
        // The type string, chosen by lesson type 1 versus any other value, goes to typeText, while
        // nameText shows the lesson title.
        nameText.setText(lessonTitle(context, lessonItem.getLesson()));

        typeText.setText(lessonName);
        categoryText.setText(lessonItem.lesson.getCategoryName());

        com.garledor.android.download.DownloadTask dbDownloadTask = lessonItem.getDownloadTask();
        // With no download task, progress, size and status are cleared and the checkbox is
        // untagged, unchecked and hidden.
        if (dbDownloadTask == null) {
            clearDownloadState();
            return;
        }
        bindDownloadState(context, dbDownloadTask, showCheckBox, checkedIds);
    }

    /**
     * All three bind methods use this method; it does nothing for a null task.
     */
    public void bindDownloadState(Context context, com.garledor.android.download.DownloadTask downloadTask, boolean showCheckBox, LongSet checkedIds) {
        if (downloadTask == null) return;
        long downloadId = downloadTask.downloadId;
        int percent;
        // Percent is computed on kilobyte floats and then truncated. For example, 512000 of
        // 1024000 bytes gives 500 * 100 / 1000 = 50. A total of zero or less skips the division
        // and shows 0 with an empty size label.
        if (downloadTask.totalBytes > 0) {
            percent = (int) (downloadTask.currentBytes / 1024f * 100 / (downloadTask.totalBytes / 1024f));
            progressBar.setProgress(percent);
            sizeText.setText(FormatUtils.formatFileSize(downloadTask.currentBytes) + "/" + FormatUtils.formatFileSize(downloadTask.totalBytes));
        } else {
            progressBar.setProgress(0);
            sizeText.setText("");
        }

        // The download id is stored as the checkbox tag even when the box is hidden, which ties a
        // selection back to its download; clearDownloadState resets the tag to null.
        checkBox.setTag(downloadId);
        if (showCheckBox) {
            checkBox.setVisibility(View.VISIBLE);
            // checkedIds is consulted only when the checkbox is shown.
            checkBox.setChecked(checkedIds.contains(downloadId));
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // Colour and drawable are reset before the switch so a reused row does not keep the
        // downloading look. Only cases 1 and 3 switch the text to gray, and only case 3 uses the
        // downloading drawable.
        statusText.setTextColor(context.getResources().getColor(R.color.primary_blue));
        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.already_download_progressbar));
        int status = DownloadItem.toErrorType(downloadTask.status, downloadTask.control);
        switch (status) {
            case 1:
                statusText.setText("等待中");
                statusText.setTextColor(context.getResources().getColor(R.color.primary_gray));
                break;
            case 2:
                statusText.setText("开始");
                break;
            case 3:
                String speed = FormatUtils.formatFileSize(downloadTask.speed);
                statusText.setText(speed + "/s");
                statusText.setTextColor(context.getResources().getColor(R.color.primary_gray));
                progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.downloading_progressbar));
                break;
            case 4:
                statusText.setText("暂停中");
                break;
            case 5:
                statusText.setText("下载完成");
                break;
            case 6:
                // The failure label appends either the disk-space message or the text
                // "status-errorCode".
                String errText = "下载失败(" + errorText(downloadTask.status, downloadTask.errorCode) + ")";
                statusText.setText(errText);
                break;
        }
    }

    public void bindSchedule(Context context, com.zaltenex.newclass.studycenter.courseschedule.download.DownloadLessonItem downloadCategoryItem, boolean showCheckBox, LongSet checkedIds) {
        if (!allNotNull(nameText, statusText, progressBar, sizeText, itemView, checkBox, typeText, categoryText))
            return;
        // Set download title
        String name = downloadCategoryItem.getLesson().getScheduleName();
        nameText.setText(downloadCategoryItem.getLesson().getName());
        typeText.setText(name);
        categoryText.setText(downloadCategoryItem.getLesson().getCategoryName());
        com.garledor.android.download.DownloadTask dbDownloadTask = downloadCategoryItem.getDownloadTask();
        if (dbDownloadTask == null) {
            clearDownloadState();
            return;
        }
        bindDownloadState(context, dbDownloadTask, showCheckBox, checkedIds);
    }

    /**
     * Binds a raw download task without the allNotNull guard, and hides the type and category
     * labels.
     */
    public void bindTask(Context context, com.garledor.android.download.DownloadTask downloadCategoryItem, boolean showCheckBox, LongSet checkedIds) {
        nameText.setText(downloadCategoryItem.title);
        typeText.setVisibility(View.GONE);
        categoryText.setVisibility(View.GONE);
        bindDownloadState(context, downloadCategoryItem, showCheckBox, checkedIds);
    }

    /**
     * errCode receives the task status. Only status 492 together with request error 101 gets a
     * readable message; any other pair becomes text such as "495-3".
     */
    private String errorText(int errCode, int requestErrorCode) {
        if (errCode == 492 && requestErrorCode == 101) {
            return "磁盘空间不足";
        }
        return String.valueOf(errCode) + "-" + String.valueOf(requestErrorCode);
    }

    private void clearDownloadState() {
        progressBar.setProgress(0);
        sizeText.setText("");
        statusText.setText("");
        checkBox.setTag(null);
        checkBox.setChecked(false);
        checkBox.setVisibility(View.GONE);
    }

    /**
     * context is not used; the title comes straight from the lesson.
     */
    private String lessonTitle(Context context, DBLesson dbLesson) {
        return dbLesson.getTitle();
    }

    /**
     * Returns false at the first null view; with no arguments it returns true.
     */
    private boolean allNotNull(View... views) {
        for (View view : views) {
            if (view == null) {
                return false;
            }
        }
        return true;
    }

}
