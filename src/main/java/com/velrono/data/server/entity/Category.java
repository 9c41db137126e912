/*
 * Product category tree node: childs nests subcategories, and compareTo orders categories by name.
 */
package com.velrono.data.server.entity;

import androidx.annotation.NonNull;

import com.lorlanex.android.platform.server.base.BaseEntity;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 商品目录实体类
 */
public class Category extends BaseEntity implements Comparable<Category> {
    /**
     * id : 1
     * name : 默认商品目录
     * is_show : 1
     */

    public int id;
    public String name;
    public int is_show;
    public int sort;
    public int level;
    public int parent_id;
    public String parent_ids;
    public boolean selected;
    public List<Category> childs;

    /**
     * Uses a Collator for Locale.CHINA, so names compare by that locale's collation rules rather
     * than by raw char codes.
     */
    @Override
    public int compareTo(@NonNull Category category) {
        Comparator<Object> comparator = Collator.getInstance(Locale.CHINA);
        return comparator.compare(name, category.name);
    }
}
