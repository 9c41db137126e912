/*
 * Exposes a list as a ListModel; a null list counts as empty, and getItem returns an empty string
 * rather than null for a null list or an out-of-range position.
 */
package com.umeng.pro;

import java.util.List;

public class ListDataAdapter<T> implements ListModel {
    private List<T> mDatas;

    public ListDataAdapter(List<T> datas){
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas==null?0:mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        if (mDatas!=null && 0<=position && position<mDatas.size()){
            return mDatas.get(position);
        }
        return "";
    }
}
