/*
 * Adapter for discover article feeds. getItemViewType sorts each HomeDiscoverArticleItemBean into
 * seven types. Types 0 to 2 are original short, long and video articles chosen by contentType,
 * types 3 to 5 are forwards chosen by the root article's contentType, and type 6 is a forward
 * whose root article is missing. onCreateViewHolder builds the matching ArticleViewHolder subclass
 * and sets its visibility flags and listener from the overridable hooks, reading them only then.
 * Binding, with or without payloads, is delegated to BaseViewHolder.
 */
package com.zaltenex.newclass.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleAuthor;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.velrono.data.server.discover.entity.HomeDiscoverArticleItemBean;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.discover.viewholder.ArticleExtraViewHolder;
import com.zaltenex.newclass.discover.viewholder.ArticleViewHolder;
import com.zaltenex.newclass.discover.viewholder.DiscoverShortArticleViewHolder;
import com.zaltenex.newclass.discover.viewholder.DiscoverVideoArticleViewHolder;
import com.zaltenex.newclass.discover.viewholder.ForwardLongArticleViewHolder;
import com.zaltenex.newclass.discover.viewholder.ForwardShortArticleViewHolder;
import com.zaltenex.newclass.discover.viewholder.ForwardVideoArticleViewHolder;
import com.zaltenex.newclass.discover.viewholder.LongArticleViewHolder;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.umeng.pro.BaseViewHolder;

import java.util.List;

public class DiscoverBaseArticleListAdapter extends AbstractBaseRecycleViewAdapter<HomeDiscoverArticleItemBean> {
    /**
     * Stored and returned through setArticleList and getArticleList only; rows read their data
     * through getItem, not this list.
     */
    private List<HomeDiscoverArticleItemBean> articleList;
    protected boolean selectable = false;
    protected int displayMode = 0;
    /**
     * Returned by isShowDivider, which onCreateViewHolder passes to setCommentVisible on each new
     * holder.
     */
    private boolean showDivider = true;
    /**
     * One instance is shared by every holder this adapter creates; it is read at creation time.
     */
    public DiscoverBaseArticleListAdapter.ArticleActionListener actionListener;

    public DiscoverBaseArticleListAdapter(Context context) {
        super(context);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public List<HomeDiscoverArticleItemBean> getArticleList() {
        return articleList;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public int adjustPosition(int position) {
        return position;
    }

    // header个数，子类重写
    public int getHeaderCount() {
        return 0;
    }

    //是否显示关注按钮，子类重写
    public boolean isShowFollow() {
        return false;
    }

    //是否显示更多按钮，子类重写
    public boolean isShowAuthor() {
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        HomeDiscoverArticleItemBean baseItem = getItem(position);
        // A null item falls back to type 0, the short-article holder.
        if (baseItem == null) return 0;
        // A root id of zero or less marks an original article, and a positive one marks a forward.
        // Example: rootId 0 with contentType 1 gives 1 (long); rootId 5 whose root article has
        // contentType 2 gives 5 (forwarded video).
        if (baseItem.getRootId() <= 0) {
            switch (baseItem.contentType) {
                case 0:
                    return 0;
                case 1:
                    return 1;
                case 2:
                    return 2;
            }
        } else {
            ArticleInfo parentArticle = baseItem.getRootParentArticle();
            if (parentArticle == null) {
                // A forward whose root article is absent gets the deleted-original holder.
                return 6;
            }
            switch (parentArticle.contentType) {
                case 0:
                    return 3;
                case 1:
                    return 4;
                case 2:
                    return 5;
            }
        }
        // A contentType outside 0 to 2 in either branch ends here as type 0.
        return 0;
    }

    /**
     * Inflates with the parent's context and without attaching, since RecyclerView adds the row
     * view itself.
     */
    protected View initItemLayoutInflater(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // On the payload path a null item is ignored, and the full payload list is passed on
            // to the holder.
            HomeDiscoverArticleItemBean baseItem = getItem(position);
            if (baseItem == null) return;
            if (holder instanceof BaseViewHolder) {
                BaseViewHolder viewHolder = (BaseViewHolder) holder;
                viewHolder.bindDataWithPayloads(mContext, baseItem, payloads, position);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ArticleViewHolder viewHolder = null;
        // ①短文
        if (viewType == 0) {
            viewHolder = new DiscoverShortArticleViewHolder(mContext, initItemLayoutInflater(parent, R.layout.item_discover_short_article_layout));
        } else if (viewType == 1) {
            // ①长文
            viewHolder = new LongArticleViewHolder(mContext, initItemLayoutInflater(parent, R.layout.item_discover_long_article_layout));
        } else if (viewType == 2) {
            // ①视频
            viewHolder = new DiscoverVideoArticleViewHolder(mContext, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_video_article_layout, parent, false));
        } else if (viewType == 3) {
            // ②短文转发
            viewHolder = new ForwardShortArticleViewHolder(mContext, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_forward_short_article_layout, parent, false));
        } else if (viewType == 4) {
            // ②长文转发
            viewHolder = new ForwardLongArticleViewHolder(mContext, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_forward_long_article_layout, parent, false));
        } else if (viewType == 5) {
            // ②视频转发
            viewHolder = new ForwardVideoArticleViewHolder(mContext, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_forward_video_article_layout, parent, false));
        } else if (viewType == 6) {
            // ②原文被删除
            viewHolder = new ArticleExtraViewHolder(mContext, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_forward_delete_layout, parent, false));
        }
        // The flags and listener are read only here, when a holder is created.
        if (viewHolder != null) {
            // The divider flag drives the holder's comment visibility.
            viewHolder.setCommentVisible(isShowDivider());
            viewHolder.setAttentionVisible(isShowFollow());
            // isShowAuthor drives the holder's more button.
            viewHolder.setMoreVisible(isShowAuthor());
            viewHolder.setListener(actionListener);
        }
        return viewHolder;
    }

    public void setArticleList(List<HomeDiscoverArticleItemBean> articleList) {
        this.articleList = articleList;
    }


    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setActionListener(ArticleActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeDiscoverArticleItemBean articleItemBean = getItem(position);
        // A null item skips binding entirely.
        if (articleItemBean == null) return;
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder articleViewHolder = (BaseViewHolder) holder;
            articleViewHolder.bindData(mContext, articleItemBean, position);
        }
    }

    /**
     * Callbacks from article rows back to the hosting screen, set on each holder through
     * setListener.
     */
    public interface ArticleActionListener {
        void onAuthorFollowChanged(CheckBox cbFollowState, @NonNull ArticleAuthor articleAuthor, boolean isFollow);

        void onAuthorClick(@NonNull ArticleAuthor author);

        void onArticleClick(@NonNull ArticleInfo articleInfo);

        void onArticleItemClick(@NonNull ArticleInfo articleInfo, int position);

        void onGoodsClick(@NonNull GoodsGroupListBean goodsGroupListBean);

        void onPraiseClick(@NonNull ArticleInfo article);

        void onCommentClick(@NonNull ArticleInfo article);

        void onShareClick(@NonNull ArticleInfo article);

        void onForwardClick(@NonNull ArticleInfo article);

    }
}
