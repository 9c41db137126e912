/*
 * Drives the special goods list: position 0 is a header showing the description text, and every
 * later position is a goods card built from the data item one index lower. Each card binds a video
 * player with its controller, a banner image, or no media, then its teachers, a paged comment
 * carousel, the buyer count and a nested coupon strip handled by SpecialGoodsCouponListAdapter.
 * User actions from all of these parts go to a single GoodsActionListener, with positions given as
 * adapter positions stored in each card's itemView tag. Recycled holders are rebound in place, so
 * the bind steps reset views that a recycled card might carry over.
 */
package com.zaltenex.newclass.mall.specialgoodslist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import base.IVideoPlayer;

import com.bumptech.glide.DrawableRequestBuilder;
import com.cs.crazyschool.R;
import com.velrono.data.server.entity.GoodsGroupDetailBean;
import com.velrono.data.server.entity.SpecialGoodsDetailBean;
import com.zaltenex.newclass.mall.specialgoodslist.specialvideoplayer.SpecialMediaController;
import com.zaltenex.newclass.mall.specialgoodslist.specialvideoplayer.SpecialVideoView;
import com.zaltenex.newclass.widget.EvaluateStarsCountView;
import com.zaltenex.newclass.widget.viewpager.DragLoopViewPager;
import com.zaltenex.newclass.widget.viewpager.LoopPagerAdapter;
import com.zaltenex.newclass.widget.viewpager.indicator.EffectLinePageIndicator;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;

import java.util.ArrayList;
import java.util.List;

public class SpecialGoodsListAdapter extends AbstractBaseRecycleViewAdapter<SpecialGoodsDetailBean> {

    /**
     * Header row holder; only the description text is bound.
     */
    public class TopBarViewHolder extends RecyclerView.ViewHolder {
        private TextView descView;

        public TopBarViewHolder(View itemView) {
            super(itemView);
            descView = itemView.findViewById(R.id.special_goods_desc_view);

        }
    }

    /**
     * Holds one goods card. bannerImage, videoView and videoController are filled in by
     * bindVideoView rather than in the constructor, so they stay null until the card's first image
     * or video bind.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout teacherLayout;

        private ImageView bannerImage;
        private TextView titleView;
        private View evaluateLayout;// 近期评价
        private DragLoopViewPager commentPager;// 评论列表
        private EffectLinePageIndicator commentIndicator;
        private TextView buyCountView;
        private View descView;
        private View learnView;
        private RecyclerView couponRecyclerView;
        /**
         * Kept so that bindComments can remove the previous listener before adding a new one on
         * rebind.
         */
        private ViewPager.OnPageChangeListener commentPageListener;

        // 视频父容器
        public FrameLayout mediaContainer;
        // 视频容器
        public View videoRootLayout;
        // 视频播放
        public SpecialVideoView videoView;
        // 视频控制器
        public SpecialMediaController videoController;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            LinearLayout root_layout = itemView.findViewById(R.id.special_item_goods_root_layout);

            mediaContainer = itemView.findViewById(R.id.special_item_goods_media_view_layout);
            videoRootLayout = itemView.findViewById(R.id.video_portrait_texture_root_view_layout);

            buyCountView = itemView.findViewById(R.id.special_item_goods_already_buy_num_view);
            learnView = itemView.findViewById(R.id.special_item_goods_learn_view);
            descView = itemView.findViewById(R.id.special_item_goods_desc_view);
            titleView = itemView.findViewById(R.id.special_item_goods_title_view);
            evaluateLayout = itemView.findViewById(R.id.special_item_goods_evaluate_layout);

            teacherLayout = itemView.findViewById(R.id.content_teacher_image);

            commentPager = itemView.findViewById(R.id.view_pager);
            commentIndicator = itemView.findViewById(R.id.indicator);

            couponRecyclerView = itemView.findViewById(R.id.special_item_goods_coupon_recycler_view);
        }
    }

    /**
     * Extends the coupon callback so the same object can be passed to each nested coupon adapter.
     */
    public interface GoodsActionListener extends SpecialGoodsCouponListAdapter.CouponClickListener {
        /**
         * Goods ids passed here come from the bound item's id field.
         */
        void onLearnClick(int goodsId);

        void onDetailClick(int goodsId);

        /**
         * The position given to the video callbacks is the adapter position read from the card's
         * tag, header row included.
         */
        void onVideoStart(int position, View itemView);

        void onVideoFullscreen(int position,View itemView);

        void onVideoPortrait();
    }

    private GoodsActionListener listener;
    /**
     * Starts at -1; the adapter only stores and returns it.
     */
    private int selectedPosition = -1;
    private String desc;

    // 视频宽度和高度
    private int contentWidth, contentHeight;

    public SpecialGoodsListAdapter(Context context) {
        super(context);
    }

    private View initItemLayoutInflater(ViewGroup parent, int item_layout) {
        return LayoutInflater.from(parent.getContext())
                .inflate(item_layout, parent, false);
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so 4 goods give 5 rows. With no data the list is empty and
        // the header is not shown either.
        if (mDatas != null && mDatas.size() > 0) {
            return mDatas.size() + 1;
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof TopBarViewHolder) {
            ((TopBarViewHolder) viewHolder).descView.setText(desc);

        } else if (viewHolder instanceof GoodsViewHolder) {
            // The adapter position is saved as the tag because the video callbacks read it later
            // to report which card played.
            viewHolder.itemView.setTag(i);
            // The data index is one less than the adapter position, which skips the header row;
            // row 3 shows item 2.
            final int position = i - 1;
            final SpecialGoodsDetailBean goods = getItem(position);
            final GoodsViewHolder holder = (GoodsViewHolder) viewHolder;

            // 设置视频容器
            holder.mediaContainer.setVisibility(View.VISIBLE);
            // Media type 2 binds the video player and type 1 the banner image; any other value
            // hides the whole media container.
            switch (goods.getGoodsMediaType()) {
                case 2: {
                    bindVideoView(holder, true);

                    // 绑定控制器上的视频地址
                    holder.videoView.setTag(goods.goodsVideo);
                    // The cover image is set only when a picture URL exists and a controller has
                    // been bound.
                    if (!TextUtils.isEmpty(goods.goodsPic) && holder.videoController != null) {
                        holder.videoController.setPlayBgImgByUrl(goods.goodsPic);
                    }
                    break;
                }
                case 1: {
                    bindVideoView(holder, false);

                    if (!TextUtils.isEmpty(goods.goodsPic)) {
                        // Glide loads the picture, center-cropped, into the banner view that
                        // bindVideoView has just looked up.
                        DrawableRequestBuilder builder = com.bumptech.glide.Glide.with(mContext).load(goods.goodsPic);
                        builder.centerCrop();
                        builder.into(holder.bannerImage);
                    }

                    break;
                }
                default: {
                    holder.mediaContainer.setVisibility(View.GONE);
                    break;
                }
            }

            // 标题
            holder.titleView.setText(goods.name);

            // 授课老师
            if (goods.teachers != null && goods.teachers.size() > 0) {
                holder.teacherLayout.setVisibility(View.VISIBLE);
                addTeachers(holder, goods.teachers);
            } else {
                holder.teacherLayout.setVisibility(View.GONE);
            }

            // 近期评价
            if (goods.commentList != null && goods.commentList.size() > 0) {
                holder.evaluateLayout.setVisibility(View.VISIBLE);
                bindComments(holder, goods.commentList);

            } else {
                holder.evaluateLayout.setVisibility(View.GONE);
            }

            // 点击详情
            holder.descView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDetailClick(goods.id);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // 已经购买的人数
            holder.buyCountView.setText(mContext.getString(R.string.special_goods_detail_buy_count_text, goods.boughtCount + goods.buyerCount));
            // The buyer count above is the sum of boughtCount and buyerCount, formatted through
            // the string resource. The learn button forwards the goods id.
            holder.learnView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLearnClick(goods.id);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // 优惠活动列表
            if (goods.couponList != null && goods.couponList.size() > 0) {
                // The horizontal layout manager is attached only once per holder; later binds
                // reuse it.
                if (holder.couponRecyclerView.getLayoutManager() == null) {
                    setupCouponList(holder);
                }
                SpecialGoodsCouponListAdapter adapter = null;

                // A recycled card keeps its coupon adapter, which is reused and refilled instead
                // of being created again.
                if (holder.couponRecyclerView.getAdapter() == null) {
                    adapter = new SpecialGoodsCouponListAdapter(mContext);

                } else {
                    adapter = (SpecialGoodsCouponListAdapter) holder.couponRecyclerView.getAdapter();
                }

                // position + 1 gives back the adapter position i, so a coupon claim reports the
                // same position as the card's tag.
                adapter.setListener(listener, position + 1);
                adapter.setData(goods.couponList);
                holder.couponRecyclerView.setAdapter(adapter);
                holder.couponRecyclerView.setVisibility(View.VISIBLE);
                
            } else {
                // Cards without coupons hide the strip.
                holder.couponRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // View type 0 is the header and type 1 is a goods card, matching getItemViewType.
        if (i == 0) {
            View item_top_bar = initItemLayoutInflater(viewGroup, R.layout.item_special_top_bar_layout);
            return new TopBarViewHolder(item_top_bar);
        }

        if (i == 1) {
            View item_card_view = initItemLayoutInflater(viewGroup, R.layout.special_item_goods_card_layout);
            return new GoodsViewHolder(item_card_view);
        }
        return null;
    }

    // 设置视频容器的宽高
    private void setVideoSize(GoodsViewHolder holder) {
        // The width is the display width minus 60dp and the height is 0.56 of that. For example, a
        // 1080px display at density 3 gives 1080 - 180 = 900 wide and 504 high.
        contentWidth = DensityUtils.getDisplayWidth(mContext) - DensityUtils.dp2px(mContext, 60.0F);
        contentHeight = (int) (contentWidth * 0.56d);
        // The cast requires the media container's parent to be a LinearLayout; any other parent
        // would throw ClassCastException.
        LinearLayout.LayoutParams textureParams = (LinearLayout.LayoutParams) holder.mediaContainer.getLayoutParams();
        textureParams.width = contentWidth;
        textureParams.height = contentHeight;

        holder.mediaContainer.setLayoutParams(textureParams);
    }

    /**
     * A new value appears only once the header row is bound again.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setFooterVisible(boolean isVisible) {

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;

        }
        return 1;
    }

    /**
     * 添加授课老师
     */
    private void addTeachers(GoodsViewHolder holder, List<GoodsGroupDetailBean.GoodsGroupTeacher> teachers) {
        // 增加前先移除，因为View是复用的
        holder.teacherLayout.removeAllViews();
        //最多显示3个老师
        int count = teachers.size() < 3 ? teachers.size() : 3;
        // For example, five teachers show the first three, and two teachers show both.
        for (int i = 0; i < count; i++) {
            addTeacherView(holder.teacherLayout, teachers.get(i));
        }
    }

    /**
     * 添加授课老师View
     */
    protected void addTeacherView(ViewGroup teacherLayout, GoodsGroupDetailBean.GoodsGroupTeacher teacher) {
        // Each item is inflated without a parent and then added to the teacher row. Glide shows
        // the default header icon until the picture loads.
        View teacherLayoutItem = LayoutInflater.from(mContext).inflate(R.layout.layout_item_teacher, null);
        TextView teacherName = (TextView)teacherLayoutItem.findViewById(R.id.text_teacher_name);
        ImageView teacherIcon = (ImageView)teacherLayoutItem.findViewById(R.id.image_teacher);
        DrawableRequestBuilder builder = com.bumptech.glide.Glide.with(mContext).load(teacher.pic);
        builder.dontAnimate();
        builder.fitCenter();
        builder.placeholder(R.mipmap.icon_default_header);
        builder.into(teacherIcon);
        teacherName.setTextColor(Color.parseColor("#9598a2"));
        teacherName.setText(teacher.name);
        teacherLayout.addView(teacherLayoutItem);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setListener(GoodsActionListener listener) {
        this.listener = listener;
    }

    // 设置优惠活动列表
    private void setupCouponList(GoodsViewHolder holder) {
        // A horizontal, auto-measured layout; nested scrolling is turned off on the inner list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setAutoMeasureEnabled(true);

        holder.couponRecyclerView.setNestedScrollingEnabled(false);
        holder.couponRecyclerView.setLayoutManager(layoutManager);
    }

    // 绑定视频容器或图片容器
    private void bindVideoView(GoodsViewHolder holder, boolean isVideo) {
        // The container is resized on every bind, which recomputes contentWidth and contentHeight
        // from the current display width.
        setVideoSize(holder);

        // The banner is looked up again on each bind, whichever media type is shown.
        holder.bannerImage = holder.itemView.findViewById(R.id.special_goods_video_banner_img);
        if (isVideo) {
            holder.videoRootLayout.setVisibility(View.VISIBLE);
            holder.bannerImage.setVisibility(View.GONE);

            holder.videoView = holder.itemView.findViewById(R.id.video_portrait_texture_videoView);
            // 绑定控制器
            holder.videoController = holder.itemView.findViewById(R.id.video_portrait_texture_controller);
            // Links the controller to this card's video view; the listeners below are registered
            // again on each video bind.
            holder.videoController.setVideoView(holder.videoView);

            // 绑定控制器上的事件
            setupVideoListeners(holder);

        } else {
            holder.bannerImage.setVisibility(View.VISIBLE);
            holder.videoRootLayout.setVisibility(View.GONE);
        }
    }

    // 绑定控件器上的各种事件
    private void setupVideoListeners(final GoodsViewHolder viewHolder) {
        // 初始化设置
        viewHolder.videoController.resetControls();

        // 视频播放状态改变回调
        viewHolder.videoView.setOnPlayStateChangeListener(new IVideoPlayer.OnPlayStateChangeListener() {
            @Override
            public void onOpenVideo() {
            }

            @Override
            public void onStartEvent() {
            }

            @Override
            public void onPauseEvent() {
            }

            @Override
            public void onMediaPlay() {
            }

            @Override
            public void onMediaPause() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onFirstPlay() {
                // Reads the adapter position from the tag at callback time, so it reflects the
                // card's latest bind.
                int position = (int) viewHolder.itemView.getTag();
                if (listener != null) {
                    listener.onVideoStart(position, viewHolder.itemView);
                }
            }
        });

        // 控制器事件监听
        viewHolder.videoController.setOnPortraitEventListener(new SpecialMediaController.OnPortraitEventListener() {

            @Override
            public void onPlayClick() {
                // A play tap on the controller is reported as a fullscreen request, with the
                // card's adapter position.
                int position = (int) viewHolder.itemView.getTag();
                if (listener != null) {
                    listener.onVideoFullscreen(position, viewHolder.itemView);
                }
            }

            @Override
            public void onBackClick() {
                // Back and toggle-screen both ask the listener to return to portrait.
                if (listener != null) {
                    listener.onVideoPortrait();
                }
            }

            @Override
            public void onFeedbackClick() {

            }

            @Override
            public void onDefinitionSelected(int index) {

            }

            @Override
            public void onToggleScreen() {
                if (listener != null) {
                    listener.onVideoPortrait();
                }
            }

            @Override
            public void onDownloadClick() {

            }
        });

        // 缓冲状态改变监听
        viewHolder.videoView.setOnBufferingUpdateListener(new IVideoPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferStart() {
                // Buffering start and end show and hide the controller's loading indicator.
                if (viewHolder.videoController != null) {
                    viewHolder.videoController.showLoading();
                }
            }

            @Override
            public void onBufferEnd() {
                if (viewHolder.videoController != null) {
                    viewHolder.videoController.hideLoading();
                }
            }

            @Override
            public void onBufferingUpdate(IVideoPlayer player, int percent) {
            }
        });

        // 视频播放完成监听
        viewHolder.videoView.setOnCompletionListener(new IVideoPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IVideoPlayer player) {
                if (viewHolder.videoController != null) {
                    // 释放Player
                    viewHolder.videoView.releasePlayer();
                    viewHolder.videoController.resetControls();
                    // The tag is an adapter position, so subtracting 1 gives the data index; tag 3
                    // maps to item 2. The cover is restored only while a listener is set and the
                    // item exists.
                    int position = (int) viewHolder.itemView.getTag() - 1;
                    if (listener != null) {
                        GoodsGroupDetailBean bean = getItem(position);
                        if (bean != null) {
                            viewHolder.videoController.setPlayBgImgByUrl(bean.goodsPic);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds one page per comment, showing the user name, the star count and the text. The page
     * view itself serves as the key object: isViewFromObject compares it by identity and
     * destroyItem removes it from the container.
     */
    class CommentPagerAdapter extends LoopPagerAdapter<SpecialGoodsDetailBean.SpecialCommentBean> {

        public CommentPagerAdapter(Context context, List<SpecialGoodsDetailBean.SpecialCommentBean> commentList) {
            super(context, commentList, null);
        }

        @Override
        protected Object onInstantiateItem(ViewGroup container, int position, SpecialGoodsDetailBean.SpecialCommentBean child) {
            // The page is inflated without a parent and added to the container by hand before
            // being returned.
            View view_pager_adapter_item = LayoutInflater.from(container.getContext()).inflate(R.layout.item_special_goods_evaluate, null);
            container.addView(view_pager_adapter_item);

            TextView user_view = view_pager_adapter_item.findViewById(R.id.item_special_goods_evaluate_user_view);
            user_view.setText(child.userName);

            EvaluateStarsCountView count_view = view_pager_adapter_item.findViewById(R.id.item_special_goods_evaluate_count_view);
            count_view.showStars(R.mipmap.my_evaluate_star_icon, child.star);

            TextView detail_view = view_pager_adapter_item.findViewById(R.id.item_special_goods_evaluate_detail_view);
            detail_view.setText(child.content);

            return view_pager_adapter_item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private void bindComments(GoodsViewHolder holder, List<SpecialGoodsDetailBean.SpecialCommentBean> commentList) {
        // With two or more comments, the list is padded with the last comment at the front and the
        // first comment at the end; for example, [A, B, C] becomes [C, A, B, C, A], five pages. A
        // single comment stays one page, and the only caller never passes an empty list.
        List<SpecialGoodsDetailBean.SpecialCommentBean> adapterList = new ArrayList<>();
        int size = commentList.size();
        if (size > 0) {
            if (size > 1) {
                adapterList.add(commentList.get(size - 1));
                adapterList.addAll(commentList);
                adapterList.add(commentList.get(0));

            } else {
                adapterList.add(commentList.get(0));
            }
        }
        // A new adapter is built on every bind, and the indicator is attached to the pager again
        // so it follows the new pages.
        CommentPagerAdapter adapter = new CommentPagerAdapter(mContext, adapterList);
        holder.commentPager.setAdapter(adapter);
        holder.commentIndicator.setViewPager(holder.commentPager);
        // Removing the previous listener first keeps one listener per holder, so each page change
        // logs a single event.
        holder.commentPager.removeOnPageChangeListener(holder.commentPageListener);
        holder.commentPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every page selection, whether swiped or not, sends the slide-comment analytics
                // event.
                if (mContext != null) {
                    UmengEventTracker.trackUmengEvent(mContext.getApplicationContext(), "SeriesCourses_slideComment");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        holder.commentPager.addOnPageChangeListener(holder.commentPageListener);
    }

}
