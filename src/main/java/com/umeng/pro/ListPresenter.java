/*
 * Binds the base presenter to a PageableView and declares it a PageablePresenter, adding no
 * members.
 */
package com.umeng.pro;

public class ListPresenter extends BasePresenter<PageableView> implements PageablePresenter {
}
