/*
 * Shows one followed user as a clickable row with avatar, nickname, optional intro and fan count.
 * bindData stores the model as the row's tag and fills every view. The constructor's click
 * listener reads that tag back and reports it with the index last given to bindPosition. The
 * avatar loads through Glide with a default placeholder, and any exception from it is printed, so
 * the text views stay filled.
 */
package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.DiscoverAttentionUserBean;
import com.zaltenex.newclass.discover.model.DiscoverAttentionUserModel;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.BaseItemViewHolder;

public class DiscoverAttentionUserViewHolder extends BaseItemViewHolder<DiscoverAttentionUserModel> {

    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_teacher_name)
    TextView mTvTeacherName;
    @BindView(R.id.tv_intro)
    TextView mTvIntro;
    @BindView(R.id.tv_follower)
    TextView mTvFollower;
    @BindView(R.id.iv_line)
    ImageView mIvLine;

    /**
     * Row index reported on click; bindPosition sets it, while bindData ignores its own position
     * argument.
     */
    private int position;

    public DiscoverAttentionUserViewHolder(View itemView,
                                          final AbstractBaseRecycleViewAdapter.OnItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    DiscoverAttentionUserModel attentionUserModel = (DiscoverAttentionUserModel) itemView.getTag();
                    listener.onItemClick(attentionUserModel, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    // 绑定数据
    @Override
    public void bindData(Context context, DiscoverAttentionUserModel model, int position) {
        // On null input nothing changes, so the row keeps its previous text, image and tag.
        if (model == null || model.getData() == null) {
            return;
        }
        DiscoverAttentionUserBean bean = model.getData();
        itemView.setTag(model);

        mTvTeacherName.setText(bean.getNickName());

        // The intro text and its divider line are shown or hidden together, and an empty or null
        // intro hides both. Each branch sets both views, so an earlier bind's visibility never
        // carries over.
        if(!TextUtils.isEmpty(bean.getInstruction())) {
            mTvIntro.setVisibility(View.VISIBLE);
            mIvLine.setVisibility(View.VISIBLE);
            mTvIntro.setText(bean.getInstruction());
        } else {
            mTvIntro.setVisibility(View.GONE);
            mIvLine.setVisibility(View.GONE);
        }

        // For example, a fans count of 12 shows as "12 粉丝".
        mTvFollower.setText(bean.getFansNum() + " 粉丝");

        try {
            // The placeholder keeps the default avatar in view until the image arrives;
            // dontAnimate and centerCrop make the image appear without a fade and fill the view.
            com.bumptech.glide.DrawableRequestBuilder requestBuilder = com.bumptech.glide.Glide.with(context).load(bean.getFaceUrl());
            requestBuilder.placeholder(R.mipmap.ic_avatar_default);
            requestBuilder.dontAnimate();
            requestBuilder.centerCrop();
            requestBuilder.into(mIvAvatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 记录当前位置
    @Override
    public void bindPosition(int position) {
        this.position = position;
        super.bindPosition(position);
    }
}
