/*
 * Binds an expandable list of course chapters and their parts, showing tree nodes, progress and a
 * finished or unanswered tag for each part. Chapters are held in order, but parts are looked up in
 * a map by chapter id: a group's children come from partsByChapter keyed by getGroupId cast to
 * int, not by position. setData replaces both collections together, so the chapter list and the
 * map should come from one call for their ids to line up. The adapter sends no click callbacks and
 * no change notifications.
 */
package com.zaltenex.newclass.cloudschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.CSWeiKeChapterBean;
import com.zaltenex.newclass.widget.TreeNodeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CSWeiKeExpandListViewAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<CSWeiKeChapterBean> chapters = new ArrayList<>();
    /**
     * Keyed by chapter_id; a chapter with no entry in the map has no children.
     */
    private Map<Integer, List<CSWeiKeChapterBean.CSWeiKeChapterPartBean>> partsByChapter = new HashMap<>();

    public CSWeiKeExpandListViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Goes through getGroupId, so a null chapter maps to key 0.
     */
    private int getChapterId(int groupPosition) {
        return (int) getGroupId(groupPosition);
    }

    /**
     * Clears both collections first, so a null argument leaves that collection empty instead of
     * keeping the old data. Entries are copied into the adapter's own list and map.
     */
    public void setData(List<CSWeiKeChapterBean> chapters,
                        Map<Integer, List<CSWeiKeChapterBean.CSWeiKeChapterPartBean>> partsByChapter) {
        this.chapters.clear();
        this.partsByChapter.clear();

        if (null != chapters) {
            this.chapters.addAll(chapters);
        }

        if (null != partsByChapter) {
            this.partsByChapter.putAll(partsByChapter);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Looks up the part list by chapter id. The list view only asks for positions that
        // getChildrenCount admits, and that is 0 for chapters missing from the map.
        return partsByChapter.get(getChapterId(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return partsByChapter.get(getChapterId(groupPosition))
            .get(childPosition).part_id;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
        ViewGroup parent) {
        PartViewHolder partViewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cs_weike_part_layout, parent, false);
            partViewHolder = new PartViewHolder();
            convertView.findViewById(R.id.item_cs_part_root_view);
            partViewHolder.treeNodeView = (TreeNodeView) convertView.findViewById(R.id.item_cs_part_tree_node_view);
            partViewHolder.titleView = (TextView) convertView.findViewById(R.id.item_cs_part_tree_text_view);
            partViewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.item_cs_part_capacity_progress);
            partViewHolder.finishCountView = (TextView) convertView.findViewById(R.id.item_cs_part_tree_finish_count_view);
            partViewHolder.statusTagView = (TextView) convertView.findViewById(R.id.item_cs_part_learn_status_tag_view);

            convertView.setTag(partViewHolder);
        } else {
            partViewHolder = (PartViewHolder) convertView.getTag();
        }

        CSWeiKeChapterBean.CSWeiKeChapterPartBean part = partsByChapter.get(getChapterId(groupPosition)).get(childPosition);

        // Sets tree level 1 and whether this is the chapter's last part; refresh then applies both
        // settings.
        partViewHolder.treeNodeView.setLevel(1);
        partViewHolder.treeNodeView.setIsLast(isLastChild);
        partViewHolder.treeNodeView.refresh();

        partViewHolder.titleView.setText(part.title);

        // Progress is the share of completed tasks as a whole percent, using integer division: 3
        // of 4 gives 75, and 2 of 3 gives 66. A part with no task info or a zero count shows 0,
        // which also avoids dividing by zero.
        if (null != part.task && 0 != part.task.count) {
            partViewHolder.progressBar.setProgress(part.task.complete * 100 / part.task.count);
            partViewHolder.finishCountView.setText(part.getFinishCount());
        } else {
            partViewHolder.progressBar.setProgress(0);
            partViewHolder.finishCountView.setText(part.getFinishCount());
        }
        // A part without tasks shows unanswered or finished from its paper status, or no tag if it
        // has no paper. A part with tasks shows finished when is_finished is 2. When all its tasks
        // are complete, it shows unanswered only if a paper exists with status 0. A partly done
        // part shows no tag. INVISIBLE keeps the tag's space, so the title does not shift.
        if (null == part.task || part.task.count == 0) {
            if (null != part.paper && part.paper.paper_num != 0) {
                //有试卷信息
                if (part.paper.status == 0){
                    //未做题
                    updatePaperStatus(partViewHolder.statusTagView, 0);
                } else {
                    updatePaperStatus(partViewHolder.statusTagView, 2);
                }

            } else {
                //无试卷信息
                partViewHolder.statusTagView.setVisibility(View.INVISIBLE);

            }
        } else {
            if (part.is_finished == 2) {
                updatePaperStatus(partViewHolder.statusTagView, 2);
            } else if (part.task.complete == part.task.count) {
                if (part.paper != null && part.paper.status == 0) {
                    updatePaperStatus(partViewHolder.statusTagView, 0);
                } else {
                    updatePaperStatus(partViewHolder.statusTagView, 2);
                }
            } else {
                partViewHolder.statusTagView.setVisibility(View.INVISIBLE);
            }
        }

        convertView.setTag(partViewHolder);

        return convertView;
    }

    /**
     * Returns 0 when the chapter's id has no part list, so getChild is never asked about that
     * chapter.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return null == partsByChapter
            .get(getChapterId(groupPosition)) ? 0 : partsByChapter.get(getChapterId(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return chapters.size();
    }

    /**
     * Ids are chapter_id values, which also key partsByChapter; a null chapter gives 0.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return null == chapters.get(groupPosition) ? 0 : chapters.get(groupPosition).chapter_id;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ChapterViewHolder chapterViewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cs_weike_chapter_layout, parent, false);
            chapterViewHolder = new ChapterViewHolder();
            convertView.findViewById(R.id.item_cs_chapter_root_view);
            chapterViewHolder.treeNodeView = (TreeNodeView) convertView.findViewById(R.id.item_cs_chapter_tree_node_view);
            chapterViewHolder.titleView = (TextView) convertView.findViewById(R.id.item_cs_chapter_title_view);
            chapterViewHolder.finishCountView = (TextView) convertView.findViewById(R.id.item_cs_chapter_finish_count_view);
            chapterViewHolder.finishImageView = (ImageView) convertView.findViewById(R.id.item_cs_chapter_finish_img_view);

            convertView.setTag(chapterViewHolder);
        } else {
            chapterViewHolder = (ChapterViewHolder) convertView.getTag();
        }

        CSWeiKeChapterBean chapter = chapters.get(groupPosition);

        chapterViewHolder.titleView.setText(chapter.title);
        chapterViewHolder.treeNodeView.setLevel(0);
        chapterViewHolder.treeNodeView.setState(isExpanded);
        // Shows completion as a fraction, so 3 of 5 gives "3/5". A chapter with is_finished 2
        // swaps the count for the finished image, and INVISIBLE keeps the count's layout slot.
        chapterViewHolder.finishCountView.setText(chapter.complete + "/" + chapter.count);
        if (chapter.is_finished == 2) {
            chapterViewHolder.finishImageView.setVisibility(View.VISIBLE);
            chapterViewHolder.finishCountView.setVisibility(View.INVISIBLE);
        } else {
            chapterViewHolder.finishImageView.setVisibility(View.INVISIBLE);
            chapterViewHolder.finishCountView.setVisibility(View.VISIBLE);
        }

        convertView.setTag(chapterViewHolder);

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
     * Same lookup as getChild, but typed for callers.
     */
    public CSWeiKeChapterBean.CSWeiKeChapterPartBean getPart(int groupPosition, int childPosition) {
        return partsByChapter.get(getChapterId(groupPosition)).get(childPosition);
    }

    public CSWeiKeChapterBean getChapter(int position) {
        return chapters.get(position);
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<CSWeiKeChapterBean> getChapters() {
        return chapters;
    }

    /**
     * State 2 shows finished and state 0 shows unanswered. Each one sets text, color and border
     * together, because a recycled tag may still hold the other state; state 1 hides the tag.
     */
    private void updatePaperStatus(TextView statusTagView, int statusTag) {
        switch (statusTag) {
            case 2:
                statusTagView.setText("已完成");
                statusTagView.setTextColor(context.getResources().getColor(R.color.cs_weike_part_learn_finish_color));
                statusTagView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_border_part_learn_finish_color));
                statusTagView.setVisibility(View.VISIBLE);
                break;
            case 1:
                statusTagView.setVisibility(View.INVISIBLE);
                break;
            case 0:
                statusTagView.setText("未做题");
                statusTagView.setTextColor(context.getResources().getColor(R.color.cs_weike_part_not_learn_color));
                statusTagView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_border_part_not_learn_color));
                statusTagView.setVisibility(View.VISIBLE);
                break;
        }
    }

    static class PartViewHolder {
        TreeNodeView treeNodeView;
        TextView titleView;
        ProgressBar progressBar;
        TextView finishCountView;
        TextView statusTagView;
    }

    static class ChapterViewHolder {
        TreeNodeView treeNodeView;
        TextView titleView;
        TextView finishCountView;
        ImageView finishImageView;
    }
}
