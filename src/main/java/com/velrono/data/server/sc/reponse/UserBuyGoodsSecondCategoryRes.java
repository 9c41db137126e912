package com.velrono.data.server.sc.reponse;

import com.lorlanex.android.platform.server.BaseRes;

public class UserBuyGoodsSecondCategoryRes extends BaseRes {
}
