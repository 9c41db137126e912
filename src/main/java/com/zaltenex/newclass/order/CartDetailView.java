/*
 * Declares the view callbacks for deleting a cart detail, covering success, failure, progress
 * display and completion.
 */
package com.zaltenex.newclass.order;

public interface CartDetailView {
    void setOnDelCartDetailSuccess(boolean result);
    void setOnDelCartDetailFailure(boolean result);

    void showProgress();
    void hideProgress();

    void onDelCartDetailComplete();
}
