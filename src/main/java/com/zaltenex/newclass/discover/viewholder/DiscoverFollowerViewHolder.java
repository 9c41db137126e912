/*
 * Shows one fan as a row with avatar, nickname, optional intro, fan count, and either a follow
 * button or an arrow. bindData tags the row with the model and the button with its bean. The two
 * click listeners set up in the constructor read those tags back. A row tap reports the model with
 * the index from bindPosition, while a button tap, when ClickThrottle allows it, reports the fan's
 * uid and the button's selected state. A click does not change that state; only setAttentionState
 * does, from bindData or from a caller.
 */
package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.DiscoverFansBean;
import com.zaltenex.newclass.discover.adapter.LoadMorelAdapter;
import com.zaltenex.newclass.discover.model.DiscoverFansModel;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.ClickThrottle;
import com.umeng.pro.BaseItemViewHolder;

public class DiscoverFollowerViewHolder extends BaseItemViewHolder<DiscoverFansModel> {
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_teacher_name)
    TextView mTvTeacher;
    @BindView(R.id.tv_intro)
    TextView mTvIntro;
    @BindView(R.id.iv_line)
    ImageView mIvLine;
    @BindView(R.id.tv_follower)
    TextView mTvFollower;
    @BindView(R.id.cb_attention)
    CheckBox mCbAttention;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;

    /**
     * Index for row clicks, written only by bindPosition.
     */
    private int position;

    public DiscoverFollowerViewHolder(View view, final LoadMorelAdapter.OnAttentionListener listener) {
        super(view);
        ButterKnife.bind(this, view);
        if (listener != null) {
            //关注按钮点击事件
            mCbAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // When ClickThrottle.isClickAllowed() is false, the click is only tracked and no attention change is
                    // reported.
                    if (!ClickThrottle.isClickAllowed()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    DiscoverFansBean data = (DiscoverFansBean) v.getTag();
                    // The tag is null until bindData has run with a non-null bean, and in that
                    // case no change is reported.
                    if (data != null && listener != null) {
                        // Passes the selected state as last bound, true for mutual follow, and not
                        // the CheckBox's own checked toggle. The button text changes only when
                        // setAttentionState is called again.
                        listener.onAttentionChanged(mCbAttention, data.getUid(), mCbAttention.isSelected());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    DiscoverFansModel model = (DiscoverFansModel) view.getTag();
                    listener.onItemClick(model, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    // 绑定数据
    @Override
    public void bindData(Context context, DiscoverFansModel model, int position) {
        // On null input nothing changes, so both tags keep the values from the previous bind.
        if (model == null || model.getData() == null) {
            return;
        }

        DiscoverFansBean bean = model.getData();
        itemView.setTag(model);
        mCbAttention.setTag(bean);

        mTvTeacher.setText(bean.getNickName());

        // The intro and its divider are shown or hidden together, and an empty or null intro hides
        // both.
        if(!TextUtils.isEmpty(bean.getInstruction())) {
            mTvIntro.setVisibility(View.VISIBLE);
            mIvLine.setVisibility(View.VISIBLE);
            mTvIntro.setText(bean.getInstruction());
        } else {
            mTvIntro.setVisibility(View.GONE);
            mIvLine.setVisibility(View.GONE);
        }

        // Exactly one of the button and the arrow is visible: the button when isShowAttention is
        // true, the arrow otherwise.
        if (bean.isShowAttention()) {
            mIvArrow.setVisibility(View.GONE);
            mCbAttention.setVisibility(View.VISIBLE);
        } else {
            mIvArrow.setVisibility(View.VISIBLE);
            mCbAttention.setVisibility(View.GONE);
        }

        setFollowerText(bean.getFansNum());

        // Image errors are printed and skipped, so the attention state below is still set.
        try {
            com.bumptech.glide.DrawableRequestBuilder requestBuilder = com.bumptech.glide.Glide.with(context).load(bean.getFaceUrl());
            requestBuilder.placeholder(R.mipmap.ic_avatar_default);
            requestBuilder.dontAnimate();
            requestBuilder.centerCrop();
            requestBuilder.into(mIvAvatar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 关注状态
        setAttentionState(bean.isAttendMutual());
    }

    /**
     * Appends the label, so "12" becomes "12 粉丝"; a null count shows as "null 粉丝".
     */
    public void setFollowerText(String followerText) {
        mTvFollower.setText(followerText + " 粉丝");
    }

    // 记录当前位置
    @Override
    public void bindPosition(int position) {
        this.position = position;
        super.bindPosition(position);
    }

    /**
     * 设置关注状态
     *
     * @param selected true 为已关注
     */
    public void setAttentionState(boolean selected) {
        if (selected) {
            mCbAttention.setText("互相关注");
            mCbAttention.setSelected(true);
        } else {
            mCbAttention.setText("+ 关注");
            mCbAttention.setSelected(false);
        }
    }
}
