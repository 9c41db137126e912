/*
 * An empty marker type that UserBuyServiceView uses as its presenter type.
 */
package com.zaltenex.newclass.studycenter.categorylist;

public interface StudyCategoryPresenter {

}
