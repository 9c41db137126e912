/*
 * Server reply exposing its list of UserBuyGoodsSecondCategory as a public field that may be null.
 */
package com.velrono.data.server.sc.reponse;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.sc.entity.UserBuyGoodsSecondCategory;

import java.util.List;

public class UserBuyGoodsSecondCategoryRes extends BaseRes {
    public List<UserBuyGoodsSecondCategory> data;
}
