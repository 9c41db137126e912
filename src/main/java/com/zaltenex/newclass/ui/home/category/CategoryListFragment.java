/*
 * Shows categories as a left list of groups linked to a right three-column grid of section
 * headers, unit tiles and a sizing footer. showCategoryGroups flattens the loaded data into
 * categories, one entry per left row holding the grid position of its first header, and sections,
 * one header and its units per grid section, with a "我的分类" group from the stored intent exam ids
 * placed first. Tapping a left row scrolls the grid to that position; scrolling the grid maps its
 * first visible item back to a section and highlights that section's left row. A preferences
 * listener refreshes "我的分类" when the stored ids change.
 */
package com.zaltenex.newclass.ui.home.category;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.response.CategoryGroupRes;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.mall.goodslist.GoodsListActivity;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.ui.search.SearchActivity;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.yy.android.educommon.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CategoryListFragment extends AppBaseFragment implements CategoryListView {

    /**
     * Right pane: the grid of headers, unit tiles and the footer, driven by SecondCategoryAdapter.
     */
    @BindView(R.id.category_list)
    RecyclerView mCategoryListRecyclerView;

    /**
     * Left pane: one row per categories entry, driven by GroupCategoryAdapter.
     */
    @BindView(R.id.group_list)
    RecyclerView mGroupListRecyclerView;

    private CategoryGroupPresenter presenter;

    /**
     * Left-pane model: entry i is left row i, and its position field is the grid adapter position
     * of that group's first section header.
     */
    private List<CategorySection> categories = new ArrayList<>(0);

    /**
     * Grid model in display order: each pair is one header row followed by its units, so section k
     * takes size+1 consecutive grid positions. Its header's groupId is the index of the owning
     * categories entry, not a server group id.
     */
    private List<Pair<GroupHeader, List<CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean.UnitListBean>>> sections = new ArrayList<>(
            0);

    /**
     * True when section 0 and left index 0 hold the "我的分类" group.
     */
    private boolean hasIntentSection;

    public static CategoryListFragment newInstance() {
        return new CategoryListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife fills both @BindView RecyclerViews here, and they must be bound before the
        // setup below uses them.
        View view = inflater.inflate(R.layout.fragment_category_list, container, false);
        ButterKnife.bind(this, view);
        // The search bar is looked up by id rather than bound; a tap logs the search event and
        // opens search.
        View mSearchBar = view.findViewById(com.mobile.auth.R.id.search_bar);
        mSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                UmengEventTracker.trackUmengEvent(v.getContext(), "Home_clickSearchBox");
                SearchActivity.startSearch(v.getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (Build.VERSION.SDK_INT >= 21) {
            ViewUtils.addStatusBarMargin(getActivity(), mSearchBar);
        }

        mGroupListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false));
        // Three columns, so unit tiles, at one span each, fit three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                int itemViewType = mCategoryListRecyclerView.getAdapter().getItemViewType(i);
                if (itemViewType == 1 || itemViewType == 3) {
                    return 3;
                }
                return 1;
            }
        });
        mCategoryListRecyclerView.setLayoutManager(layoutManager);
        mCategoryListRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the child at adapter position 2 gets an 8dp top offset; every other item
                // keeps zero offsets.
                int pos = parent.getLayoutManager().getPosition(view);
                if (pos == 2) {
                    outRect.set(0, DensityUtils.dip2px(getActivity(), 8), 0, 0);
                }
            }
        });
        mCategoryListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // These three constants cover every scroll state, so the sync runs on each state
                // change, including when a fling settles or stops.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_IDLE
                        || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView
                            .getLayoutManager();
                    if (layoutManager == null) {
                        return;
                    }

                    // The first visible grid item decides which left row is highlighted.
                    int firstCompletelyVisibleItemPosition =
                            layoutManager.findFirstVisibleItemPosition();

                    SecondCategoryAdapter adapter =
                            (SecondCategoryAdapter) recyclerView.getAdapter();
                    if (adapter == null) {
                        return;
                    }

                    int section = adapter.getSectionForPosition(
                            firstCompletelyVisibleItemPosition);

                    // The header's groupId holds a left-row index. Example: with a two-id 我的分类
                    // section at positions 0 to 2 and a next group whose lists hold 3 and 4 units
                    // (headers at 3 and 7), first visible position 9 falls in section 2, whose
                    // groupId 1 selects left row 1.
                    int groupId = sections.get(section).first.groupId;

                    GroupCategoryAdapter categoryAdapter = (GroupCategoryAdapter)
                            mGroupListRecyclerView.getAdapter();
                    if (categoryAdapter == null) {
                        return;
                    }
                    categoryAdapter.setSelectedIndex(groupId);

                    RecyclerView.LayoutManager layoutManager1 =
                            mGroupListRecyclerView.getLayoutManager();
                    if (layoutManager1 == null) {
                        return;
                    }
                    // Scrolls the left list just far enough to bring the highlighted row on
                    // screen.
                    layoutManager1.scrollToPosition(groupId);

                }
            }
        });

        // The listener is registered before the first load and removed in onDestroyView, so it can
        // fire while sections is still empty, a case it checks for.
        CommonPreferences.getInstance().registerPreferenceListener(prefsListener);
        // Loading starts here with a disk cache from SimpleDiskLruCache; onDestroyView clears that
        // cache through the presenter.
        presenter = new CategoryGroupPresenter(ApiManager.getInstance().getServerApi(), this,
                SimpleDiskLruCache.create(getContext()));
        presenter.loadCategoryGroups();
        return view;
    }

    @Override
    protected String title() {
        return "考试分类";
    }

    @Override
    public void onDestroyView() {
        // Removes the listener registered in onCreateView so preference changes stop reaching this
        // view once it is torn down.
        CommonPreferences.getInstance().unregisterPreferenceListener(prefsListener);
        presenter.clearCache();
        super.onDestroyView();
    }

    @Override
    public void setPresenter(CategoryPresenter presenter) {

    }

    /**
     * Reports active only while the fragment is attached.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * Rebuilds both models from scratch and installs new adapters, which also resets the left
     * selection to row 0. sectionPosition tracks the grid position of the next header and
     * selectedIndex the next left-row index; both advance only for groups that are kept.
     */
    @Override
    public void showCategoryGroups(final CategoryGroupRes.CategoryGroupDataBean bean) {
        int sectionPosition = 0;
        int selectedIndex = 0;
        sections.clear();
        categories.clear();

        // Any stored intent ids produce the 我的分类 section at grid position 0 and left row 0, with a
        // group id of 0.
        Set<String> intentExamIds = CommonPreferences.getInstance().getIntentExamIds();
        hasIntentSection = intentExamIds != null && intentExamIds.size() > 0;
        if (intentExamIds != null && intentExamIds.size() > 0) {
            CategorySection categorySection = new CategorySection();
            // This header sits at 0; the post-increment moves sectionPosition to 1, and adding the
            // id count below lands the next header right after the last unit. Example: 3 ids put
            // units at 1 to 3 and the next header at 4.
            categorySection.position = sectionPosition++;

            CategoryGroupRes.CategoryGroupDataBean.GroupCategoryBean groupCategoryBean = new CategoryGroupRes.CategoryGroupDataBean.GroupCategoryBean();
            groupCategoryBean.setGroupId(0);
            groupCategoryBean.setGroupName("我的分类");
            categorySection.groupBean = groupCategoryBean;

            // One header row, so calcListHeight counts a single 56dp header for this group.
            categorySection.rowCount = 1;
            categorySection.itemCount = intentExamIds.size();

            GroupHeader title = new GroupHeader();
            title.title = "我的分类";
            title.groupId = selectedIndex;

            List<CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean.UnitListBean> list = new ArrayList<>(intentExamIds.size());

            for (String intentExamId : intentExamIds) {
                CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean.UnitListBean bean1 = new CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean.UnitListBean();
                // Each id must parse as an int, or NumberFormatException is thrown; tiles follow
                // the Set's iteration order, and names come from PrivateSchoolTaskUtils by
                // category id.
                int categoryId = Integer.valueOf(intentExamId);
                bean1.setCategoryId(categoryId);
                bean1.setGroupId(groupCategoryBean.getGroupId());
                bean1.setName(PrivateSchoolTaskUtils.getCategoryName(categoryId));
                list.add(bean1);
            }

            Pair<GroupHeader, List<CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean.UnitListBean>> pair = new Pair<>(title, list);
            sections.add(pair);
            categories.add(categorySection);

            sectionPosition += intentExamIds.size();
            selectedIndex++;
        }

        // Entries are appended to categories and sections, which were cleared above.
        if (bean.getGroupCategoryList() != null) {
            for (int i = 0; i < bean.getGroupCategoryList().size(); i++) {
                CategoryGroupRes.CategoryGroupDataBean.GroupCategoryBean groupCategoryBean =
                        bean.getGroupCategoryList().get(i);
                // Sub-lists are looked up in getNormalCategoryList by the group id as a string; a
                // group with none is skipped and takes no left row, since selectedIndex is not
                // advanced for it.
                List<CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean> normalCategoryBeanList =
                        bean.getNormalCategoryList().get(String.valueOf(groupCategoryBean
                                .getGroupId()));
                if (normalCategoryBeanList == null || normalCategoryBeanList.isEmpty()) {
                    continue;
                }

                CategorySection categorySection = new CategorySection();
                categorySection.position = sectionPosition;
                categorySection.groupBean = groupCategoryBean;
                // rowCount is the number of sub-lists, each of which becomes its own grid section
                // with its own header.
                categorySection.rowCount = normalCategoryBeanList.size();
                int itemTotal = 0;
                for (CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean normalCategoryListBean :
                        normalCategoryBeanList) {
                    GroupHeader title = new GroupHeader();
                    title.title = groupCategoryBean.getGroupName();
                    // A subtitle is set only when the group has several sub-lists, so a
                    // single-list header shows just the group name.
                    if (categorySection.rowCount > 1) {
                        title.subtitle = normalCategoryListBean.getName();
                    }
                    // Every sub-list header of this group carries the same left-row index, so
                    // scrolling through any of them highlights the same left row.
                    title.groupId = selectedIndex;

                    Pair<GroupHeader, List<CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean.UnitListBean>> pair =
                            new Pair<>(title, normalCategoryListBean.getUnitList());
                    itemTotal += normalCategoryListBean.getUnitList().size();
                    // Advances past one header plus its units; sub-lists of 3 and 4 units move
                    // sectionPosition forward by 4 and then by 5.
                    sectionPosition += normalCategoryListBean.getUnitList().size() + 1;
                    sections.add(pair);
                }

                // itemCount sums the units of all sub-lists; calcListHeight reads it for the last
                // group.
                categorySection.itemCount = itemTotal;
                categories.add(categorySection);
                selectedIndex++;
            }

        }

        // Both panes get adapters, also when only "我的分类" was built.
        mGroupListRecyclerView.setAdapter(new GroupCategoryAdapter());
        mCategoryListRecyclerView.setAdapter(new SecondCategoryAdapter());
    }

    @Override
    public void showError(Throwable throwable) {
        // Load failures are only logged; the lists keep whatever they showed before.
        AppLogger.error(this, "onGetGroupCategoryFailure", throwable);
    }

    /**
     * Height in px of the grid's layout manager, refreshed each time the footer is bound.
     */
    int listHeight;

    /**
     * Left-pane adapter: one row per categories entry, with the row at selectedIndex drawn
     * highlighted; any selection change redraws every row through notifyDataSetChanged.
     */
    class GroupCategoryAdapter extends RecyclerView.Adapter<GroupCategoryAdapter.GroupCategoryViewHolder> {

        private int selectedIndex = 0;

        /**
         * Called from the grid's scroll listener with a header's groupId, which is a left-row
         * index.
         */
        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @NonNull
        @Override
        public GroupCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_group, viewGroup, false);
            return new GroupCategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull GroupCategoryViewHolder holder, int position) {
            CategoryGroupRes.CategoryGroupDataBean.GroupCategoryBean groupCategoryBean =
                    categories.get(position).groupBean;

            // Selected row: visible indicator, blue bold 13sp text on white; other rows hide the
            // indicator and use black 12sp regular text on a transparent background. Both branches
            // set every property because holders are reused.
            if (selectedIndex == position) {
                holder.mIndicator.setVisibility(View.VISIBLE);
                holder.mText.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_blue));
                holder.mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                holder.mText.setTypeface(Typeface.DEFAULT_BOLD);
                holder.itemView.setBackgroundColor(Color.WHITE);
            } else {
                holder.mIndicator.setVisibility(View.GONE);
                holder.mText.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_black));
                holder.mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                holder.mText.setTypeface(Typeface.DEFAULT);
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
            holder.mText.setText(groupCategoryBean.getGroupName());
            // The click listener, attached once per holder, reads this tag to learn which row was
            // tapped.
            holder.itemView.setTag(position);
        }

        class GroupCategoryViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.indicator)
            View mIndicator;

            @BindView(R.id.text)
            TextView mText;

            public GroupCategoryViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                itemView.setOnClickListener(new View.OnClickListener() {

                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // The tag set in onBindViewHolder is the row's adapter position.
                        int position = (int) v.getTag();
                        selectedIndex = position;
                        notifyDataSetChanged();
                        GridLayoutManager layoutManager =
                                (GridLayoutManager) mCategoryListRecyclerView.getLayoutManager();
                        // Puts the group's first header at that grid position, 1px from the top.
                        // Example: with 3 我的分类 ids, left row 1 scrolls to grid position 4.
                        layoutManager.scrollToPositionWithOffset(categories.get(position).position,
                                1);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Grid adapter over sections: positions run header, units, header, units and so on, with one
     * footer after the last section. Its SectionIndexer methods convert between grid positions and
     * section indexes by walking sections, so each lookup is linear in the section count.
     */
    class SecondCategoryAdapter extends RecyclerView.Adapter implements SectionIndexer {
        private boolean isSectionStart(int position) {
            // A position is a header exactly when it equals the first position of its own section.
            return getPositionForSection(getSectionForPosition(position)) == position;
        }

        /**
         * Estimates the last group's height as 56dp per header row plus 40dp per tile row, taking
         * itemCount/3+1 tile rows. Example: rowCount 2 and 7 units give 2*56 + 3*40 = 232dp,
         * converted to px.
         */
        private int calcListHeight() {
            if (categories.isEmpty()) {
                return 0;
            }
            CategorySection categorySection = categories.get(categories.size() - 1);
            return DensityUtils.dip2px(getActivity(), categorySection.rowCount * 56 + (categorySection.itemCount / 3 + 1) * 40);
        }

        /**
         * Returns a GroupHeader for header positions and a UnitListBean otherwise, or null when no
         * unit matches.
         */
        private Object getItem(int position) {
            int s = getSectionForPosition(position);
            if (getPositionForSection(s) == position) {
                return sections.get(s).first;
            }

            // Removing the s+1 headers up to and including this section gives the unit's index
            // across all sections. Example: sections of 2, 3 and 4 units and position 9 give s = 2
            // and p = 6; c passes 2 and then 5, and unit 1 of section 2 is returned.
            int p = position - s - 1;
            int c = 0;
            for (int i = 0; i < sections.size(); i++) {
                if (p >= c && p < sections.get(i).second.size() + c) {
                    return sections.get(i).second.get(p - c);
                }
                c += sections.get(i).second.size();
            }

            return null;
        }

        /**
         * One row per unit, one per header, plus the footer; with no sections the count is 1, the
         * footer alone. Example: 2, 3 and 4 units give 9 + 3 + 1 = 13.
         */
        @Override
        public int getItemCount() {
            int total = 0;
            if (sections != null) {
                for (Pair<GroupHeader, List<CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean.UnitListBean>> section : sections) {
                    total += section.second.size();
                }
                total += sections.size();
            }
            return total + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the footer, tested before the header check.
            if (position == getItemCount() - 1) {
                return 3;
            } else if (isSectionStart(position)) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public int getPositionForSection(int section) {
            // The section is clamped into the index range of sections before summing.
            section = section < 0 ? 0 : section;
            section = (section > sections.size() - 1) ? sections.size() - 1 : section;

            if (0 == section) {
                return 0;
            }

            int total = 0;
            for (int i = 0; i < section; i++) {
                total += sections.get(i).second.size();
            }

            // Adds one header per earlier section: for section 2 after sections of 2 and 3 units,
            // 2 + 3 + 2 = 7.
            return total + section;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Each section spans its units plus its header, and the first span containing position
            // wins; positions past the last section, such as the footer, fall through to 0.
            if (position == 0) {
                return 0;
            }

            int current = 0;
            for (int i = 0; i < sections.size(); i++) {
                if (position >= current && position < current + sections.get(i).second.size() + 1) {
                    return i;
                }
                current += sections.get(i).second.size() + 1;
            }

            return 0;
        }

        @Override
        public Object[] getSections() {
            // Exposes the header objects in section order for SectionIndexer.
            GroupHeader[] groupHeaders = new GroupHeader[sections.size()];
            for (int i = 0; i < sections.size(); i++) {
                groupHeaders[i] = sections.get(i).first;
            }
            return groupHeaders;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // Branches on holder class, which follows the view type chosen in onCreateViewHolder.
            if (viewHolder instanceof SecondCategoryViewHolder) {
                SecondCategoryViewHolder holder = (SecondCategoryViewHolder) viewHolder;
                CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean.UnitListBean unitListBean = (CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean.UnitListBean) getItem(i);
                if (unitListBean == null) {
                    return;
                }

                SpannableString name = new SpannableString(unitListBean.getDisplayName());
                holder.mCategoryName.setText(name);
                // Two tags feed the click listener: the default tag holds the category id and
                // tag_title the title of the enclosing section's header.
                holder.itemView.setTag(unitListBean.getCategoryId());
                int section = getSectionForPosition(i);
                GroupHeader title = sections.get(section).first;
                holder.itemView.setTag(R.id.tag_title, title.title);
            } else if (viewHolder instanceof SectionViewHolder) {
                SectionViewHolder holder = (SectionViewHolder) viewHolder;
                GroupHeader groupHeader = (GroupHeader) getItem(i);
                if (groupHeader == null) {
                    return;
                }
                holder.mFirstName.setText(groupHeader.title);
                // The divider and second name show only with a subtitle; both branches set
                // visibility because holders are reused.
                if (TextUtils.isEmpty(groupHeader.subtitle)) {
                    holder.mDivider.setVisibility(View.GONE);
                    holder.mSecondName.setVisibility(View.GONE);
                } else {
                    holder.mDivider.setVisibility(View.VISIBLE);
                    holder.mSecondName.setVisibility(View.VISIBLE);
                    holder.mSecondName.setText(groupHeader.subtitle);
                }
            } else if (viewHolder instanceof FooterViewHolder) {
                // The footer fills the space left below the last group so that group's header can
                // still be scrolled to the top; once the group is at least as tall as the list, a
                // 20dp footer is used. Example: h of 600px and listHeight of 1500px give a 900px
                // footer.
                int h = calcListHeight();
                listHeight = mCategoryListRecyclerView.getLayoutManager().getHeight();
                if (h < listHeight) {
                    viewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listHeight - h));
                } else {
                    viewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 20)));
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
            // Types 1, 2 and 3 map to header, unit and footer; any other type returns null.
            if (type == 2) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, viewGroup, false);
                return new SecondCategoryViewHolder(view);
            } else if (type == 1) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_section_title, viewGroup, false);
                return new SectionViewHolder(view);
            } else if (type == 3) {
                // The footer is a plain View whose height is set when it is bound.
                View view = new View(viewGroup.getContext());
                return new FooterViewHolder(view);
            }

            return null;
        }

        class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        class SecondCategoryViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_category_name)
            TextView mCategoryName;

            public SecondCategoryViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {

                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // Reads the two tags set in onBindViewHolder and opens the goods list for
                        // that category id with the section's title.
                        int categoryId = (int) v.getTag();
                        String title = (String) v.getTag(R.id.tag_title);

                        GoodsListActivity.startWithBelong(getActivity(), categoryId,
                                "考试分类", title, null, null);
                        UmengEventTracker.trackUmengEvent(getActivity().getApplicationContext(), "Subject_click2Class");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

        class SectionViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_first_name)
            TextView mFirstName;

            @BindView(R.id.tv_second_name)
            TextView mSecondName;

            @BindView(R.id.divider)
            View mDivider;

            public SectionViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }

    /**
     * When key_intent_exam_ids changes, this rebuilds only the units of the "我的分类" section, or
     * reloads all groups when that section is missing. The list is refilled in place, so the Pair
     * keeps the same list object. The first entry's count and later categories positions are
     * shifted to match.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
            // Only the intent exam ids key matters; other keys are ignored.
            if (TextUtils.equals("key_intent_exam_ids", key)) {
                Set<String> intentExamIds = CommonPreferences.getInstance().getIntentExamIds();
                // Nothing happens before the first build or when the ids are cleared, so an empty
                // set leaves the previous 我的分类 units in place.
                if (sections.isEmpty() || intentExamIds == null || intentExamIds.isEmpty()) {
                    return;
                }
                // Without "我的分类", section 0 is a server group, so all groups are loaded again.
                if (!hasIntentSection) {
                    presenter.loadCategoryGroups();
                    return;
                }

                List<CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean.UnitListBean> list = sections.get(0).second;
                // delta is taken before clearing: going from 2 ids to 4 gives 2, and each later
                // group's first header moves 2 grid positions down.
                int delta = intentExamIds.size() - list.size();
                list.clear();

                // The new units take the group id stored on entry 0, which is 0 for this section.
                int groupId = categories.get(0).groupBean.getGroupId();
                for (String intentExamId : intentExamIds) {
                    CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean.UnitListBean bean = new CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean.UnitListBean();
                    int categoryId = Integer.valueOf(intentExamId);
                    bean.setCategoryId(categoryId);
                    bean.setGroupId(groupId);
                    bean.setName(PrivateSchoolTaskUtils.getCategoryName(categoryId));
                    list.add(bean);
                }

                categories.get(0).itemCount = intentExamIds.size();
                // Entry 0 stays at position 0 and only later groups shift. Example: with delta 2,
                // a group at position 3 moves to 5.
                for (int i = 1; i < categories.size(); i++) {
                    categories.get(i).position += delta;
                }

                // Only the grid is refreshed; left-row names do not change, and the left pane
                // reads categories afresh on each tap or scroll.
                RecyclerView.Adapter adapter = mCategoryListRecyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Header row data: title is the group name, subtitle the sub-list name, set only for
     * multi-list groups, and groupId the left-row index used to sync the panes.
     */
    private class GroupHeader {
        String title;
        String subtitle;
        int groupId;
    }

    /**
     * Left-row data: position is the grid position of the group's first header, rowCount its
     * header count, itemCount its total units, and groupBean supplies the displayed name.
     */
    private class CategorySection {
        int position;
        int rowCount;
        int itemCount;
        CategoryGroupRes.CategoryGroupDataBean.GroupCategoryBean groupBean;
    }
}
