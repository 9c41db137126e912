/*
 * Feeds a RecyclerView with course reviews, optionally preceded by one extra review kept apart
 * from the list in headerEvaluate. getItemCount adds a slot for that extra review, getItemViewType
 * gives position 0 type 1 only while it is set, and onCreateViewHolder inflates a different layout
 * for each type. onBindViewHolder fills the extra row from headerEvaluate and the other rows from
 * mDatas, first shifting the adapter position down by one when the extra row exists so it matches
 * the list index. setHeaderEvaluate only stores the reference, so row count and types change the
 * next time the list is laid out or notified.
 */
package com.zaltenex.newclass.studycenter.coursedetail.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.velrono.data.server.entity.EvaluateBean;
import com.zaltenex.newclass.widget.EvaluateStarsCountView;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 课程评价列表适配器
 */
public class CourseEvaluateListAdapter extends AbstractBaseRecycleViewAdapter<EvaluateBean> {

    /**
     * Review shown as an extra first row with its own layout; null means no extra row, which
     * changes the count, the type of position 0 and the index shift in onBindViewHolder.
     */
    private EvaluateBean headerEvaluate;
    /**
     * Formats createDate after it is passed to the Date constructor, which reads it as
     * milliseconds since the epoch.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    public CourseEvaluateListAdapter(Context context) {
        super(context);
    }

    /**
     * Passing parent with attachToRoot false lets the row pick up the parent's layout params while
     * leaving the attaching to the RecyclerView.
     */
    private View initItemLayoutInflater(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    public void setHeaderEvaluate(EvaluateBean evaluateBean) {
        this.headerEvaluate = evaluateBean;
    }

    @Override
    public int getItemCount() {
        // Example: header set and 3 reviews gives 4 rows; no header and null mDatas gives 0.
        int count = 0;
        if (headerEvaluate != null)
            count++;
        if (mDatas != null)
            count += mDatas.size();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 uses the own-review layout and type 2 the ordinary one; with no header, position
        // 0 is an ordinary row of type 2.
        if (position == 0 && headerEvaluate != null) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MyEvaluateViewHolder) {
            MyEvaluateViewHolder holder = (MyEvaluateViewHolder) viewHolder;
            if (headerEvaluate != null) {
                holder.userNameView.setText(headerEvaluate.userName);
                holder.timeView.setText(timeFormat.format(new Date(headerEvaluate.createDate)));
                holder.starsView.setStarsCount(headerEvaluate.star);
                holder.contentView.setText(headerEvaluate.content);
                // The placeholder icon shows while the avatar loads, and centerCrop fills the
                // ImageView by cropping.
                DrawableRequestBuilder request = Glide.with(mContext).load(headerEvaluate.faceUrl);
                request.placeholder(R.mipmap.course_evaluate_default_header_icon);
                request.centerCrop();
                request.into(holder.avatarView);
                // An empty or null reply hides the reply line; otherwise the reply is put into the
                // evaluate_reply_text string and parsed as HTML.
                if (TextUtils.isEmpty(headerEvaluate.replyContent)) {
                    holder.replyView.setVisibility(View.GONE);
                } else {
                    holder.replyView.setText(Html.fromHtml(mContext.getString(R.string.evaluate_reply_text, headerEvaluate.replyContent)));
                    holder.replyView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.headerLayout.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof EvaluateViewHolder) {
            EvaluateViewHolder holder = (EvaluateViewHolder) viewHolder;
            // Example: with a header, adapter position 1 becomes index 0 in mDatas.
            if (headerEvaluate != null)
                position--;
            // Only the first ordinary review shows the section header; visibility is set both ways
            // because holders are recycled between positions.
            if (position == 0)
                holder.headerLayout.setVisibility(View.VISIBLE);
            else
                holder.headerLayout.setVisibility(View.GONE);

            EvaluateBean bean = mDatas.get(position);
            holder.userNameView.setText(bean.userName);
            holder.timeView.setText(timeFormat.format(new Date(bean.createDate)));
            holder.starsView.setStarsCount(bean.star);
            holder.contentView.setText(bean.content);
            DrawableRequestBuilder request = Glide.with(mContext).load(bean.faceUrl);
            request.placeholder(R.mipmap.course_evaluate_default_header_icon);
            request.centerCrop();
            request.into(holder.avatarView);
            if (TextUtils.isEmpty(bean.replyContent)) {
                holder.replyView.setVisibility(View.GONE);
            } else {
                holder.replyView.setText(Html.fromHtml(mContext.getString(R.string.evaluate_reply_text, bean.replyContent)));
                holder.replyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only types 1 and 2 are handled; any other viewType returns null.
        switch (viewType) {
            case 1:
                holder = new MyEvaluateViewHolder(initItemLayoutInflater(parent, R.layout.item_course_my_evaluate));
                break;
            case 2:
                holder = new EvaluateViewHolder(initItemLayoutInflater(parent, R.layout.item_course_evaluate));
                break;
        }
        return holder;
    }


    /**
     * Holder for ordinary review rows, looked up once per inflated item_course_evaluate view.
     */
    public class EvaluateViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout headerLayout;
        public ImageView avatarView;
        public TextView userNameView;
        public TextView timeView;
        public EvaluateStarsCountView starsView;
        public TextView contentView;
        public TextView replyView;

        public EvaluateViewHolder(View itemView) {
            super(itemView);
            headerLayout = itemView.findViewById(R.id.item_course_evaluate_header);
            avatarView = itemView.findViewById(R.id.item_course_evaluate_header_view);
            userNameView = itemView.findViewById(R.id.item_course_evaluate_user_name_view);
            timeView = itemView.findViewById(R.id.item_course_evaluate_time_view);
            starsView = itemView.findViewById(R.id.item_course_evaluate_stars_view);
            contentView = itemView.findViewById(R.id.item_course_evaluate_content_view);
            replyView = itemView.findViewById(R.id.item_course_evaluate_reply_view);
        }
    }

    /**
     * Holder for the own-review row; here headerLayout is the row's root view, so hiding it hides
     * the whole row.
     */
    public class MyEvaluateViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout headerLayout;
        public ImageView avatarView;
        public TextView userNameView;
        public TextView timeView;
        public EvaluateStarsCountView starsView;
        public TextView contentView;
        public TextView replyView;

        public MyEvaluateViewHolder(View itemView) {
            super(itemView);
            headerLayout = itemView.findViewById(R.id.course_my_evaluate_root_view);
            avatarView = itemView.findViewById(R.id.course_my_evaluate_header_view);
            userNameView = itemView.findViewById(R.id.course_my_evaluate_user_name_view);
            timeView = itemView.findViewById(R.id.course_my_evaluate_time_view);
            starsView = itemView.findViewById(R.id.course_my_evaluate_stars_view);
            contentView = itemView.findViewById(R.id.course_my_evaluate_comment_view);
            replyView = itemView.findViewById(R.id.course_my_evaluate_reply_view);
        }
    }
}
