/*
 * List adapter for a video player's lesson list. Each row is a checkable text that shows a
 * LessonItem's title and selection state. Lesson entries whose download task reports state 5 also
 * get a downloaded icon. Rows are recycled through a ButterKnife-bound ViewHolder kept in the
 * view's tag.
 */
package com.zaltenex.newclass.videov1;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBLesson;
import com.zaltenex.newclass.base.AbstractBaseAdapter;
import com.zaltenex.newclass.download.DownloadTaskFactory;
import com.garledor.android.download.DownloadManager;
import com.umeng.pro.LessonItem;

public class VideoPlayerAdapter extends AbstractBaseAdapter<LessonItem> {

    public VideoPlayerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_video_player, parent, false);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
        }
        ViewHolder holder = (ViewHolder) view.getTag();

        String text = "";
        Drawable right = null;
        LessonItem item = getItem(position);
        // Types 1 and 2 carry a DBLesson, and type 3 carries an extra entry. Any other type leaves
        // the text empty.
        if (item.type == 1 ||
                item.type == 2) {
            DBLesson lesson = item.lesson;
            text = lesson.getTitle();

            // A download task is built from the lesson and its new download id, and only its state
            // is read here.
            if (DownloadTaskFactory.createLessonTask(DownloadManager.getInstance(mContext), lesson, lesson.getNewDownloadId()).getState() == 5) {
                right = mContext.getResources().getDrawable(R.mipmap.video_downloaded);
                // setCompoundDrawables draws using the drawable's own bounds, so the bounds are
                // set to its intrinsic size.
                right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
            }

        } else if (item.type == 3) {
            text = item.extra.title;
        }
        holder.chkVideoName.setText(text);
        holder.chkVideoName.setChecked(item.selected);
        // The icon is passed as the left drawable. A null value clears any icon left over from a
        // recycled row.
        holder.chkVideoName.setCompoundDrawables(right, null, null, null);

        return view;
    }

    public class ViewHolder {
        @BindView(R.id.chk_video_name)
        public CheckedTextView chkVideoName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
