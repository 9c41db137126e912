/*
 * Fills a goods detail evaluation row from the model's evaluation: the name, the creation time,
 * the stars and the text. An optional reply is written into a string resource, and the avatar is
 * loaded with Glide. The bottom padding follows the model's flag.
 */
package com.umeng.pro;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.velrono.data.server.entity.EvaluateBean;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsCommentModel;
import com.zaltenex.newclass.widget.EvaluateStarsCountView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One evaluation row on the goods detail page, shown like a row of the evaluation list.
 */
public class GoodsCommentViewHolder extends BaseItemViewHolder<GoodsCommentModel> {

    /**
     * Each holder has its own formatter; times show as year-month-day hour:minute in the device's
     * default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private ImageView headerImage;
    private TextView userNameView;
    private TextView timeView;
    private EvaluateStarsCountView starsView;
    private TextView contentView;
    private TextView replyView;
    private int paddingBottom;

    public GoodsCommentViewHolder(View itemView) {
        super(itemView);
        headerImage = (ImageView) itemView.findViewById(R.id.item_course_evaluate_header_view);
        userNameView = (TextView) itemView.findViewById(R.id.item_course_evaluate_user_name_view);
        timeView = (TextView) itemView.findViewById(R.id.item_course_evaluate_time_view);
        starsView = (EvaluateStarsCountView) itemView.findViewById(R.id.item_course_evaluate_stars_view);
        contentView = (TextView) itemView.findViewById(R.id.item_course_evaluate_content_view);
        replyView = (TextView) itemView.findViewById(R.id.item_course_evaluate_reply_view);
        // The layout's bottom padding is kept so a row can get it back after an earlier bind set
        // it to 0.
        paddingBottom = itemView.getPaddingBottom();
    }

    @Override
    public void bindData(Context context, GoodsCommentModel model, int position) {
        EvaluateBean data = model.evaluateBean;
        userNameView.setText(data.userName);
        // createDate is taken as milliseconds since the epoch.
        timeView.setText(dateFormat.format(new Date(data.createDate)));
        starsView.setStarsCount(data.star);
        contentView.setText(data.content);
        // A null or empty reply hides the view; both branches set visibility because holders are
        // reused.
        if (TextUtils.isEmpty(data.replyContent)) {
            replyView.setVisibility(View.GONE);
        } else {
            // The reply is inserted into the string resource and parsed as HTML, so markup in the
            // resource is styled.
            replyView.setText(Html.fromHtml(context.getString(R.string.evaluate_reply_text, data.replyContent)));
            replyView.setVisibility(View.VISIBLE);
        }
        DrawableRequestBuilder requestBuilder = Glide.with(context).load(data.faceUrl);
        // The default head icon shows while the picture loads.
        requestBuilder.placeholder(R.mipmap.course_evaluate_default_header_icon);
        requestBuilder.centerCrop();
        requestBuilder.into(headerImage);
        // Only the bottom edge changes; left, top and right keep their current values.
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(),
                model.isShowBottomPadding ? paddingBottom : 0);
    }
}
