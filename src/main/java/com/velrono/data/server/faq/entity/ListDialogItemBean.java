package com.velrono.data.server.faq.entity;

import com.umeng.pro.NamedItem;

public class ListDialogItemBean extends NamedItem {

    public int type;


    /**
     * The name goes to the NamedItem constructor; type is kept here.
     */
    public ListDialogItemBean(int type,String name) {
        super(name);
        this.type = type;
    }
}
