/*
 * Holds one FAQ category record as public fields on top of its NamedItem superclass, with
 * snake_case names as they stand; it has no methods of its own, so it only stores what is set on
 * it.
 */
package com.velrono.data.server.faq.entity;

import com.umeng.pro.NamedItem;

public class FAQCategory extends NamedItem {
    public int id;
    public int parent_id;
    public String parent_ids;
    public String description;
    public int sort;
    public int sch_id;
    public int is_display;
    public String sign_up_url;
    public String ip; // 区域
    public String del_flag; // 是否删除的标志
    public int type;
    public String alias; // 类别别名
    public String pass_ratio; // 通过率

    public int create_by; // 创建人
    public long create_date;
    public int update_by; // 更改人
    public long update_date; // 更改时间
    public int level;
    public boolean is_new_record;

}
