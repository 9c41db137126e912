/*
 * Creates and binds the middle-level chapter rows: same layout and same name-and-arrow binding as
 * the top-level binder, but registered under view type 1 so the tree keeps the two levels apart.
 */
package com.umeng.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.faq.entity.FAQChapter;

/**
 * Row of a chapter that has sub-chapters, below the top level (view type 1): its name and an
 * expand arrow.
 */
public class FaqSubChapterNodeBinder extends NodeBinder<FaqSubChapterNodeBinder.ChapterViewHolder> {

    @Override
    public ChapterViewHolder createViewHolder(View view) {
        return new ChapterViewHolder(view);
    }

    @Override
    public void bindViewHolder(ChapterViewHolder holder, int position, TreeNode node) {
        // Throws ClassCastException if the node holds anything other than a FAQChapter.
        FAQChapter chapter = (FAQChapter) node.getContent();
        holder.nameView.setText(chapter.name);
        // Expanded nodes show icon_faq_chapter_expand and collapsed ones icon_faq_chapter_shrink,
        // refreshed only when the row is bound.
        holder.getArrowView().setImageResource(node.isExpanded() ? R.mipmap.icon_faq_chapter_expand : R.mipmap.icon_faq_chapter_shrink);
    }

    @Override
    public int getLayoutId() {
        return R.layout.node_item_second;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    public static class ChapterViewHolder extends NodeBinder.ViewHolder {
        private final TextView nameView;
        private final ImageView arrowView;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
        }

        public ImageView getArrowView() {
            return arrowView;
        }
    }
}
