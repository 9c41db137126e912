/*
 * View contract for list screens: loading, pull-to-refresh state and an empty result.
 */
package com.umeng.umzid.pro;

import com.umeng.pro.DetailView;

public interface ListDataView extends DetailView {

    void showLoading();

    void setRefreshing(boolean refreshing);

    void onNoData();

}
