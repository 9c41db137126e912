/*
 * Binds a list of EvaluateBean reviews into RecyclerView rows built from the item_course_evaluate
 * layout. onCreateViewHolder inflates a row, and ViewHolder looks up its child views once.
 * onBindViewHolder then fills those cached views from the bean at each position: it formats the
 * time, sets the star count, shows or hides the reply and loads the avatar through Glide. The
 * items live in the base class's mDatas.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.velrono.data.server.entity.EvaluateBean;
import com.zaltenex.newclass.widget.EvaluateStarsCountView;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GoodsEvaluateListAdapter extends AbstractBaseRecycleViewAdapter<EvaluateBean> {

    /**
     * One formatter is shared by every bind. The pattern gives minute precision, as year-month-day
     * hour:minute, and uses the device's default locale and time zone because none is given.
     */
    private SimpleDateFormat dateFormat;

    public GoodsEvaluateListAdapter(Context context) {
        super(context);
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    /**
     * The parent is passed only for layout params. Passing false leaves the attaching to
     * RecyclerView, which adds the row itself.
     */
    private View initItemLayoutInflater(ViewGroup parent, @LayoutRes int layoutResId) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(layoutResId, parent, false);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder)holder;
            // Each row hides the header layout, whatever the bean holds.
            viewHolder.headerLayout.setVisibility(View.GONE);
            EvaluateBean data = mDatas.get(position);
            viewHolder.userNameView.setText(data.userName);
            // createDate goes to Date(long), so it is read as milliseconds since the epoch.
            viewHolder.timeView.setText(dateFormat.format(new Date(data.createDate)));
            viewHolder.starsView.setStarsCount(data.star);
            viewHolder.contentView.setText(data.content);
            // Rows are recycled, so both branches set the reply's visibility. Otherwise a rebound
            // row would keep the visibility it had for its previous bean.
            if (TextUtils.isEmpty(data.replyContent)) {
                viewHolder.replyView.setVisibility(View.GONE);
            } else {
                // The reply is placed into the evaluate_reply_text resource as a format argument,
                // and the result is parsed as HTML, so markup in that resource shows as styling.
                viewHolder.replyView.setText(Html.fromHtml(mContext.getString(R.string.evaluate_reply_text, data.replyContent)));
                viewHolder.replyView.setVisibility(View.VISIBLE);
            }
            // Glide ties the request to the ImageView, so a recycled row's earlier avatar load is
            // replaced. The placeholder shows until the image arrives, and centerCrop fills the
            // view.
            DrawableRequestBuilder requestBuilder = Glide.with(mContext).load(data.faceUrl);
            requestBuilder.placeholder(R.mipmap.course_evaluate_default_header_icon);
            requestBuilder.centerCrop();
            requestBuilder.into(viewHolder.headerImage);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(initItemLayoutInflater(parent, R.layout.item_course_evaluate));
    }

    /**
     * Holds a row's child views, looked up once per inflated row so that binding avoids repeated
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        // header view
        public LinearLayout headerLayout;
        public ImageView headerImage;
        public TextView userNameView;
        public TextView timeView;
        public EvaluateStarsCountView starsView;
        // content view
        public TextView contentView;
        public TextView replyView;

        public ViewHolder(View itemView) {
            super(itemView);
            headerLayout = (LinearLayout)itemView.findViewById(R.id.item_course_evaluate_header);
            headerImage = (ImageView)itemView.findViewById(R.id.item_course_evaluate_header_view);
            userNameView = (TextView)itemView.findViewById(R.id.item_course_evaluate_user_name_view);
            timeView = (TextView)itemView.findViewById(R.id.item_course_evaluate_time_view);
            starsView = (EvaluateStarsCountView)itemView.findViewById(R.id.item_course_evaluate_stars_view);
            contentView = (TextView)itemView.findViewById(R.id.item_course_evaluate_content_view);
            replyView = (TextView)itemView.findViewById(R.id.item_course_evaluate_reply_view);
        }
    }
}
