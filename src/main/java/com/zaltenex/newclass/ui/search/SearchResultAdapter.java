/*
 * Feeds a RecyclerView of search results grouped into titled sections, each a pair of a title and
 * an item list, laid end to end in one flat position range. Every position lookup walks the
 * sections in order to find the owning list, and the first row of each section shows its heading.
 * Each item's type picks one of five holder kinds, or an empty-result view when no sections are
 * set. Binding writes an id, a position and a title as view tags, which the click listeners read
 * back to open a detail screen and report the click with the current keyword.
 */
package com.zaltenex.newclass.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.response.SearchGoodsCategoryRes;
import com.zaltenex.newclass.discover.ArticleDetailActivity;
import com.zaltenex.newclass.discover.TopicDetailActivity;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.newclass.mall.goodslist.GoodsListActivity;
import com.zaltenex.newclass.mall.goodslist.GoodsListAdapter;
import com.zaltenex.newclass.widget.DataFailedView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.ArticleItem;
import com.umeng.pro.NamedValue;
import com.umeng.pro.SearchTopicGroup;
import androidx.core.util.Pair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements SectionIndexer so section start positions and titles can be queried; onBindViewHolder
 * uses the same two lookups to decide which rows show a heading.
 */
public class SearchResultAdapter extends GoodsListAdapter implements SectionIndexer {

    /**
     * View type codes returned by getItemViewType. They are separate from the item's own type
     * field, whose values 1 to 4 map to the second to fifth codes here, with any other value
     * treated as a single topic.
     */
    private static final int ITEM_TYPE_EMPTY = 1;
    private static final int ITEM_TYPE_CATEGORY = 2;
    private static final int ITEM_TYPE_GOODS = 3;
    private static final int ITEM_TYPE_TOPIC_GROUP = 4;
    private static final int ITEM_TYPE_ARTICLE = 5;
    private static final int ITEM_TYPE_TOPIC = 6;

    /**
     * Search term used to highlight matches in titles and sent with every click report and the
     * more-topics search. Set it before topic, group or article rows bind, because it is passed to
     * Pattern.quote, which throws on null.
     */
    private String keyword;
    /**
     * Sections in on-screen order. Each section's item list must be non-null, because every size
     * sum dereferences it.
     */
    private List<Pair<String, List<SearchItem>>> sections = new ArrayList<>();

    public SearchResultAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Null or no sections yield one row, the empty-result view. Sections that exist but are
        // all empty yield zero rows, so no empty view shows.
        if (sections == null || sections.isEmpty()) {
            return 1;
        } else {
            // The count is the sum of the section sizes; for example, sizes 2, 3 and 1 give 6
            // rows.
            int size = 0;
            for (Pair<String, List<SearchItem>> section : sections) {
                size += section.second.size();
            }
            return size;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (sections == null || sections.isEmpty()) {
            return ITEM_TYPE_EMPTY;
        } else {
            // A null item means the position lies past every section, so it falls back to the
            // empty view.
            SearchItem item = (SearchItem) getItemAt(position);
            if (item == null) {
                return ITEM_TYPE_EMPTY;
            }
            // Item types 1 to 4 map to category, goods, topic group and article. Any other value,
            // including 0, is shown as a single topic row.
            if (item.type == 1) {
                return ITEM_TYPE_CATEGORY;
            } else if (item.type == 2) {
                return ITEM_TYPE_GOODS;
            } else if (item.type == 3) {
                return ITEM_TYPE_TOPIC_GROUP;
            } else if (item.type == 4) {
                return ITEM_TYPE_ARTICLE;
            } else {
                return ITEM_TYPE_TOPIC;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_TYPE_EMPTY) {
            DataFailedView emptyView = new DataFailedView(parent.getContext());
            // Match-parent params let the empty view fill the list area rather than wrap its
            // content.
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder = new EmptyHolder(emptyView);
        } else if (viewType == ITEM_TYPE_CATEGORY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_category, parent, false);
            holder = new CategoryHolder(view);
        } else if (viewType == ITEM_TYPE_GOODS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_goods, parent, false);
            holder = new GoodsHolder(view);
        } else if (viewType == ITEM_TYPE_TOPIC_GROUP) {
            holder = new TopicGroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_topic_group, parent, false));
        } else if (viewType == ITEM_TYPE_ARTICLE) {
            holder = new ArticleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_article, parent, false));
        } else {
            holder = new TopicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_topic, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For the empty holder the item is null, and no branch below touches it.
        SearchItem item = (SearchItem) getItemAt(position);
        // A row is first in its group when its position equals the start of the section holding
        // it. With sizes 2, 3 and 1, position 2 is in section 1, which starts at 2, so it shows
        // the heading, while position 3 does not.
        boolean isFirstInGroup = getPositionForSection(getSectionForPosition(position)) == position;

        if (holder instanceof CategoryHolder) {
            // Visibility is set in both branches because holders are recycled; a heading left
            // visible from an earlier bind would otherwise reappear mid-section.
            if (isFirstInGroup) {
                ((CategoryHolder) holder).dividerView.setVisibility(View.VISIBLE);
                ((CategoryHolder) holder).sectionTitleView.setVisibility(View.VISIBLE);
                ((CategoryHolder) holder).sectionTitleView.setText("考试频道");
            } else {
                ((CategoryHolder) holder).dividerView.setVisibility(View.GONE);
                ((CategoryHolder) holder).sectionTitleView.setVisibility(View.GONE);
            }
            SearchGoodsCategoryRes.DataBean.CategoryBean bean = (SearchGoodsCategoryRes.DataBean.CategoryBean) item.data;
            ((CategoryHolder) holder).titleView.setText(bean.second_category_name);
            // The untagged slot holds the id that the click listener casts back to int. The keyed
            // slots hold the position and title used for the click report.
            holder.itemView.setTag(bean.second_category);
            holder.itemView.setTag(R.id.tag_position, position);
            holder.itemView.setTag(R.id.tag_title, bean.second_category_name);
        } else if (holder instanceof GoodsHolder) {
            if (isFirstInGroup) {
                ((GoodsHolder) holder).dividerView.setVisibility(View.VISIBLE);
                ((GoodsHolder) holder).titleView.setVisibility(View.VISIBLE);
                ((GoodsHolder) holder).titleView.setText("课程");
            } else {
                ((GoodsHolder) holder).dividerView.setVisibility(View.GONE);
                ((GoodsHolder) holder).titleView.setVisibility(View.GONE);
            }
            GoodsGroupListBean bean = (GoodsGroupListBean) item.data;
            // With no goods bean the row keeps only its heading state: the card is not bound and
            // no tags are written.
            if (bean == null) {
                return;
            }
            ((GoodsHolder) holder).getCard().bind(bean);
            holder.itemView.setTag(bean.id);
            holder.itemView.setTag(R.id.tag_position, position);
            holder.itemView.setTag(R.id.tag_title, bean.name);
        } else if (holder instanceof TopicGroupHolder) {
            bindTopicGroup((TopicGroupHolder) holder, position, isFirstInGroup, item);
        } else if (holder instanceof ArticleHolder) {
            bindArticle((ArticleHolder) holder, position, isFirstInGroup, item);
        } else if (holder instanceof TopicHolder) {
            ((TopicHolder) holder).bind(isFirstInGroup, item, position);
        }
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // The index is clamped into 0 to size-1, so an out-of-range index maps to the first or
        // last section. With no sections it ends at -1, the loop below adds nothing, and the
        // result is 0.
        if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        if (sectionIndex > sections.size() - 1) {
            sectionIndex = sections.size() - 1;
        }
        if (sectionIndex == 0) {
            return 0;
        }
        int position = 0;
        // A section starts at the sum of the sizes of all earlier sections; with sizes 2, 3 and 1,
        // section 2 starts at 5.
        for (int i = 0; i < sectionIndex; i++) {
            position += sections.get(i).second.size();
        }
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Position 0, and any position beyond all sections, both report section 0.
        if (position == 0) {
            return 0;
        }
        int sectionPosition = 0;
        for (int i = 0; i < sections.size(); i++) {
            // A section owns the half-open range from its start to its start plus its size. Empty
            // sections own no positions and are skipped.
            if (position >= sectionPosition && position < sectionPosition + sections.get(i).second.size()) {
                return i;
            }
            sectionPosition += sections.get(i).second.size();
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        // Section titles serve as the indexer's labels, in list order.
        String[] sectionNames = new String[sections.size()];
        for (int i = 0; i < sections.size(); i++) {
            sectionNames[i] = sections.get(i).first;
        }
        return sectionNames;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSections(List<Pair<String, List<SearchItem>>> data) {
        // The caller's list is stored as it is and no change is announced, so the caller must
        // notify the adapter after setting it.
        sections = data;
    }

    public void addSectionItems(Pair<String, List<SearchItem>> section) {
        // A null section or a null item list is ignored.
        if (section == null || section.second == null) {
            return;
        }
        // New items are appended to every existing section whose title equals the given one,
        // compared null-safely. A title not already present adds nothing, and no change is
        // announced.
        for (Pair<String, List<SearchItem>> pair : sections) {
            if (TextUtils.equals(pair.first, section.first)) {
                if (pair.second != null) {
                    pair.second.addAll(section.second);
                }
            }
        }
    }

    private class CategoryHolder extends RecyclerView.ViewHolder {
        public TextView sectionTitleView;
        public View dividerView;
        public TextView titleView;

        public CategoryHolder(View itemView) {
            super(itemView);
            sectionTitleView = (TextView) itemView.findViewById(R.id.tv_section_title);
            dividerView = itemView.findViewById(R.id.divider);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Reads back the category id stored by onBindViewHolder and opens the goods
                    // list for it before sending the two click reports.
                    int id = (int) v.getTag();
                    GoodsListActivity.startWithBelong(v.getContext(), id, "搜索结果页", "考试频道", null, null);
                    UmengEventTracker.trackUmengEventWithParam(v.getContext(), "Home_clickSearchResult", "type", "channel");
                    int position = (int) v.getTag(R.id.tag_position);
                    String title = (String) v.getTag(R.id.tag_title);
                    UmengEventTracker.trackSearchResult(v.getContext(), keyword, position, "考试频道", id, title);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private class GoodsHolder extends GoodsViewHolder {
        public TextView titleView;
        public View dividerView;

        public GoodsHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_section_title);
            dividerView = itemView.findViewById(R.id.divider);
            itemView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // The goods id, position and title come from the tags written when the row was
                    // bound.
                    int goodsId = (int) v.getTag();
                    GoodsDetailActivity.launchWithPage(v.getContext(), goodsId, "搜索结果页", "课程");
                    UmengEventTracker.trackUmengEventWithParam(v.getContext(), "Home_clickSearchResult", "type", "CourseDetail");
                    int position = (int) v.getTag(R.id.tag_position);
                    String title = (String) v.getTag(R.id.tag_title);
                    UmengEventTracker.trackSearchResult(v.getContext(), keyword, position, "课程", goodsId, title);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private class EmptyHolder extends RecyclerView.ViewHolder {
        private DataFailedView emptyView;

        public EmptyHolder(View itemView) {
            super(itemView);
            emptyView = (DataFailedView) itemView;
            // The empty view's image and message are set once here, since onBindViewHolder has no
            // branch for this holder.
            emptyView.showCustomError(R.mipmap.ic_empty_search_result, "搜索不到相关内容");
        }
    }

    private class TopicGroupHolder extends RecyclerView.ViewHolder {
        TextView sectionTitle;
        TextView topicView1;
        TextView topicView2;
        TextView topicView3;
        TextView topicView4;
        TextView moreView;

        List<TextView> topicViews = new ArrayList<>(4);

        public TopicGroupHolder(@NonNull View itemView) {
            super(itemView);

            // One listener serves all four topic slots. Each slot's own tags supply the topic id,
            // title and slot position.
            View.OnClickListener listener = view -> {
                long topicId = (long) view.getTag();
                TopicDetailActivity.start(view.getContext(), topicId);

                int position = (int) view.getTag(R.id.tag_position);
                String title = (String) view.getTag(R.id.tag_title);
                UmengEventTracker.trackSearchResult(view.getContext(), keyword, position, "话题", topicId, title);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            };
            sectionTitle = itemView.findViewById(R.id.tv_section_title);
            topicView1 = itemView.findViewById(R.id.tv_topic_1);
            topicView1.setOnClickListener(listener);
            // Slot positions are fixed at 0 to 3 here, so the click report gives the index within
            // the group rather than the adapter position.
            topicView1.setTag(R.id.tag_position, 0);

            topicView2 = itemView.findViewById(R.id.tv_topic_2);
            topicView2.setOnClickListener(listener);
            topicView2.setTag(R.id.tag_position, 1);

            topicView3 = itemView.findViewById(R.id.tv_topic_3);
            topicView3.setOnClickListener(listener);
            topicView3.setTag(R.id.tag_position, 2);

            topicView4 = itemView.findViewById(R.id.tv_topic_4);
            topicView4.setOnClickListener(listener);
            topicView4.setTag(R.id.tag_position, 3);

            // All slots start hidden; bindTopicGroup reveals only as many as the group has topics.
            topicView1.setVisibility(View.GONE);
            topicView2.setVisibility(View.GONE);
            topicView3.setVisibility(View.GONE);
            topicView4.setVisibility(View.GONE);

            topicViews.add(topicView1);
            topicViews.add(topicView2);
            topicViews.add(topicView3);
            topicViews.add(topicView4);

            moreView = itemView.findViewById(R.id.tv_more);
            moreView.setOnClickListener(view -> {
                // The more link runs a classified search for the same keyword, with the fixed
                // argument "1".
                ClassifiedSearchActivity.startSearch(view.getContext(), keyword, "1");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    private class ArticleHolder extends RecyclerView.ViewHolder {

        TextView sectionTitle;
        TextView titleView;
        TextView authorView;

        /**
         * Each holder gets its own formatter, because SimpleDateFormat keeps mutable state; it
         * uses the device locale.
         */
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());

        public ArticleHolder(@NonNull View itemView) {
            super(itemView);

            sectionTitle = itemView.findViewById(R.id.tv_section_title);
            titleView = itemView.findViewById(R.id.tv_article);
            authorView = itemView.findViewById(R.id.tv_author_time);

            itemView.setOnClickListener(view -> {
                long articleId = (long) view.getTag();
                ArticleDetailActivity.startArticleDetail(view.getContext(), articleId);

                int position = (int) view.getTag(R.id.tag_position);
                String title = (String) view.getTag(R.id.tag_title);
                UmengEventTracker.trackSearchResult(view.getContext(), keyword, position, "文章内容", articleId, title);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        public void bind(String author, long time) {
            // The time is read as epoch milliseconds, formatted in the device's time zone, and
            // placed after the author and a middle dot.
            authorView.setText(author + " · " + dateFormat.format(new Date(time)));
        }
    }

    private class TopicHolder extends RecyclerView.ViewHolder {

        TextView sectionTitle;
        TextView nameView;
        TextView countView;


        public TopicHolder(@NonNull View itemView) {
            super(itemView);

            sectionTitle = itemView.findViewById(R.id.tv_section_title);
            nameView = itemView.findViewById(R.id.tv_topic_name);
            countView = itemView.findViewById(R.id.tv_discuss_count);

            itemView.setOnClickListener(view -> {
                // The id tag is a long, written in bind from the topic's timestamp getter.
                long topicId = (long) view.getTag();
                TopicDetailActivity.start(view.getContext(), topicId);

                int position = (int) view.getTag(R.id.tag_position);
                String title = (String) view.getTag(R.id.tag_title);
                UmengEventTracker.trackSearchResult(view.getContext(), keyword, position, "话题", topicId, title);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        public void bind(boolean isFirstInGroup, SearchItem item, int position) {
            if (isFirstInGroup) {
                sectionTitle.setVisibility(View.VISIBLE);
            } else {
                sectionTitle.setVisibility(View.GONE);
            }

            NamedValue topic = (NamedValue) item.data;

            String name = topic.getName();
            itemView.setTag(topic.getTimestamp());
            itemView.setTag(R.id.tag_position, position);
            itemView.setTag(R.id.tag_title, name);

            SpannableString spanString = new SpannableString(name);
            // Quoting makes the keyword match literally, so regex characters in it lose their
            // meaning. Every occurrence gets the highlight color; for example, the keyword ab in
            // abcab colors ranges 0 to 2 and 3 to 5.
            Pattern pattern = Pattern.compile(Pattern.quote(keyword));
            Matcher matcher = pattern.matcher(name);
            while (matcher.find()) {
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6C97ED")), matcher.start(), matcher.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            nameView.setText(spanString);
            // A missing discussion count shows as 0.
            countView.setText((topic.getExtra() == null ? "0" : topic.getExtra()) + "讨论");
        }
    }

    private void bindTopicGroup(TopicGroupHolder holder, int position, boolean isFirstInGroup, SearchItem item) {
        if (isFirstInGroup) {
            holder.sectionTitle.setVisibility(View.VISIBLE);
        } else {
            holder.sectionTitle.setVisibility(View.GONE);
        }
        SearchTopicGroup group = (SearchTopicGroup) item.data;

        // At most four topics fit the four fixed slots. For example, six topics fill all four
        // slots and show the more link, while three fill slots 0 to 2 and leave slot 3 hidden.
        int size = Math.min(4, group.getTopics().size());

        // The pattern is compiled once and reused for each topic name in the group.
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        for (int i = 0; i < size; i++) {
            holder.topicViews.get(i).setVisibility(View.VISIBLE);

            String name = group.getTopics().get(i).getTopicName();
            SpannableString spanString = new SpannableString(name);
            Matcher matcher = pattern.matcher(name);
            while (matcher.find()) {
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6C97ED")), matcher.start(), matcher.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.topicViews.get(i).setText(spanString);
            holder.topicViews.get(i).setTag(group.getTopics().get(i).getId());
            holder.topicViews.get(i).setTag(R.id.tag_title, group.getTopics().get(i).getTopicName());
        }

        // Slots past the topic count are hidden again, since a recycled holder may still show them
        // from a larger group.
        for (int i = size; i < holder.topicViews.size(); i++) {
            holder.topicViews.get(i).setVisibility(View.GONE);
        }

        // The more link shows only when topics are left over beyond the four slots.
        if (group.getTopics().size() > 4) {
            holder.moreView.setVisibility(View.VISIBLE);
        } else {
            holder.moreView.setVisibility(View.GONE);
        }
    }

    private void bindArticle(ArticleHolder holder, int position, boolean isFirstInGroup, SearchItem item) {
        if (isFirstInGroup) {
            holder.sectionTitle.setVisibility(View.VISIBLE);
        } else {
            holder.sectionTitle.setVisibility(View.GONE);
        }

        ArticleItem articleItem = (ArticleItem) item.data;
        SpannableString spanString = new SpannableString(articleItem.title);
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(articleItem.title);
        while (matcher.find()) {
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6C97ED")), matcher.start(), matcher.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.titleView.setText(spanString);

        holder.itemView.setTag(articleItem.id);
        holder.itemView.setTag(R.id.tag_position, position);
        // An article with content type 0 and a non-empty title reports an empty title on click;
        // every other article reports its title.
        if (articleItem.contentType == 0 && !TextUtils.isEmpty(articleItem.title)) {
            holder.itemView.setTag(R.id.tag_title, "");
        } else {
            holder.itemView.setTag(R.id.tag_title, articleItem.title);
        }

        holder.bind(articleItem.author, articleItem.publishTime);
    }

    // Maps a flat adapter position to the item inside its section.
    private Object getItemAt(int position) {
        // Walks the sections, summing sizes until the position falls inside one, then subtracts
        // that section's start. With sizes 2, 3 and 1, position 4 is item 2 of section 1. A
        // position outside every section returns null.
        int sectionPosition = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (position >= sectionPosition && position < sectionPosition + sections.get(i).second.size()) {
                int relativePosition = position - sectionPosition;
                return sections.get(i).second.get(relativePosition);
            }
            sectionPosition += sections.get(i).second.size();
        }
        return null;
    }
}
