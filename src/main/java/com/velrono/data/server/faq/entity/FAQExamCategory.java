/*
 * Holds one exam category record as public fields on top of NamedItem, and defines equality by id
 * and name.
 */
package com.velrono.data.server.faq.entity;

import com.umeng.pro.NamedItem;

public class FAQExamCategory extends NamedItem {
    public int id;
    public int parent_id;
    public String parent_ids;
    public String description;
    public int sort;
    public long create_date;
    public long update_date;
    public int level;
    public String del_flag; // 是否删除的标志
    public boolean is_new_record;

    /**
     * Only objects of exactly this class match, not subclasses. When the ids are equal the names
     * decide, and a null name on this object makes the call throw.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && FAQExamCategory.class == obj.getClass()) {
            FAQExamCategory other = (FAQExamCategory) obj;
            if (this.id != other.id) {
                return false;
            } else {
                return this.getName().equals(other.getName());
            }
        } else {
            return false;
        }
    }
}
