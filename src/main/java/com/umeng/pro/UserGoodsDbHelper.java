/*
 * Looks up one stored goods row for the logged-in user, where user id, goods id and exam category
 * must all match.
 */
package com.umeng.pro;

import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.db.entity.DBUserGoodsDao;
import com.zaltenex.newclass.utils.AccountUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Reads the current user's stored goods.
 */
public class UserGoodsDbHelper {

    /**
     * The stored goods with this id under this exam, or null.
     */
    public static DBUserGoods getUserGoods(int goodsId, int secondCategory) {
        QueryBuilder<DBUserGoods> queryBuilder = DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
        queryBuilder.where(DBUserGoodsDao.Properties.UserId.eq(AccountUtils.getUserId()),
                DBUserGoodsDao.Properties.GoodsId.eq(goodsId),
                DBUserGoodsDao.Properties.SecondCategory.eq(secondCategory));
        List<DBUserGoods> goodsList = queryBuilder.list();
        // No order is set on the query, so when several rows match, the database decides which one
        // comes first. When no row matches, the result is null.
        if (goodsList != null && goodsList.size() > 0) {
            return goodsList.get(0);
        }
        return null;
    }
}
