/*
 * Declares no members of its own beyond those inherited from LoadingView.
 */
package com.umeng.pro;

public interface PageableView extends LoadingView{
}
