package com.umeng.pro;

import com.velrono.data.server.material.entity.MaterialCategory;

import java.util.List;

/**
 * View side of a course's material: the categories its tabs are built from.
 */
public interface CourseMaterialView extends LoadingView {

    void onCategoriesLoaded(List<MaterialCategory> categories);

    void onNoCategories();

    void onError(Throwable e);
}
