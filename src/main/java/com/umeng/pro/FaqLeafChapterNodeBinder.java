/*
 * Creates and binds the leaf rows of the FAQ chapter tree, using layout node_item_third and
 * writing the chapter name from the node's FAQChapter content.
 */
package com.umeng.pro;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.faq.entity.FAQChapter;

/**
 * Row of a chapter without sub-chapters (the last view type, 2): its name and the check box the
 * user picks it with.
 */
public class FaqLeafChapterNodeBinder extends NodeBinder<FaqLeafChapterNodeBinder.Holder> {

    @Override
    public Holder createViewHolder(View view) {
        return new Holder(view);
    }

    @Override
    public void bindViewHolder(Holder holder, int position, TreeNode node) {
        FAQChapter chapter = (FAQChapter) node.getContent();
        // Only the name is set here; the check box is left to other code, which reaches it through
        // the public field.
        holder.nameView.setText(chapter.name);
    }

    @Override
    public int getLayoutId() {
        return R.layout.node_item_third;
    }

    @Override
    public int getViewType() {
        return 2;
    }

    public static class Holder extends NodeBinder.ViewHolder {
        /**
         * Public, unlike nameView, so code outside the binder can read and change the check state.
         */
        public final CheckBox checkBox;
        private final TextView nameView;

        public Holder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
