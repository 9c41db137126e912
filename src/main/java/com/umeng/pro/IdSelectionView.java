/*
 * View callback over UrlParamsView that also receives the selected ids.
 */
package com.umeng.pro;

import java.util.List;

public interface IdSelectionView extends ResultCallback<UrlParamsView>{
    void setSelectedIds(List<Integer> ids);
}
