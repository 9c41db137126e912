/*
 * Builds the filter groups for the panel. getDefaultGroups creates two fixed groups, with ids 2
 * and 3, whose first option starts selected. buildGroups puts a group with id 1 ahead of them,
 * holding a default option with id 0 followed by one option per second category in the given list.
 * Every item keeps a reference to its group, which the adapter's click handling and
 * FilterItem.equals depend on.
 */
package com.zaltenex.newclass.studycenter.filterview;

import com.velrono.data.server.sc.entity.UserBuyGoodsSecondCategory;

import java.util.ArrayList;
import java.util.List;

public class FilterDataFactory {

    public static List<FilterGroup> getDefaultGroups() {
        // Creates fresh objects on each call, so selection changes the adapter makes don't carry
        // over into later lists.
        List<FilterGroup> groups = new ArrayList<>(2);

        {
            FilterGroup group = new FilterGroup();
            // Item ids don't follow display order: here the second option has id 2 and the third
            // has id 1.
            group.setId(2);
            group.setName("课程类型");
            List<FilterItem> items = new ArrayList<>();
            {
                FilterItem item = new FilterItem();
                item.setName("全部");
                item.setId(0);
                item.setGroup(group);
                // The first item starting selected matches what selectDefaultItems and the
                // empty-selection fallback in getSelectedGroups treat as the default.
                item.setSelected(true);
                items.add(item);
            }

            {
                FilterItem item = new FilterItem();
                item.setName("付费课");
                item.setId(2);
                item.setGroup(group);
                items.add(item);
            }
            {
                FilterItem item = new FilterItem();
                item.setName("免费课");
                item.setId(1);
                item.setGroup(group);
                items.add(item);
            }
            {
                FilterItem item = new FilterItem();
                item.setName("兑换课");
                item.setId(3);
                item.setGroup(group);
                items.add(item);
            }

            {
                FilterItem item = new FilterItem();
                item.setName("赠品课");
                item.setId(4);
                item.setGroup(group);
                items.add(item);
            }

            {
                FilterItem item = new FilterItem();
                item.setName("云私塾Pro");
                item.setId(5);
                item.setGroup(group);
                items.add(item);
            }

            group.setItems(items);
            groups.add(group);
        }

        {
            FilterGroup group = new FilterGroup();
            group.setId(3);
            group.setName("课程状态");
            List<FilterItem> items = new ArrayList<>();
            {
                FilterItem item = new FilterItem();
                item.setName("全部");
                // This group's leading option has id 1, not 0, so a consumer can't treat id 0 as
                // the default in every group.
                item.setId(1);
                item.setGroup(group);
                item.setSelected(true);
                items.add(item);
            }

            {
                FilterItem item = new FilterItem();
                item.setName("未过期");
                item.setId(6);
                item.setGroup(group);
                item.setSelected(false);
                items.add(item);
            }

            {
                FilterItem item = new FilterItem();
                item.setName("已隐藏");
                item.setId(3);
                item.setGroup(group);
                items.add(item);
            }

            {
                FilterItem item = new FilterItem();
                item.setName("已过期");
                item.setId(5);
                item.setGroup(group);
                items.add(item);
            }

            group.setItems(items);
            groups.add(group);
        }

        return groups;
    }

    public static List<FilterGroup> buildGroups(List<UserBuyGoodsSecondCategory> secondCategoryList) {
        // A capacity of 3 fits the exam group plus the two default groups added at the end.
        List<FilterGroup> groups = new ArrayList<>(3);
        FilterGroup group = new FilterGroup();

        List<FilterItem> items = new ArrayList<>();
        FilterItem defaultItem = new FilterItem();

        group.setId(1);
        group.setName("考试");
        defaultItem.setName("全部");
        defaultItem.setId(0);
        defaultItem.setGroup(group);
        defaultItem.setSelected(true);
        items.add(defaultItem);
        // Adds one option per category in list order, using the category id as the item id. The
        // list must be non-null, and an empty list leaves only the default option.
        for (int i = 0; i < secondCategoryList.size(); i++) {
            UserBuyGoodsSecondCategory temp = secondCategoryList.get(i);
            FilterItem item = new FilterItem();
            item.setName(temp.getSecondCategoryName());
            item.setId(temp.getSecondCategoryId());
            item.setGroup(group);
            items.add(item);
        }
        group.setItems(items);
        groups.add(group);

        // The exam group comes first, so it is shown first and is also first in getSelectedGroups.
        groups.addAll(getDefaultGroups());
        return groups;
    }
}
