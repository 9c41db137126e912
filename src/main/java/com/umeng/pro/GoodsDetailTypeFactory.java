/*
 * Maps each goods detail row model to a layout resource id, one method per model class;
 * GoodsDetailAdapter inflates that layout for the row. Every method returns a constant and ignores
 * the model's contents, so null is accepted and the argument only selects the method.
 */
package com.umeng.pro;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.AllInfoViewModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.CourseScheduleModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsCommentModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsIntroduceModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsRecommendGoodsItemModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsTeacherModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GrayItemDividerModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ItemDataExceptionModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ItemTitleModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ScheduleCategoryModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ScheduleCourseModel;

/**
 * View types of the goods detail rows: each model maps to the layout that GoodsDetailAdapter
 * inflates for it.
 */
public class GoodsDetailTypeFactory {

    /**
     * All eleven methods return different layouts, so no two models share a layout id.
     */
    public int getIntroduceLayout(GoodsIntroduceModel model) {
        return R.layout.goods_detail_item_html_introduce;
    }

    public int getScheduleCourseLayout(ScheduleCourseModel model) {
        return R.layout.goods_detail_item_schedule_course;
    }

    public int getScheduleCategoryLayout(ScheduleCategoryModel model) {
        return R.layout.goods_detail_item_schedule_category;
    }

    public int getCourseScheduleLayout(CourseScheduleModel model) {
        return R.layout.goods_detail_item_course_schedule;
    }

    public int getDividerLayout(GrayItemDividerModel model) {
        return R.layout.goods_detail_item_divider;
    }

    public int getCommentLayout(GoodsCommentModel model) {
        return R.layout.goods_detail_item_comment;
    }

    /**
     * Recommended goods reuse the general course row layout rather than a goods-detail-specific
     * one.
     */
    public int getRecommendGoodsLayout(GoodsRecommendGoodsItemModel model) {
        return R.layout.layout_item_course;
    }

    public int getAllInfoLayout(AllInfoViewModel model) {
        return R.layout.goods_detail_item_see_all_info;
    }

    /**
     * Title rows use a shared text title layout instead of a goods detail layout.
     */
    public int getTitleLayout(ItemTitleModel model) {
        return R.layout.layout_item_title_text;
    }

    public int getTeacherLayout(GoodsTeacherModel model) {
        return R.layout.goods_detail_item_teacher;
    }

    /**
     * Rows of this model use the shared no-data layout.
     */
    public int getDataExceptionLayout(ItemDataExceptionModel model) {
        return R.layout.layout_item_no_data_view;
    }
}
