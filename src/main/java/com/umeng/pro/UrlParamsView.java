package com.umeng.pro;

import com.zaltenex.edu.base.model.UrlParamsModel;

import java.util.List;

/**
 * The coupon dialog: setup loads the coupon page for the pushed coupon ids, start shows it and
 * stop hides it.
 */
public interface UrlParamsView extends BaseView2<IdSelectionView> {
    void start();

    void setup(List<Integer> categories, UrlParamsModel model);

    void stop();
}
