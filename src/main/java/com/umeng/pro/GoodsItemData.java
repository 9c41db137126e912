package com.umeng.pro;

import com.velrono.data.db.entity.DBUserGoods;

/**
 * A study-centre row that shows one of the user's goods, with the listener its actions go to.
 */
public abstract class GoodsItemData implements AdapterItem {
    private DBUserGoods goods;
    private StudyGoodsViewHolder.OnGoodsItemListener listener;

    public DBUserGoods getGoods() {
        return goods;
    }

    public void setGoods(DBUserGoods goods) {
        this.goods = goods;
    }

    public StudyGoodsViewHolder.OnGoodsItemListener getListener() {
        return listener;
    }

    public void setListener(StudyGoodsViewHolder.OnGoodsItemListener listener) {
        this.listener = listener;
    }
}
