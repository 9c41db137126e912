package com.umeng.pro;

/**
 * The study-centre page's presenter: the goods list and the home data around it.
 */
public interface IStudyCenterPresenter extends IUserGoodsListPresenter<StudyCenterView> {
    void loadHomeData(int categoryId, int goodsType, int isNew, int orderType, int isAll, int examId);

    void loadCSCategoryTotal();

    void loadFaqNoReadCount();
}
