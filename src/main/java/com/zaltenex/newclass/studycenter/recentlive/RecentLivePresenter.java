/*
 * Declares no methods; it only serves as the view's presenter type.
 */
package com.zaltenex.newclass.studycenter.recentlive;

public interface RecentLivePresenter {
}
