/*
 * View holder for a first-level node of the atv tree view. It holds a left indicator, the
 * indicator's container view, and a NodeState with flags for hiding lines.
 */
package com.zaltenex.newclass.widget.tree.atv;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import com.unnamed.b.atv.model.TreeNode;

public class LiveFirstAtvHolder extends TreeNode.BaseNodeViewHolder<LiveFirstAtvHolder.NodeState> {
    private AtvLeftIndicator indicator;
    //indicator的容器
    private View contentView;
    private NodeState state;
    private float measuredHeight;

    public LiveFirstAtvHolder(Context context) {
        super(context);
        // When invoked, only the first call with no cached height does anything. It measures the
        // container and sizes the indicator as a folded parent row. It also copies the state's
        // flags into the indicator so later resizes keep them.
        new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (measuredHeight == 0) {
                    measuredHeight = contentView.getMeasuredHeight();
                    indicator.setIndicatorHeight(measuredHeight, true, false);
                    indicator.setLineVisibility(state.hideTopLine, state.hideBottomLine);
                    indicator.topHidden = state.hideTopLine;
                    indicator.bottomHidden = state.hideBottomLine;
                }
            }
        };
    }

    public static class NodeState {
        public boolean hideTopLine;
        public boolean hideBottomLine;
    }
}
