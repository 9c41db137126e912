/*
 * Binds a two-level expandable list of chapters and their knowledge parts. Each
 * ChapterKnowledgeBundle is a group, and its children are the tasks from every download entry's
 * task_list, flattened into one run of child positions. getChildrenCount sums those task_list
 * sizes and getPart maps a flat child position back to the nested task, so both must agree on
 * skipping entries whose task_list is null. selectMode shows checkboxes and turns taps into check
 * callbacks, and displayMode decides which parts are checkable and how the title is laid out. Taps
 * go to an OnChapterActionListener, and the adapter itself never sets checked or isSelected to
 * true.
 */
package com.zaltenex.newclass.cloudschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.CSChapterKnowledgeListDownloadListBean;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.ChapterKnowledgeBundle;

import java.util.ArrayList;
import java.util.List;

public class CSChapterKnowledgeExpandListViewAdapter extends BaseExpandableListAdapter {
    private Context context;
    private OnChapterActionListener listener;
    /**
     * The adapter's own list: setGroups copies elements into it, and getGroups hands out this same
     * list, so changes a caller makes to it appear on the next bind.
     */
    private List<ChapterKnowledgeBundle> groups = new ArrayList<>();
    //是否多选模式
    private boolean selectMode;
    //课程知识点界面显示状态
    private int displayMode;

    public CSChapterKnowledgeExpandListViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Resolves the flat child position through getPart, and returns null when the group has no
     * download list.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<CSChapterKnowledgeListDownloadListBean> partDetailBeans = groups.get(groupPosition).downloadList;
        if (partDetailBeans == null || partDetailBeans.size() < childPosition) {
            return null;
        }
        return getPart(groupPosition, childPosition);
    }

    /**
     * Child ids are the task's knowledgeId, and hasStableIds relies on them; a group with no
     * download list gives 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        List<CSChapterKnowledgeListDownloadListBean> partDetailBeans = groups.get(groupPosition).downloadList;
        if (partDetailBeans == null || partDetailBeans.size() < childPosition) {
            return 0;
        }
        return getPart(groupPosition, childPosition).knowledgeId;
    }

    /**
     * Builds a child row or recycles one, then rebinds every view from the task bean, because a
     * recycled row still carries the previous task's visibility, checkbox state and layout rules.
     */
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter_knowledge_list_child_layout, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.studyStatusView = (TextView) convertView.findViewById(R.id.item_cs_chapter_knowledge_list_child_study_status);
            childViewHolder.downloadStatusView = (TextView) convertView.findViewById(R.id.item_cs_chapter_knowledge_list_child_download_status);
            childViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.item_cs_chapter_knowledge_child_checkbox);
            childViewHolder.titleView = (TextView) convertView.findViewById(R.id.item_cs_chapter_knowledge_list_child_title);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        final CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean part = getPart(groupPosition, childPosition);
        childViewHolder.titleView.setText(part.title);

        // Checkboxes appear only in select mode, and then only on parts the display mode allows:
        // mode 0 offers parts with csDownloadStatus 0 or below, and any other mode offers parts
        // with a positive status. For example, with select mode on and displayMode 0, a part with
        // status 5 shows no checkbox.
        if (selectMode) {
            if (displayMode == 0) {
                if (part.csDownloadStatus > 0) {
                    childViewHolder.checkBox.setVisibility(View.GONE);
                } else {
                    childViewHolder.checkBox.setVisibility(View.VISIBLE);
                }
            } else {
                if (part.csDownloadStatus > 0) {
                    childViewHolder.checkBox.setVisibility(View.VISIBLE);
                } else {
                    childViewHolder.checkBox.setVisibility(View.GONE);
                }
            }
        } else {
            childViewHolder.checkBox.setVisibility(View.GONE);
        }

        // The checkbox mirrors part.isSelected at bind time, so a check the listener does not
        // write back into the bean is lost when the row rebinds.
        if (part.isSelected) {
            childViewHolder.checkBox.setChecked(true);
        } else {
            childViewHolder.checkBox.setChecked(false);
        }

        // Maps study status 0, 1 and 2 to the not-started, studying and studied labels.
        switch (part.status) {
            case 0:
                childViewHolder.studyStatusView.setText("未开始");
                break;
            case 1:
                childViewHolder.studyStatusView.setText("学习中");
                break;
            case 2:
                childViewHolder.studyStatusView.setText("已学习");
                break;
        }

        updateDownloadStatus(part.csDownloadStatus, childViewHolder);

        //按显示模式调整标题位置
        RelativeLayout.LayoutParams childTitleParams = (RelativeLayout.LayoutParams) childViewHolder.titleView.getLayoutParams();
        // Each mode sets one rule and clears the other with addRule(..., 0), because these
        // LayoutParams belong to a recycled view that would otherwise keep the other mode's rule.
        // The 36dp left margin is the same in both modes.
        childTitleParams.leftMargin = DensityUtils.dip2px(context, 36.0f);
        switch (displayMode) {
            case 0:
                childViewHolder.studyStatusView.setVisibility(View.VISIBLE);
                childTitleParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                childTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                childTitleParams.topMargin = DensityUtils.dip2px(context, 10.0f);
                break;
            case 1:
                childViewHolder.studyStatusView.setVisibility(View.GONE);
                childViewHolder.downloadStatusView.setVisibility(View.GONE);
                childTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                childTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
        }
        childViewHolder.titleView.setLayoutParams(childTitleParams);


        // Listeners are replaced on every bind so the captured part and groupPosition match the
        // row's current data. A row tap becomes a check in select mode and an open otherwise.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    if (selectMode) {
                        listener.onChildCheck(part, groupPosition);
                    } else {
                        listener.onChildClick(part, groupPosition);
                    }
                }
                // Reports the tap to the Sensors Data analytics SDK after the listener runs,
                // including when no listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A tap on the checkbox itself is always a check, whatever the mode.
        childViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChildCheck(part, groupPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Counts children as the sum of task_list sizes across the group's download entries, skipping
     * null lists; for example, lists of 2, null and 3 tasks give 5.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<CSChapterKnowledgeListDownloadListBean> tempList = groups.get(groupPosition).downloadList;
        int count = 0;
        if (tempList != null && tempList.size() > 0) {
            List<CSChapterKnowledgeListDownloadListBean> covertPartList = groups.get(groupPosition).downloadList;
            for (int k = 0; k < covertPartList.size(); k++) {
                if (covertPartList.get(k).task_list != null) {
                    count += covertPartList.get(k).task_list.size();
                }
            }
            return count;
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Group ids are chapterId values, which hasStableIds relies on.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groups.get(groupPosition).chapterId;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter_knowledge_list_parent_layout, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.rootView = convertView.findViewById(R.id.item_cs_chapter_knowledge_parent_root_view);
            groupViewHolder.iconView = (ImageView) convertView.findViewById(R.id.item_cs_chapter_knowledge_img_view);
            groupViewHolder.titleView = (TextView) convertView.findViewById(R.id.item_cs_chapter_knowledge_parent_title);
            groupViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.item_cs_chapter_knowledge_parent_checkbox);

            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // Switches the expand indicator between the minus and plus images on each bind to match
        // the state the list view passes in.
        if (isExpanded) {
            groupViewHolder.iconView.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.img_minus));
        } else {
            groupViewHolder.iconView.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.img_plus));
        }

        final ChapterKnowledgeBundle bundle = groups.get(groupPosition);

        groupViewHolder.titleView.setText(bundle.title);

        //在选中模式时，才展示checkBox在大章节上
        if (selectMode) {
            groupViewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.checkBox.setVisibility(View.GONE);
        }

        //大章节checkBox的选中状态
        if (bundle.checked) {
            groupViewHolder.checkBox.setChecked(true);
        } else {
            groupViewHolder.checkBox.setChecked(false);
        }
        convertView.setTag(groupViewHolder);

        // In select mode both the row and its checkbox go to onGroupCheck with bundle.checked as
        // it stands before any toggle, and the listener decides the new state. Outside select mode
        // a row tap goes to onGroupClick.
        groupViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    if (selectMode) {
                        listener.onGroupCheck(groupPosition, bundle.checked);
                    } else {
                        listener.onGroupClick(groupPosition);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        groupViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGroupCheck(groupPosition, bundle.checked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Takes effect on the next bind, and no refresh is triggered here. Mode 0 shows study status
     * and top-aligns the title with a 10dp margin; mode 1 hides both status labels and centers the
     * title.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setListener(OnChapterActionListener listener) {
        this.listener = listener;
    }

    /**
     * Clears every group's checked flag and every task's isSelected whether the mode is turned on
     * or off, so each switch starts with nothing selected. The list is not notified, so the caller
     * must refresh for rows to change.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        //设置多选模式后，重置大章节和子章节的选择状态
        for (int i = 0; i < groups.size(); i++) {
            ChapterKnowledgeBundle chapterKnowledgeListBean = groups.get(i);
            chapterKnowledgeListBean.checked = false;
            List<CSChapterKnowledgeListDownloadListBean> convertPartList = chapterKnowledgeListBean.downloadList;
            if (convertPartList != null && convertPartList.size() > 0) {
                for (int j = 0; j < convertPartList.size(); j++) {
                    if (convertPartList.get(j).task_list != null) {
                        for (CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean chapterPartDetailBean : convertPartList.get(j).task_list) {
                            chapterPartDetailBean.isSelected = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * A null or empty list is ignored and the current groups stay; otherwise the contents are
     * replaced without any change notification.
     */
    public void setGroups(List<ChapterKnowledgeBundle> groups) {
        if (groups != null && groups.size() > 0) {
            this.groups.clear();
            this.groups.addAll(groups);
        }
    }

    public List<ChapterKnowledgeBundle> getGroups() {
        return groups;
    }

    /**
     * Walks the download entries, subtracting each task_list size from childPosition until the
     * position falls inside one, and counts null task lists as entries with no tasks. For lists of
     * 2, null and 3 tasks, position 3 drops to 1 after the first entry, passes the null entry, and
     * resolves to task 1 of entry 2. childPosition must be below getChildrenCount.
     */
    private CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean getPart(int groupPosition, int childPosition) {
        List<CSChapterKnowledgeListDownloadListBean> tempList = groups.get(groupPosition).downloadList;
        int realGroupPosition = 0;
        for (int i = 0; i < tempList.size(); i++) {
            if (tempList.get(i).task_list != null) {
                if (childPosition < tempList.get(i).task_list.size()) {
                    break;
                } else {
                    childPosition = childPosition - tempList.get(i).task_list.size();
                    realGroupPosition++;
                }
            } else {
                realGroupPosition++;
            }
        }
        return groups.get(groupPosition).downloadList.get(realGroupPosition).task_list.get(childPosition);
    }

    /**
     * Hides the download label for status 0, shows downloading for 2, 3, 4 and 6, and shows
     * downloaded for 5.
     */
    private void updateDownloadStatus(int downloadStatus, ChildViewHolder childViewHolder) {
        TextView downloadView = childViewHolder.downloadStatusView;
        switch (downloadStatus) {
            case 0:
                downloadView.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
            case 4:
            case 6:
                downloadView.setVisibility(View.VISIBLE);
                downloadView.setText("下载中");
                break;
            case 5:
                downloadView.setVisibility(View.VISIBLE);
                downloadView.setText("已下载");
                break;
        }
    }

    /**
     * Caches a child row's views in the row tag, so recycled rows skip findViewById.
     */
    static class ChildViewHolder {
        TextView studyStatusView;
        TextView titleView;
        CheckBox checkBox;
        TextView downloadStatusView;
    }

    static class GroupViewHolder {
        View rootView;
        ImageView iconView;
        TextView titleView;
        CheckBox checkBox;
    }

    /**
     * The check callbacks carry the state from before the tap, and the child callbacks also pass
     * the tapped task's group position.
     */
    public interface OnChapterActionListener {
        void onGroupClick(int position);

        void onGroupCheck(int groupPosition, boolean isSelected);

        void onChildClick(CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean part, int groupPosition);

        void onChildCheck(CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean part, int groupPosition);
    }

}
