/*
 * Shows a lesson detail page as a fixed list of two or three sections: an HTML introduction, a
 * teacher card and recommended courses. The introduction exists only when introHtml is non-empty;
 * without it, the teacher and recommend sections move up one position. The setters only store data
 * and none of them notify the adapter, so the caller must refresh the list after changing them.
 * The recommend section hosts a nested list whose adapter is created once and refilled on each
 * bind.
 */
package com.zaltenex.newclass.liveinfo.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.liveinfo.entity.LiveDetailTeacherBeanInfo;
import com.zaltenex.newclass.liveinfo.LiveWebViewHelper;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.newclass.mall.goodslist.GoodsListAdapter;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.lorlanex.android.platform.widgets.DividerItemDecoration;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.umeng.pro.UmengEventTracker;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailAdapter extends RecyclerView.Adapter {
    private String introHtml;
    private LiveDetailTeacherBeanInfo teacherInfo;
    /**
     * Starts empty, and setRecommendList copies into it, so it is never null and later changes to
     * the caller's list do not reach it.
     */
    private List<GoodsGroupListBean> recommendList = new ArrayList<>();


    private View initItemLayoutInflater(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public int getItemCount() {
        // A null or empty introHtml counts as absent.
        return TextUtils.isEmpty(introHtml) ? 2 : 3;
    }

    @Override
    public int getItemViewType(int position) {
        // View types: 0 is the introduction, 1 the teacher card, 2 the recommendations. With an
        // introduction, positions 0, 1 and 2 map to types 0, 1 and 2. Without one, positions 0 and
        // 1 map to types 1 and 2.
        if (position == 0) {
            return TextUtils.isEmpty(introHtml) ? 1 : 0;
        }else if (position == 1 && !TextUtils.isEmpty(introHtml)) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Html.fromHtml parses introHtml and toString keeps only its text, which is then loaded as
        // an HTML document with no base URL. Markup written as entities in introHtml therefore
        // becomes live markup here.
        if (holder instanceof IntroViewHolder) {
            ((IntroViewHolder) holder).webView.loadDataWithBaseURL(null,
                    Html.fromHtml(introHtml).toString(),
                    "text/html; charset=UTF-8",
                    null,null);
        }else if (holder instanceof TeacherViewHolder) {
            TeacherViewHolder teacherViewHolder = (TeacherViewHolder) holder;
            // A null teacher switches the card to its empty-state view.
            if (teacherInfo != null) {
                // The load is chained on a request builder: no fade, and the default header icon
                // shown while the image loads.
                com.bumptech.glide.DrawableRequestBuilder request = Glide.with(holder.itemView.getContext()).load(teacherInfo.teacherPic);
                request.dontAnimate();
                request.placeholder(R.mipmap.icon_default_header);
                request.into(teacherViewHolder.headerView);
                teacherViewHolder.nameView.setText(teacherInfo.teacherName);
                teacherViewHolder.descView.setText(teacherInfo.teacherDesc);
                teacherViewHolder.showTeacher(true);
            }else {
                teacherViewHolder.showTeacher(false);
            }
        }else if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
            // A null or empty list skips adapter setup, but refreshRecommend below still runs and
            // shows the empty state.
            if (recommendList != null && recommendList.size() > 0) {
                GoodsListAdapter adapter;
                // The nested adapter is kept across binds. The cast assumes any adapter already
                // set on this RecyclerView is the GoodsListAdapter set here.
                if (recommendViewHolder.recommendRecycler.getAdapter() == null) {
                    adapter = new GoodsListAdapter(recommendViewHolder.itemView.getContext());
                    recommendViewHolder.recommendRecycler.setAdapter(adapter);
                }else {
                    adapter = (GoodsListAdapter) recommendViewHolder.recommendRecycler.getAdapter();
                }
                // The listener is replaced on every bind. A tap logs an event and opens the goods
                // detail screen with the tapped id and fixed page and section labels.
                adapter.setOnItemClickListener(new GoodsListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(GoodsGroupListBean goodsGroupListBean) {
                        UmengEventTracker.trackUmengEvent(recommendViewHolder.itemView.getContext(), "LiveDetails_clickRecommendedCourse");
                        int targetGoodsId = goodsGroupListBean.id;
                        GoodsDetailActivity.launchWithPage(holder.itemView.getContext(), targetGoodsId, "直播详情页", "课程推荐");
                    }
                });
                // The data is replaced and then notifyDataSetChanged redraws the nested list with
                // it.
                adapter.setData(recommendList);
                adapter.notifyDataSetChanged();
            }
            recommendViewHolder.refreshRecommend();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = initItemLayoutInflater(parent, R.layout.item_goods_live_introduce_layout);
            return new IntroViewHolder(itemView);
        } else if (viewType == 1) {
            View itemView = initItemLayoutInflater(parent, R.layout.item_goods_live_teacher_info_layout);
            return new TeacherViewHolder(itemView);
        } else if (viewType == 2) {
            View itemView = initItemLayoutInflater(parent, R.layout.item_goods_live_recommend_layout);
            return new RecommendViewHolder(itemView);
        }
        // getItemViewType only yields 0, 1 or 2, so this line is not reached by this adapter.
        return null;
    }

    public void setIntroHtml(String introHtml) {
        this.introHtml = introHtml;
    }

    public void setTeacherInfo(LiveDetailTeacherBeanInfo teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    /**
     * Clearing first means a null argument leaves the list empty instead of keeping older entries.
     */
    public void setRecommendList(List<GoodsGroupListBean> recommendList) {
        this.recommendList.clear();
        if (recommendList != null) {
            this.recommendList.addAll(recommendList);
        }
    }

    /**
     * Each holder gets its own helper-configured WebView. On a page error the WebView is collapsed
     * to zero height, which hides the section without changing the item count.
     */
    public class IntroViewHolder extends RecyclerView.ViewHolder {
        WebView webView;

        public IntroViewHolder(View itemView) {
            super(itemView);
            webView = itemView.findViewById(R.id.web_view);
            LiveWebViewHelper webViewHelper = new LiveWebViewHelper(webView);
            webViewHelper.initWebView();
            webViewHelper.setCallback(new LiveWebViewHelper.WebViewCallback() {
                @Override
                public void onSslError() {

                }

                @Override
                public void onPageError() {
                    collapse();
                }
            });
            // Returning true for move events consumes them, so the WebView does not scroll its own
            // content. Down and up events still reach it, so taps keep working.
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 消费 move 事件, WebView 自身不滚动
                    return event.getAction() == event.ACTION_MOVE;
                }
            });
        }

        /**
         * The null check guards against a layout without the web_view id; height 0 keeps the view
         * attached but takes no space.
         */
        private void collapse(){
            if (webView != null) {
                ViewGroup.LayoutParams params = webView.getLayoutParams();
                params.height = 0;
                webView.setLayoutParams(params);
            }
        }
    }

    class TeacherViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headerView;
        private TextView nameView;
        private TextView descView;
        private LoadingDataStatusView statusView;
        public TeacherViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.item_live_teacher_header_view);
            nameView = itemView.findViewById(R.id.item_live_teacher_name_view);
            descView = itemView.findViewById(R.id.item_live_teacher_desc_view);
            statusView = itemView.findViewById(R.id.item_live_teacher_status_view);
        }

        /**
         * INVISIBLE keeps the header, name and description taking up space, so the empty-state
         * view is drawn over the same area.
         */
        private void showTeacher(boolean show) {
            if (show) {
                headerView.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.VISIBLE);
                descView.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.GONE);
            }else {
                statusView.setImageMarginTop(DensityUtils.dp2px(itemView.getContext(), 10));
                statusView.showWhiteStatus(R.mipmap.platform_empty, "暂无老师介绍~");
                statusView.setVisibility(View.VISIBLE);
                headerView.setVisibility(View.INVISIBLE);
                nameView.setVisibility(View.INVISIBLE);
                descView.setVisibility(View.INVISIBLE);
            }
        }
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        private View remainView;
        private RecyclerView recommendRecycler;
        private LoadingDataStatusView statusView;
        public RecommendViewHolder(View itemView) {
            super(itemView);
            remainView = itemView.findViewById(R.id.item_live_remain_view);
            recommendRecycler = itemView.findViewById(R.id.item_live_recommend_recycler_view);
            statusView = itemView.findViewById(R.id.item_live_recommend_status_view);

            // Auto-measure lets the nested list size itself to its content inside the outer row,
            // and the divider separates the courses.
            RecyclerView.LayoutManager mankeLayoutManager = new LinearLayoutManager(itemView.getContext());
            mankeLayoutManager.setAutoMeasureEnabled(true);
            recommendRecycler.addItemDecoration(new DividerItemDecoration(itemView.getContext(), 1));
            recommendRecycler.setLayoutManager(mankeLayoutManager);
        }

        /**
         * The spacer is hidden first and then shown again in both branches. With three or more
         * courses it is set to 60dp; with fewer it keeps whatever height its params already hold.
         * Example: 4 courses shows the nested list, hides the status view and gives the spacer
         * 60dp.
         */
        private void refreshRecommend() {
            remainView.setVisibility(View.GONE);
            if (recommendList != null && recommendList.size() > 0) {
                recommendRecycler.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.GONE);
                if (recommendList.size() >= 3) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) remainView.getLayoutParams();
                    params.height = DensityUtils.dp2px(itemView.getContext(), 60);
                    remainView.setLayoutParams(params);
                }
                remainView.setVisibility(View.VISIBLE);
            }else {
                statusView.setImageMarginTop(DensityUtils.dp2px(itemView.getContext(), 10));
                statusView.showWhiteStatus(R.mipmap.platform_empty, "暂无课程推荐~");
                statusView.setVisibility(View.VISIBLE);
                recommendRecycler.setVisibility(View.GONE);
                remainView.setVisibility(View.VISIBLE);
            }
        }
    }
}
