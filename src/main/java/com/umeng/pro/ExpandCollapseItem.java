/*
 * Holds the state one expand/collapse row needs: the two labels, the handler that inserts or
 * removes rows, the anchor that fixes where they go, and whether the block is open.
 */
package com.umeng.pro;

/**
 * The "expand / collapse" corner under a shortened list block. Its rows are inserted right after
 * the anchor item.
 */
public class ExpandCollapseItem implements AdapterItem {
    /**
     * Returned by type() so the adapter can choose the expand/collapse holder for this item.
     */
    public static final int VIEW_TYPE = 1087897;

    private String collapseText;
    private String expandText;
    private ExpandCollapseHandler handler;
    private AdapterItem anchorItem;
    /**
     * False at first; the view holder flips it after each toggle and picks the label and arrow
     * angle from it.
     */
    private boolean expanded;

    @Override
    public int type() {
        return VIEW_TYPE;
    }

    public String getCollapseText() {
        return collapseText;
    }

    public void setCollapseText(String collapseText) {
        this.collapseText = collapseText;
    }

    public String getExpandText() {
        return expandText;
    }

    public void setExpandText(String expandText) {
        this.expandText = expandText;
    }

    public ExpandCollapseHandler getHandler() {
        return handler;
    }

    public void setHandler(ExpandCollapseHandler handler) {
        this.handler = handler;
    }

    public AdapterItem getAnchorItem() {
        return anchorItem;
    }

    public void setAnchorItem(AdapterItem anchorItem) {
        this.anchorItem = anchorItem;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
