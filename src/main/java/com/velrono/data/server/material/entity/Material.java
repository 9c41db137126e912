/*
 * Holds one material record as public fields on top of NamedItem, and defines equality by id and
 * name alone.
 */
package com.velrono.data.server.material.entity;

import com.umeng.pro.NamedItem;

/**
 * 资料
 */
public class Material extends NamedItem {

    public int id;
    public int year;
    public int first_category;
    public int second_category;
    public int category_id;
    public String del_flag;
    public long create_date;
    public int create_by;
    public long update_date;
    public int update_by;
    public boolean is_new_record;

    /**
     * Equal only when the other object is exactly a Material (subclasses never match), ids match
     * and names are equal; year, category and audit fields are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Material.class != obj.getClass()) {
            return false;
        }
        Material that = (Material) obj;
        if (this.id != that.id) {
            return false;
        }
        if (!this.getName().equals(that.getName())) {
            return false;
        }
        return true;
    }
}
