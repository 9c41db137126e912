/*
 * Builds the course home page as one RecyclerView list from a list of typed sections, each a Pair
 * of a type code and that section's items. The type code drives everything: the view type, the
 * holder that is created, the header title and how many rows the section takes. Types 1 to 4 and 7
 * each fill one row from the first element of their list. Type 5 (live lessons) shows at most
 * three rows until the user expands it. Types 6 and 8 give one course card per element. Adapter
 * positions are turned into a section and an offset by summing section sizes in order, and every
 * position lookup repeats that walk.
 */
package com.zaltenex.newclass.ui.home.course;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cs.crazyschool.R;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.entity.NewBanner;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.velrono.data.server.response.AppCategoryRes;
import com.velrono.data.server.response.HomeSpecialTopicRes;
import com.zaltenex.newclass.liveinfo.GoodsLiveDetailActivity;
import com.zaltenex.newclass.liveinfo.LiveAuditoriumGroupListActivity;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.newclass.mall.goodslist.GoodsListActivity;
import com.zaltenex.newclass.mall.goodslist.GoodsListAdapter;
import com.zaltenex.newclass.mall.specialgoodslist.SpecialGoodsListActivity;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.ui.home.HomeActivity;
import com.zaltenex.newclass.utils.LiveRoomLauncher;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import com.zaltenex.newclass.utils.UrlRouter;
import com.zaltenex.newclass.widget.CustomLinearLayoutManager;
import com.zaltenex.newclass.widget.GoodsGroupViewHolder;
import com.zaltenex.newclass.widget.MultiScreenGridView;
import com.zaltenex.newclass.widget.viewpager.LoopPagerAdapter;
import com.zaltenex.newclass.widget.viewpager.LoopViewPager;
import com.zaltenex.newclass.widget.viewpager.indicator.EffectLinePageIndicator;
import com.lorlanex.android.liveplatform.LiveActivityProxy;
import com.lorlanex.android.liveplatform.LiveChannelParams;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ViewUtils;
import com.lorlanex.android.platform.widgets.RoundedCornersTransformation;
import com.lorlanex.android.platform.widgets.text.StyledBoxSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bumptech.glide.load.Transformation;
import com.umeng.pro.UmengEventTracker;
import com.zaltenex.newclass.utils.DateUtils;
import androidx.core.util.Pair;
import com.yy.android.educommon.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Flattens the typed sections into adapter positions. It also acts as a SectionIndexer, so section
 * indexes map to the first row of each section and back. getSectionSize is the single source of
 * row counts, so counting, lookup and binding all agree on how many live rows are visible.
 */
public class HomeCourseAdapter extends GoodsListAdapter implements SectionIndexer {
    /**
     * Context given at construction; CategoryGridViewHolder and BannerViewHolder use it to convert
     * dp sizes and to build the banner pager adapter.
     */
    private Context context;
    /**
     * Held by reference, not copied, so appendGoods and outside changes to these lists show up in
     * the next walk over the sections. Most methods dereference it, so setSections has to run
     * before the adapter is attached or asked for counts.
     */
    private List<Pair<Integer, List>> sections;
    /**
     * Shared with LiveViewHolder through its owner reference. When true, every live lesson is
     * shown; when false, at most three are.
     */
    private boolean liveExpanded = false;
    /**
     * Rows counted by recountItems: one per section of types 1 to 4 plus the visible live rows.
     * Course and topic sections (6, 7, 8) are not included, so this differs from getItemCount.
     */
    private int displayCount = 0;

    /**
     * Each of these three flags lets the matching one-row section (categories, banners, topics)
     * rebind only once after being set. Later binds of the same holder keep what is already shown
     * and skip rebuilding the grid, pager or topic adapter.
     */
    private boolean categoriesPending = false;
    private boolean bannersPending = false;
    private boolean topicsPending = false;

    public HomeCourseAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Recomputes displayCount from the current sections. A section with a null type is skipped.
     * Only setSections and the live expand toggle call it, so appendGoods does not change it; type
     * 8 is not counted here anyway.
     */
    private void recountItems() {
        int count = 0;
        if (sections.size() > 0) {
            for (Pair<Integer, List> section : sections) {
                if (section.first == null) {
                    continue;
                }
                // Each of these types occupies exactly one row, whatever its list holds.
                if (section.first == 1 ||
                        section.first == 2 || // 节日广告位
                        section.first == 3 ||
                        section.first == 4) {
                    ++count;
                } else if (section.first == 5 && section.second != null) {
                    count += getVisibleLiveCount(section.second);
                }
            }
        }

        this.displayCount = count;
    }

    /**
     * Sets all three pending flags before notifying, so the next bind of the banner, category and
     * topic rows rebuilds their content from the current sections instead of keeping the previous
     * content.
     */
    public void markAllPending() {
        this.categoriesPending = true;
        this.bannersPending = true;
        this.topicsPending = true;

        notifyDataSetChanged();
    }

    /**
     * Sums getSectionSize over all sections, so a collapsed live section with five lessons adds
     * three, not five. A null or empty section list gives 0.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (sections != null && sections.size() > 0) {
            for (Pair<Integer, List> section : sections) {
                count += getSectionSize(section);
            }
        }
        return count;
    }

    /**
     * Finds the section that owns the position and returns its type code as the view type, so
     * codes 1 to 8 match the cases in onCreateViewHolder one to one. Any other code falls back to
     * the parent adapter's view type.
     */
    @Override
    public int getItemViewType(int position) {
        int section = getSectionForPosition(position);
        Pair<Integer, List> sectionWrapper = sections.get(section);

        if (sectionWrapper != null && sectionWrapper.first != null) {
            switch (sectionWrapper.first) {
                case 1: return 1;
                case 2: return 2;
                case 3: return 3;
                case 4: return 4;
                case 5: return 5;
                case 6: return 6;
                case 7: return 7;
                case 8: return 8;
                default: break;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Returns the first adapter position of a section by summing the sizes of the sections before
     * it. Indexes out of range are clamped to the first or last section. Example: with sizes 1, 1,
     * 1, 1, 3, 4, section 5 starts at 1+1+1+1+3 = 7.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        if (sectionIndex > sections.size() - 1) {
            sectionIndex = sections.size() - 1;
        }
        // The first section always starts at position 0, so the loop is skipped.
        if (sectionIndex == 0) {
            return 0;
        }

        int count = 0;
        for (int i = 0; i < sectionIndex; i++) {
            count += getSectionSize(sections.get(i));
        }

        return count;
    }

    /**
     * Walks the sections, keeping a running start position, and returns the first section whose
     * range [start, start + size) holds the position. Example: with sizes 1, 1, 3, position 3
     * misses [0,1) and [1,2) and falls in [2,5), giving section 2.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (position == 0) {
            return 0;
        }

        int count = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (position >= count && position < (count + getSectionSize(sections.get(i)))) {
                return i;
            }

            count += getSectionSize(sections.get(i));
        }

        // A position past the last row maps to section 0, not to an error.
        return 0;
    }

    /**
     * A bind with payloads updates only part of a course card. An empty payload list falls through
     * to the full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // SectionHeaderViewHolder and TargetCourseViewHolder are GoodsViewHolders, so partial
            // binds reach only course rows of types 6 and 8.
            if (holder instanceof GoodsViewHolder) {
                GoodsGroupListBean bean = (GoodsGroupListBean) getItemAt(position);
                ((GoodsViewHolder) holder).getCard().bindPartial(bean, payloads);
            }
        }
    }

    /**
     * Creates one holder class per view type. The holder class is what onBindViewHolder later
     * checks to decide how to bind.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                return new BannerViewHolder(inflater.inflate(R.layout.item_banner_list, parent, false));
            case 2:
                return new HolidayAdViewHolder(inflater.inflate(R.layout.home_ad_holiday_layout, parent, false));
            case 3:
                return new CategoryGridViewHolder(inflater.inflate(R.layout.layout_item_category_list, parent, false));
            case 4:
                return new CommonAdViewHolder(inflater.inflate(R.layout.home_ad_layout, parent, false));
            case 5:
                return new LiveViewHolder(inflater.inflate(R.layout.home_item_live, parent, false), HomeCourseAdapter.this);
            case 6:
                return new TargetCourseViewHolder(inflater.inflate(R.layout.item_discover_course, parent, false));
            case 7:
                return new SpecialTopicContainerViewHolder(inflater.inflate(R.layout.home_item_special_topic, parent, false));
            // Types 6 and 8 use the same card layout. Type 6 gets TargetCourseViewHolder, which
            // shows the more button and handles clicks in its own way.
            case 8:
                return new SectionHeaderViewHolder(inflater.inflate(R.layout.item_discover_course, parent, false));
            default:
                // Any other view type gets no holder here; type codes outside 1 to 8 are expected
                // to be handled by the parent adapter's types.
                return null;
        }
    }

    /**
     * Chooses the binding by the holder class, not by the view type. Each branch reads its data
     * from the section that owns the position. One-row sections read the first element of their
     * list, while live and course rows use getItemAt to get the element at their offset.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int section = getSectionForPosition(position);

        /* Banner */
        if (holder instanceof BannerViewHolder) {
            // Binds the banner pager only while the pending flag is set and clears it afterward,
            // so scrolling the banner row back into view does not reset the pager.
            if (bannersPending) {
                List<NewBanner> banners = (List<NewBanner>) sections.get(section).second.get(0);
                ((BannerViewHolder) holder).bindBanners(context, banners);

                bannersPending = false;
            }
        }
        /* Special day ad*/
        else if (holder instanceof HolidayAdViewHolder) {
            // The holiday row is rebound every time. The banner is stored as a tag on the item
            // view because HolidayAdViewHolder's click listener reads it back from there.
            NewBanner banner = (NewBanner) (sections.get(section).second).get(0);
            holder.itemView.setTag(R.id.tag_banner, banner);
            com.bumptech.glide.DrawableRequestBuilder requestBuilder = com.bumptech.glide.Glide.with(holder.itemView.getContext())
                    .load(banner.pic);
            requestBuilder.placeholder(R.mipmap.banner_default);
            requestBuilder.into((ImageView) holder.itemView);
        }
        /* Category */
        else if (holder instanceof CategoryGridViewHolder) {
            if (categoriesPending) {
                // The category section's list holds one element, itself the list of categories for
                // the grid.
                List<AppCategoryRes.CourseCategoryBean> categories = ((List<List<AppCategoryRes.CourseCategoryBean>>) sections.get(section).second).get(0);
                ((CategoryGridViewHolder) holder).bindCategories(categories);
                categoriesPending = false;
            }
        }
        /* Common ad */
        else if (holder instanceof CommonAdViewHolder) {
            // Note: 目前只使用 type=2、3、4
            SparseArray<NewBanner> adSpreads = ((List<SparseArray<NewBanner>>) sections.get(section).second).get(0);
            Context context = holder.itemView.getContext();
            int round = DensityUtils.dp2px(5);
            // The SparseArray is keyed by ad slot: keys 2, 3 and 4 go to images A, B and C, each
            // with 5dp rounded corners. A missing key or a null banner leaves that image
            // unchanged. Each banner is also stored on its image as a tag for the click listener.
            if (adSpreads.indexOfKey(2) >= 0) { // 1
                NewBanner banner = adSpreads.get(2);
                if (banner != null) {
                    CommonAdViewHolder vh = (CommonAdViewHolder) holder;
                    vh.adImageA.setTag(R.id.tag_banner, banner);
                    com.bumptech.glide.DrawableRequestBuilder requestBuilder = com.bumptech.glide.Glide.with(context)
                            .load(banner.pic);
                    requestBuilder.placeholder(R.mipmap.default_home_ad_a);
                    requestBuilder.transform(new BitmapTransformation[]{new RoundedCornersTransformation(context,
                            round, 0)});
                    requestBuilder.error(R.mipmap.default_home_ad_a);
                    requestBuilder.into(vh.adImageA);
                }
            }
            if (adSpreads.indexOfKey(3) >= 0) { // 2
                NewBanner banner = adSpreads.get(3);
                if (banner != null) {
                    CommonAdViewHolder vh = (CommonAdViewHolder) holder;
                    vh.adImageB.setTag(R.id.tag_banner, banner);
                    com.bumptech.glide.DrawableRequestBuilder requestBuilder = com.bumptech.glide.Glide.with(holder.itemView.getContext())
                            .load(banner.pic);
                    requestBuilder.placeholder(R.mipmap.default_home_ad_bc);
                    requestBuilder.transform(new BitmapTransformation[]{new RoundedCornersTransformation(context,
                            round, 0)});
                    requestBuilder.error(R.mipmap.default_home_ad_bc);
                    requestBuilder.into(vh.adImageB);
                }
            }
            if (adSpreads.indexOfKey(4) >= 0) { // 3
                NewBanner banner = adSpreads.get(4);
                if (banner != null) {
                    CommonAdViewHolder vh = (CommonAdViewHolder) holder;
                    vh.adImageC.setTag(R.id.tag_banner, banner);
                    com.bumptech.glide.DrawableRequestBuilder requestBuilder = com.bumptech.glide.Glide.with(context)
                            .load(banner.pic);
                    requestBuilder.placeholder(R.mipmap.default_home_ad_bc);
                    requestBuilder.transform(new BitmapTransformation[]{new RoundedCornersTransformation(context,
                            round, 0)});
                    requestBuilder.error(R.mipmap.default_home_ad_bc);
                    requestBuilder.into(vh.adImageC);
                }
            }
        }
        /* Live */
        else if (holder instanceof LiveViewHolder) {
            // Only visible live rows can be reached, because getItemAt and getSectionForPosition
            // use the same visible count from getSectionSize.
            GoodsLiveDetailBean liveDetailBean = (GoodsLiveDetailBean) getItemAt(position);
            if (liveDetailBean != null) {
                ((LiveViewHolder) holder).bindLiveDetail(liveDetailBean);
            }
            // total is the full number of lessons, while actualTotal is the number shown. startPos
            // and endPos are the first and last visible rows of the section; the header shows only
            // on the first and the expand button only on the last. The bean is also stored on
            // infoContainer as a tag for its click listener.
            int total = sections.get(section).second.size();
            int actualTotal = getVisibleLiveCount(sections.get(section).second);
            int startPos = getPositionForSection(section);
            int endPos = startPos + actualTotal - 1;
            if (startPos == position) {
                ((LiveViewHolder) holder).sectionTitle.setVisibility(View.VISIBLE);
                ((LiveViewHolder) holder).moreButton.setVisibility(View.VISIBLE);
            } else {
                ((LiveViewHolder) holder).sectionTitle.setVisibility(View.GONE);
                ((LiveViewHolder) holder).moreButton.setVisibility(View.GONE);
            }
            // Example: five lessons collapsed give actualTotal 3. If the section starts at 4, then
            // endPos is 6 and that row gets the expand button, because total 5 is over 3. With
            // three or fewer lessons there is nothing to expand, so the button is hidden.
            if (endPos == position) {
                if (total > 3) {
                    ((LiveViewHolder) holder).expandButton.setVisibility(View.VISIBLE);
                    if (liveExpanded) {
                        ((LiveViewHolder) holder).expandButton.setText("收起近期直播");
                        ((LiveViewHolder) holder).expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_home_live_collapse, 0);
                    } else {
                        ((LiveViewHolder) holder).expandButton.setText("展开近期直播");
                        ((LiveViewHolder) holder).expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_home_live_expand, 0);
                    }
                } else {
                    ((LiveViewHolder) holder).expandButton.setVisibility(View.GONE);
                }

                // The last visible row has no bottom margin under its info block, which leaves
                // room for the expand button.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((LiveViewHolder) holder).infoContainer.getLayoutParams();
                layoutParams.bottomMargin = 0;
                ((LiveViewHolder) holder).infoContainer.setLayoutParams(layoutParams);
            } else {
                ((LiveViewHolder) holder).expandButton.setVisibility(View.GONE);
                // Rows other than the last are spaced 12dp apart. Each view sets its own
                // visibility and margin on every bind because holders are recycled between first,
                // middle and last rows.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((LiveViewHolder) holder).infoContainer.getLayoutParams();
                layoutParams.bottomMargin = DensityUtils.dp2px(holder.itemView.getContext(), 12);
                ((LiveViewHolder) holder).infoContainer.setLayoutParams(layoutParams);
            }
            ((LiveViewHolder) holder).infoContainer.setTag(liveDetailBean);
        }
        /* 专题 */
        else if (holder instanceof SpecialTopicContainerViewHolder) {
            // As with the banner, a new SpecialTopicAdapter is built only while topics are
            // pending. A null or empty topic list only logs a warning, and the flag is still
            // cleared.
            if (topicsPending) {
                List<HomeSpecialTopicRes.HomeSpecialTopic> specialTopics = ((List<List<HomeSpecialTopicRes.HomeSpecialTopic>>) sections.get(section).second).get(0);
                if (specialTopics == null || specialTopics.isEmpty()) {
                    AppLogger.warn(this, "onBindViewHolder: specialTopics is empty ");
                } else {
                    SpecialTopicAdapter specialTopicAdapter = new SpecialTopicAdapter(specialTopics);
                    ((SpecialTopicContainerViewHolder) holder).topicRecycler.setAdapter(specialTopicAdapter);
                }
                topicsPending = false;
            }
        }
        /* 课程列表 */
        else if (holder instanceof SectionHeaderViewHolder) {
            // This branch serves both view types 6 and 8, since TargetCourseViewHolder extends
            // SectionHeaderViewHolder. The view type tells them apart.
            int viewType = getItemViewType(position);
            SectionHeaderViewHolder vh = (SectionHeaderViewHolder) holder;
            GoodsGroupListBean bean = (GoodsGroupListBean) getItemAt(position);
            int sectionStartPos = getPositionForSection(section);
            // Only the first row of a course section shows the section title, taken from
            // getSections for this section index.
            if (sectionStartPos == position) {
                vh.sectionTitle.setVisibility(View.VISIBLE);
                // The stored first intent exam id becomes the more button's tag, which
                // TargetCourseViewHolder's click reads as the category id. The button is shown
                // only when that id is positive.
                if (viewType == 6) {
                    int firstIntentExamId = Integer.valueOf(CommonPreferences.getInstance().getFirstIntentExamId());
                    ((TargetCourseViewHolder) vh).moreButton.setTag(firstIntentExamId);
                    ((TargetCourseViewHolder) vh).moreButton.setVisibility(firstIntentExamId > 0 ? View.VISIBLE : View.GONE);
                }
                vh.sectionTitle.setText(getSections()[section]);
            } else {
                // Rows after the first hide both the title and the more button, in case the
                // recycled holder last showed a first row.
                vh.sectionTitle.setVisibility(View.GONE);
                vh.moreButton.setVisibility(View.GONE);
            }
            vh.getCard().bind(bean);
            // The offset within the section is stored as a tag; onRecommendClick reads it back and
            // reports it as a 1-based seat.
            vh.itemView.setTag(R.id.tag_positionInSection, position - sectionStartPos);
        }
    }

    /**
     * Replaces the section list and recounts displayCount. It does not notify the adapter, so the
     * list changes on screen only after a notify call.
     */
    public void setSections(List<Pair<Integer, List>> sections) {
        this.sections = sections;
        recountItems();
    }

    /**
     * Reports whether any course in a type 6 or type 8 section is a discounted-limit item.
     * Elements that are not GoodsGroupListBean are ignored.
     */
    public boolean hasDiscountLimit() {
        if (sections == null) {
            return false;
        }
        boolean hasDiscountLimit = false;
        for (Pair<Integer, List> section : sections) {
            if (section.first != null
                    && (section.first == 8 || section.first == 6)) {
                // Once a match is found, the remaining sections are skipped, and sections with a
                // null list are skipped.
                if (section.second == null || hasDiscountLimit) {
                    continue;
                }
                for (Object o : section.second) {
                    if ((o instanceof GoodsGroupListBean) && ((GoodsGroupListBean) o).isDiscountedLimit()) {
                        hasDiscountLimit = true;
                        break;
                    }
                }

            }
        }
        return hasDiscountLimit;
    }

    /**
     * Builds one title per section in the same order as the sections, so a section index from
     * getSectionForPosition selects its own title.
     */
    @Override
    public String[] getSections() {
        String[] titles = new String[sections.size()];
        for (int i = 0; i < sections.size(); i++) {
            switch (sections.get(i).first) {
                case 1:
                    titles[i] = "Banner";
                    break;
                case 2:
                    titles[i] = "holidayad";
                    break;
                case 3:
                    titles[i] = "hot_category";
                    break;
                case 4:
                    titles[i] = "home_ad";
                    break;
                case 5:
                    titles[i] = "直播";
                    break;
                case 6:
                    // The type 6 title is the category name for the first intent exam id stored in
                    // preferences, read again on each call.
                    titles[i] = PrivateSchoolTaskUtils.getCategoryName(Integer.valueOf(CommonPreferences.getInstance().getFirstIntentExamId()));
                    break;
                case 7:
                    titles[i] = "为你精选";
                    break;
                case 8:
                    titles[i] = "近期热门";
                    break;
                // Unknown type codes leave a null title in that slot.
                default:
                    break;
            }
        }
        return titles;
    }

    /**
     * Adds more courses to the list of the last section, only when that section is type 8. In any
     * other case the new items are dropped. Nothing is recounted or notified here.
     */
    public void appendGoods(List<GoodsGroupListBean> goodsGroupListBeans) {
        if (sections.size() > 0) {
            Pair<Integer, List> section = sections.get(sections.size() - 1);
            if (section.first != null && section.second != null && section.first == 8) {
                ((List<GoodsGroupListBean>) (section.second)).addAll(goodsGroupListBeans);
            }
        }
    }

    /**
     * Returns the count from the latest recountItems, not getItemCount.
     */
    public int getDisplayCount() {
        return displayCount;
    }

    /**
     * Same cumulative walk as getSectionForPosition, but returns the element at position minus the
     * section's start. Example: with sizes 1, 3, position 2 is index 1 of the second section.
     * Returns null past the last row.
     */
    private Object getItemAt(int position) {
        int totalCount = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (position >= totalCount && position < (totalCount + getSectionSize(sections.get(i)))) {
                return sections.get(i).second.get(position - totalCount);
            }
            totalCount += getSectionSize(sections.get(i));
        }
        return null;
    }

    /**
     * A live section counts only its visible lessons; every other section counts every element of
     * its list.
     */
    private int getSectionSize(Pair<Integer, List> section) {
        if (section.first == 5) {
            return getVisibleLiveCount(section.second);
        } else {
            return section.second.size();
        }
    }

    /**
     * Caps the live section at three rows unless expanded. Example: five lessons give 3 collapsed
     * and 5 expanded; two lessons give 2 either way.
     */
    private int getVisibleLiveCount(List lives) {
        int total = lives.size();
        if (total > 3) {
            if (liveExpanded) {
                return total;
            } else {
                return 3;
            }
        }
        return total;
    }

    /**
     * Holds one live lesson row. The row can also carry the section header, the more button and
     * the expand button, depending on where it sits in the section.
     */
    private static class LiveViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder is static, so the adapter is passed in explicitly; the expand button uses it
         * to flip liveExpanded and refresh the list.
         */
        private HomeCourseAdapter owner;

        TextView moreButton;
        TextView sectionTitle;
        ImageView statusIcon;
        TextView statusText;
        View cycleDivider;
        TextView titleText;
        TextView teacherName;
        TextView bookCount;
        TextView expandButton;
        ImageView teacherAvatar;
        View infoContainer;
        TextView tagText;
        /**
         * Reused scratch rectangle for measuring the category alias text, so no new Rect is
         * allocated on each bind.
         */
        private Rect measureRect = new Rect();

        public LiveViewHolder(@NonNull View itemView, HomeCourseAdapter owner) {
            super(itemView);
            this.owner = owner;
            sectionTitle = itemView.findViewById(R.id.tv_live_section_title);
            moreButton = itemView.findViewById(R.id.tv_live_more);

            statusIcon = itemView.findViewById(R.id.iv_live_status);
            statusText = itemView.findViewById(R.id.tv_live_status);
            cycleDivider = itemView.findViewById(R.id.divide_cycle);
            titleText = itemView.findViewById(R.id.tv_live_title);
            teacherName = itemView.findViewById(R.id.tv_live_teacher_name);
            bookCount = itemView.findViewById(R.id.tv_book_count);
            expandButton = itemView.findViewById(R.id.tv_live_expand);
            teacherAvatar = itemView.findViewById(R.id.iv_live_teacher_avatar);
            infoContainer = itemView.findViewById(R.id.live_info);
            tagText = itemView.findViewById(R.id.tv_live_tag);

            // Opens the full live lesson list and records the click with both trackers.
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    //进入直播音像列表
                    LiveAuditoriumGroupListActivity.start(v.getContext());
                    UmengEventTracker.trackUmengEvent(v.getContext(), "Home_clickMoreLive");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Reads the lesson bean that onBindViewHolder stored as this view's tag.
            infoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The time check uses the same window as bindLiveDetail, from
                    // LiveRoomLauncher.subtractHalfHour of the start to
                    // LiveRoomLauncher.addOneHour of the end. A click outside that window always
                    // opens the detail page.
                    GoodsLiveDetailBean bean = (GoodsLiveDetailBean) v.getTag();
                    //用户点击课程的时间点
                    long currentTime = System.currentTimeMillis();
                    //处于直播时间段内
                    if (LiveRoomLauncher.subtractHalfHour(bean.startTime) <= currentTime &&
                            currentTime <= LiveRoomLauncher.addOneHour(bean.endTime)) {
                        // Inside the window, free or subscribed lessons go straight into the live
                        // room with channel parameters built from the bean; others go to the
                        // detail page.
                        if (bean.isFree() || bean.isSubscribe()) {
                            UmengEventTracker.trackEnterCourseLegacy(v.getContext(), "首页", bean.liveLessonId, bean.liveLessonName, bean.secondCategoryId, bean.secondCategoryName, bean.categoryId, bean.categoryName, bean.teacherId, bean.teacherName, Boolean.valueOf(bean.isSubscribe()), null, Boolean.valueOf(bean.isSummit()), Boolean.valueOf(bean.isFree()));
                            LiveChannelParams launchParams = new LiveChannelParams(bean.topId, bean.sid, bean.lessonId, bean.cname, bean.classId, bean.liveLessonId);
                            LiveActivityProxy.launchWithChannelParams(v.getContext(), launchParams);
                        } else {
                            GoodsLiveDetailActivity.start(v.getContext(), bean.id);
                        }
                    } else {
                        GoodsLiveDetailActivity.start(v.getContext(), bean.id);
                    }
                    UmengEventTracker.trackUmengEvent(v.getContext(), "Home_clickLiveLesson");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Flipping the flag changes getSectionSize for the live section. The adapter therefore
            // recounts and does a full refresh, which shifts every later section's positions.
            expandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    owner.liveExpanded = !owner.liveExpanded;
                    owner.recountItems();
                    owner.notifyDataSetChanged();

                    UmengEventTracker.trackUmengEvent(v.getContext(), "Home_clickUnfoldLive");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        private void bindLiveDetail(GoodsLiveDetailBean bean) {
            // Inside the LiveRoomLauncher window around start and end time, the row shows the live
            // animation and highlighted status. Otherwise it shows the formatted start time in
            // plain style. Both branches set typeface, color and divider, because a recycled
            // holder may have shown the other state.
            Context context = itemView.getContext();
            //直播状态更新

            long nowTimestamp = System.currentTimeMillis();
            //处于直播时间段内
            if (LiveRoomLauncher.subtractHalfHour(bean.startTime) <= nowTimestamp &&
                    nowTimestamp <= LiveRoomLauncher.addOneHour(bean.endTime)) {
                statusIcon.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(itemView.getContext())
                        .load(Integer.valueOf(R.mipmap.course_live_living_view))
                        .into(statusIcon);
                statusText.setText("直播中");
                statusText.setTextColor(context.getResources().getColor(R.color.primary_orange));
                statusText.setTypeface(Typeface.DEFAULT_BOLD);
                cycleDivider.setBackgroundResource(R.drawable.bg_home_live_living_cycle);
            } else {
                statusIcon.setVisibility(View.GONE);
                statusText.setTypeface(Typeface.DEFAULT);
                statusText.setText(formatStartTime(bean.startTime));
                statusText.setTextColor(0xFF171920);
                cycleDivider.setBackgroundResource(R.drawable.bg_home_live_cycle);
            }
            tagText.setText(bean.getTag());
            // Summit lessons and the final fallback share the same tag background; only free
            // lessons use the free variant.
            if (bean.isSummit()) {

                tagText.setBackgroundResource(R.drawable.bg_home_live_tag);
            } else if (bean.isFree()) {

                tagText.setBackgroundResource(R.drawable.bg_home_live_tag_free);
            } else {

                tagText.setBackgroundResource(R.drawable.bg_home_live_tag);
            }
            // With no alias, the title is plain text. With an alias, the alias is prepended and
            // boxed with a StyledBoxSpan.
            String liveAlias = bean.getCategoryAliasName();
            if (TextUtils.isEmpty(liveAlias)) {
                titleText.setText(bean.getTitle());
            } else {
                SpannableString spannableTitle = new SpannableString(liveAlias + bean.getTitle());
                // This is the TextView's own Paint. Its size is set to 10sp only to measure the
                // alias and is then restored; otherwise the title itself would draw at the smaller
                // size.
                Paint paint = titleText.getPaint();
                float originSize = paint.getTextSize();
                int tagSize = DensityUtils.sp2px(context, 10);
                paint.setTextSize(tagSize);
                int width = ViewUtils.measureTextWidth(liveAlias, paint, measureRect);
                paint.setTextSize(originSize);
                // The box is the measured alias width plus 4dp padding on each side, 15dp tall,
                // drawn as a 0.5dp stroke. The span covers exactly the alias characters at the
                // start of the text.
                spannableTitle.setSpan(
                        new StyledBoxSpan(
                                0, DensityUtils.dp2px(context, 7),
                                width + DensityUtils.dp2px(context, 4) * 2, DensityUtils.dp2px(context, 15),
                                DensityUtils.dp2px(context, 1), 0, Color.parseColor("#FF5E6374"),
                                tagSize, Paint.Style.STROKE, DensityUtils.dp2px(context, 0.5f),
                                0xFFA6A8B1),
                        0, liveAlias.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                titleText.setText(spannableTitle);
            }
            teacherName.setText(bean.teacherName);

            // The avatar is loaded with a 20dp corner radius only when a picture URL exists; with
            // an empty URL the image view is left as it is.
            if (!TextUtils.isEmpty(bean.teacherPic)) {
                int round = DensityUtils.dp2px(context, 20);
                com.bumptech.glide.DrawableRequestBuilder requestBuilder = com.bumptech.glide.Glide.with(itemView.getContext())
                        .load(bean.teacherPic);
                requestBuilder.transform(new BitmapTransformation[]{new RoundedCornersTransformation(itemView.getContext(),
                        round, 0)});
                requestBuilder.into(teacherAvatar);
            }

            // Shows the count followed by the 人 suffix.
            bookCount.setText(bean.total + "人");
        }

        /**
         * Formats the start time for the status label. A lesson today shows a bold HH:mm only.
         * Other days get two lines: bold time, then a 10dp label.
         */
        private CharSequence formatStartTime(long startTime) {
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(startTime);
            // DateUtils decides today and tomorrow. Tomorrow shows the word 明天 and any other day
            // shows month and day.
            if (DateUtils.isToday(startTime)) {
                SimpleDateFormat startFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                SpannableString timeInHour = new SpannableString(startFormat.format(new Date(startTime)));
                timeInHour.setSpan(new StyleSpan(Typeface.BOLD), 0, timeInHour.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return timeInHour;
            } else {
                // Chinese characters are not pattern letters for SimpleDateFormat, so 明天, 月 and 日
                // print as written.
                SimpleDateFormat startFormat = DateUtils.isTomorrow(startCalendar)
                        ? new SimpleDateFormat("HH:mm\n明天", Locale.getDefault())
                        : new SimpleDateFormat("HH:mm\nM月d日", Locale.getDefault());
                String formatted = startFormat.format(new Date(startTime));
                // Splits on the newline. Example: 09:05 on a 3月3日 date that is not today or
                // tomorrow formats as 09:05 then 3月3日, so pos is 5; characters 0 to 5 are bold and
                // everything from 6 on is 10dp.
                int pos = formatted.indexOf("\n");
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(formatted);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(10, true), pos + 1, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableStringBuilder;
            }
        }
    }

    /**
     * Holds the looping banner carousel with its line indicator.
     */
    private static class BannerViewHolder extends RecyclerView.ViewHolder {

        LoopViewPager viewPager;
        EffectLinePageIndicator indicator;
        BannerPagerAdapter pagerAdapter;

        public BannerViewHolder(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.view_pager);
            // The pager auto-advances with a change delay of 3000 and keeps an 8dp gap between
            // pages.
            viewPager.setChangeDelay(3000);
            viewPager.setPageMargin(DensityUtils.dp2px(itemView.getContext(), 8));
            indicator = itemView.findViewById(R.id.indicator);
            // Only a drag by the user is tracked; automatic page changes do not trigger the event.
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        // 拖动了轮播图
                        UmengEventTracker.trackUmengEvent(itemView.getContext(), "Home_slideCarouselFigure");
                    }
                }
            });
        }

        /**
         * The first bind creates the pager adapter and links the indicator. Later binds reuse the
         * same adapter and swap its data, so the indicator stays attached to one adapter.
         */
        public void bindBanners(Context context, List<NewBanner> banners) {
            if (pagerAdapter == null) {
                pagerAdapter = new BannerPagerAdapter(context, banners);
                viewPager.setAdapter(pagerAdapter);
                indicator.setViewPager(viewPager);
            } else {
                pagerAdapter.setData(banners);
                pagerAdapter.notifyDataSetChanged();
            }
        }


        /**
         * Pager adapter for the carousel. Each page is a plain ImageView created when requested
         * and removed when destroyed.
         */
        static class BannerPagerAdapter extends LoopPagerAdapter<NewBanner> {
            private int cornerRadius;

            public BannerPagerAdapter(Context context, List<NewBanner> datas) {
                super(context, datas, null);
                cornerRadius = DensityUtils.dp2px(context, 5);
            }

            /**
             * The created ImageView is both added to the container and returned as the page key.
             * This pairs with isViewFromObject's identity check and with destroyItem removing the
             * same view.
             */
            @Override
            protected Object onInstantiateItem(ViewGroup container, final int position, final NewBanner item) {
                Context context = container.getContext();
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                params.height = context.getResources().getDimensionPixelSize(R.dimen.banner_height);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Page height comes from the banner_height dimension, width fills the pager, and
                // the image loads with rounded corners of the radius set in the constructor.
                container.addView(imageView, params);

                com.bumptech.glide.DrawableRequestBuilder requestBuilder = com.bumptech.glide.Glide.with(context)
                        .load(item.getPicOrNewPic());
                requestBuilder.bitmapTransform(new Transformation[]{new RoundedCornersTransformation(container.getContext(), cornerRadius, 0)});
                requestBuilder.placeholder(R.mipmap.banner_default);
                requestBuilder.into(imageView);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The reported location is toRealPosition of the pager position plus one,
                        // a 1-based slot in the banner list. Both the analytics event and the URL
                        // router receive it.
                        String location = String.valueOf(toRealPosition(position) + 1);
                        UmengEventTracker.trackUmengEvent(v.getContext(), "Home_clickCarouselFigure");
                        UmengEventTracker.trackClickBanner(v.getContext(), "首页", "轮播图", item.title, item.url, location);
                        UrlRouter.openUrlWithPosition(v.getContext(), item.url, "首页", "轮播图", location);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return imageView;
            }

            /**
             * Removes the page view that onInstantiateItem added.
             */
            @Override
            public void destroyItem(ViewGroup collection, int position, Object view) {
                collection.removeView((View) view);
            }

            /**
             * Pages match their key only when they are the same view object.
             */
            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        }
    }

    /**
     * Holds the fixed ad row with three images, A, B and C, all sharing one click listener.
     */
    private static class CommonAdViewHolder extends RecyclerView.ViewHolder {
        ImageView adImageA;
        ImageView adImageB;
        ImageView adImageC;

        public CommonAdViewHolder(@NonNull View itemView) {
            super(itemView);
            adImageA = itemView.findViewById(R.id.iv_ad_a);
            adImageB = itemView.findViewById(R.id.iv_ad_b);
            adImageC = itemView.findViewById(R.id.iv_ad_c);

            // Java runs field initializers before the rest of the constructor body, so
            // adClickListener is already set when it is attached here.
            adImageA.setOnClickListener(adClickListener);
            adImageB.setOnClickListener(adClickListener);
            adImageC.setOnClickListener(adClickListener);
        }


        /**
         * Reads the banner from the tagged image and routes by the banner's adBannerType, not by
         * which image was clicked. Types 2, 3 and 4 map to slots 1, 2 and 3.
         */
        private View.OnClickListener adClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Object object = v.getTag(R.id.tag_banner);
                if (object != null) {
                    NewBanner banner = (NewBanner) object;
                    // An image with no tagged banner, or with an adBannerType outside 2 to 4,
                    // opens nothing; only the Sensors click is recorded.
                    switch (banner.adBannerType) {
                        case 2:
                            UmengEventTracker.trackUmengEvent(v.getContext(), "Home_clickCommonAd_A");
                            UmengEventTracker.trackClickBanner(v.getContext(), "首页", "常驻广告位", banner.title, banner.url, "1");
                            UrlRouter.openUrlWithPosition(v.getContext(), banner.url, "首页", "1号位置", "1");
                            break;
                        case 3:
                            UmengEventTracker.trackClickBanner(v.getContext(), "首页", "常驻广告位", banner.title, banner.url, "2");
                            UmengEventTracker.trackUmengEvent(v.getContext(), "Home_clickCommonAd_B");
                            UrlRouter.openUrlWithPosition(v.getContext(), banner.url, "首页", "2号位置", "2");
                            break;
                        case 4:
                            UmengEventTracker.trackClickBanner(v.getContext(), "首页", "常驻广告位", banner.title, banner.url, "3");
                            UmengEventTracker.trackUmengEvent(v.getContext(), "Home_clickCommonAd_C");
                            UrlRouter.openUrlWithPosition(v.getContext(), banner.url, "首页", "3号位置", "3");
                            break;
                    }
                }
                // Recorded for every click, whether or not a banner was found.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * Holds the full-width holiday ad image; the banner comes from the tag set in
     * onBindViewHolder.
     */
    private static class HolidayAdViewHolder extends RecyclerView.ViewHolder {
        public HolidayAdViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Without a tagged banner the click only reaches the Sensors tracker.
                    Object object = v.getTag(R.id.tag_banner);
                    if (object != null) {
                        NewBanner banner = (NewBanner) object;
                        // 首页节日广告位
                        UmengEventTracker.trackClickBanner(v.getContext(), "首页", "节日广告位", banner.title, banner.url, "1");
                        UrlRouter.openUrl(v.getContext(), banner.url, "首页", "节日广告");
                        UmengEventTracker.trackUmengEvent(v.getContext(), "Home_clickHolidayAd");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Simple adapter for the horizontal topic strip; each row is one topic image.
     */
    private static class SpecialTopicAdapter extends RecyclerView.Adapter<SpecialTopicAdapter.SpecialTopicViewHolder> {

        private List<HomeSpecialTopicRes.HomeSpecialTopic> topics;

        public SpecialTopicAdapter(List<HomeSpecialTopicRes.HomeSpecialTopic> topics) {
            this.topics = topics;
        }

        @Override
        public void onBindViewHolder(@NonNull SpecialTopicViewHolder holder, int position) {
            HomeSpecialTopicRes.HomeSpecialTopic item = topics.get(position);
            // The topic id is stored on the view so the holder's click listener can open that
            // topic.
            holder.itemView.setTag(R.id.tag_id, item.id);
            com.bumptech.glide.DrawableRequestBuilder requestBuilder = com.bumptech.glide.Glide.with(holder.itemView.getContext())
                    .load(item.pic);
            requestBuilder.bitmapTransform(new Transformation[]{new RoundedCornersTransformation(holder.itemView.getContext(), DensityUtils.dp2px(5.0f), 0)});
            requestBuilder.placeholder(R.mipmap.default_home_special_topic);
            requestBuilder.error(R.mipmap.default_home_special_topic);
            requestBuilder.into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            // A null topic list gives an empty strip.
            return topics == null ? 0 : topics.size();
        }

        @NonNull
        @Override
        public SpecialTopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView itemView = new ImageView(parent.getContext());
            itemView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each topic view is a fixed 335 by 176 dp image stretched with FIT_XY.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(335), DensityUtils.dp2px(176)));
            return new SpecialTopicViewHolder(itemView);
        }

        /**
         * Opens the topic's goods list using the id tagged at bind time.
         */
        static class SpecialTopicViewHolder extends RecyclerView.ViewHolder {
            public SpecialTopicViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The tag is unboxed to int, so this relies on onBindViewHolder having set
                        // R.id.tag_id before any click.
                        int topicId = (int) v.getTag(R.id.tag_id);
                        SpecialGoodsListActivity.start(v.getContext(), topicId);
                        UmengEventTracker.trackUmengEvent(v.getContext(), "Home_clickSeriesCourses");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Holds the horizontal topic RecyclerView. The layout manager and spacing are set once here;
     * the adapter is set only when topics are pending.
     */
    private class SpecialTopicContainerViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView topicRecycler;

        SpecialTopicContainerViewHolder(View itemView) {
            super(itemView);
            topicRecycler = itemView.findViewById(R.id.special_topic_recycler_view);
            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            layoutManager.setItemPrefetchEnabled(true);
            topicRecycler.setLayoutManager(layoutManager);
            // Gives the first item a 15dp start gap and every later item an 8dp gap, plus a 15dp
            // end gap for the last. Example with three items: 15 left, 8 left, and 8 left with 15
            // right. A single item matches the first case only, so it gets no end gap.
            RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int pos = parent.getChildAdapterPosition(view);
                    int total = parent.getAdapter().getItemCount();
                    if (pos == 0) {
                        outRect.set(DensityUtils.dp2px(parent.getContext(), 15), 0, 0, 0);
                    } else if (pos == (total - 1)) {
                        outRect.set(DensityUtils.dp2px(parent.getContext(), 8), 0, DensityUtils.dp2px(parent.getContext(), 15), 0);
                    } else {
                        outRect.set(DensityUtils.dp2px(parent.getContext(), 8), 0, 0, 0);
                    }
                }
            };
            topicRecycler.addItemDecoration(decoration);
        }
    }

    /**
     * Holds the paged category grid. As an inner class it uses the adapter's context for dp sizes.
     */
    private class CategoryGridViewHolder extends RecyclerView.ViewHolder {

        MultiScreenGridView gridView;
        /**
         * Lists with at most this many categories use the shorter grid height.
         */
        int collapseThreshold = 5;

        public CategoryGridViewHolder(View itemView) {
            super(itemView);
            gridView = itemView.findViewById(R.id.multi_grid_view);
            gridView.setOnGridItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clicks are handled only when the page's adapter is a
                    // HomeCategoryGridViewAdapter. The page number is read from the parent's tag,
                    // so each page's view is expected to carry it.
                    if (parent.getAdapter() instanceof HomeCategoryGridViewAdapter) {
                        HomeCategoryGridViewAdapter mAdapter = (HomeCategoryGridViewAdapter) parent.getAdapter();
                        int pageNumber = (int) parent.getTag();
                        AppCategoryRes.CourseCategoryBean bean = (AppCategoryRes.CourseCategoryBean) mAdapter.getItem(position);
                        if (bean.isAll()) {
                            HomeActivity.startWithTabIndex(view.getContext(), 1);
                            // 全部
                            UmengEventTracker.trackUmengEvent(view.getContext(), "Home_clickChannelAll");
                        } else {
                            // The position sent with the click counts ten per page and is 1-based.
                            // Example: page 1, position 2 gives 1*10 + 2 + 1 = 13.
                            GoodsListActivity.startWithBelong(parent.getContext(), bean.getSecondCategory(), "首页", "考试频道", bean.getRecommendationMethod(), String.valueOf(pageNumber * 10 + position + 1));
                            UmengEventTracker.trackUmengEventWithParam(parent.getContext(), "Home_clickChannel", "position", "" + (pageNumber * 10 + position + 1));
                        }
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }

        /**
         * Replaces the grid data, picks its height, then tells the grid to redraw.
         */
        public void bindCategories(List<AppCategoryRes.CourseCategoryBean> datas) {
            gridView.setDatas(datas);
            // Five or fewer categories give an 80dp grid; more give 155dp.
            if (datas.size() <= collapseThreshold) {
                gridView.setGridViewHeight(DensityUtils.dp2px(context, 80));
            } else {
                gridView.setGridViewHeight(DensityUtils.dp2px(context, 155));
            }
            gridView.notifyDatasChanged();
        }
    }

    /**
     * Course card with an optional section title above it; used for section type 8 and, through
     * TargetCourseViewHolder, for type 6.
     */
    private class SectionHeaderViewHolder extends GoodsViewHolder {
        TextView sectionTitle;
        TextView moreButton;

        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
            sectionTitle = itemView.findViewById(R.id.tv_section_title);
            moreButton = itemView.findViewById(R.id.tv_more);
            // Hidden by default; the subclass turns it on.
            moreButton.setVisibility(View.GONE);
            getCard().setBackgroundRes(R.drawable.bg_home_item_course);

            // Card clicks go through onRecommendClick, so the subclass can change click handling
            // by overriding that one method.
            bind(new GoodsGroupViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View view, GoodsGroupListBean bean) {

                    onRecommendClick(view, bean);
                }
            });
        }

        /**
         * Reports the click and opens the course detail page with a 1-based seat. Example: tag
         * offset 0 becomes seat 1. The event name and the parameter key both carry the bean's
         * suggest type.
         */
        protected void onRecommendClick(View view, GoodsGroupListBean bean) {
            // Unboxed from the tag set in onBindViewHolder, so a card must have been bound before
            // it is clicked.
            int position = (int) view.getTag(R.id.tag_positionInSection);
            String suggestType = bean.getSuggestType();
            UmengEventTracker.trackUmengEventWithParam(view.getContext(), "Home_clickRecommendedCourse_" + suggestType, "HomeRecommendClickIndex_" + suggestType, "推荐位_" + (position + 1));

            GoodsDetailActivity.launchWithSeat(view.getContext(), bean.id, "首页", "Home_clickRecommendedCourse_" + suggestType, String.valueOf(position + 1));
        }
    }

    /**
     * Card for the intent-exam course section (type 6). It adds a more button that opens the full
     * list for the exam's category.
     */
    private class TargetCourseViewHolder extends SectionHeaderViewHolder {
        public TargetCourseViewHolder(View itemView) {
            super(itemView);
            // The button starts visible, but onBindViewHolder may hide it again when the stored
            // exam id is not positive.
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    UmengEventTracker.trackUmengEvent(v.getContext(), "Home_clickTargetMore");
                    // The category id is the exam id that onBindViewHolder stored on the button's
                    // tag.
                    int categoryId = (int) v.getTag();
                    GoodsListActivity.startWithBelong(v.getContext(), categoryId, "首页", "考试意向课程列表", null, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        /**
         * Replaces the seat-based tracking of the parent: it opens the detail page with this
         * section's page name. Lesson type 0 is reported as a live card and any other value as a
         * recorded card.
         */
        @Override
        protected void onRecommendClick(View view, GoodsGroupListBean bean) {
            GoodsDetailActivity.launchWithPage(view.getContext(), bean.id, "首页", "考试意向课程列表");
            UmengEventTracker.trackUmengEvent(view.getContext(), "Home_clickTargetCard");
            if (bean.lessonType == 0) {
                UmengEventTracker.trackUmengEvent(view.getContext(), "Home_clickLiveCourseCard");
            } else {
                UmengEventTracker.trackUmengEvent(view.getContext(), "Home_clickRecordCourseCard");
            }
        }
    }
}
