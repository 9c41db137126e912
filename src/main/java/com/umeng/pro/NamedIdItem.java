/*
 * A NamedItem that also holds an integer id, set at construction and read through getId.
 */
package com.umeng.pro;

public class NamedIdItem extends NamedItem{
    protected int id;

    public NamedIdItem(String name, int id)
    {
        super(name);
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
