/*
 * NamedItem subclass that forms a tree: each node has an int id, price and remark strings, and a
 * child list of further ApplyDataBean nodes.
 */
package com.velrono.data.server.order.entity;

import com.umeng.pro.NamedItem;
import java.util.List;

public class ApplyDataBean extends NamedItem {
    private int id;
    /**
     * The children are the same type, so walking the tree means descending through getChild, which
     * may return null at any node.
     */
    private List<ApplyDataBean> child;
    private String price;
    private String remark;

    public int getId() {
        return id;
    }

    public List<ApplyDataBean> getChild() {
        return child;
    }

    public String getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }
}
