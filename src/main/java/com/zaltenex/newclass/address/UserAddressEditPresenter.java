/*
 * Contract for adding or updating one address: the presenter runs the request and reports loading
 * and each outcome back through the nested view interface.
 */
package com.zaltenex.newclass.address;

import com.velrono.data.server.entity.UserAddressDetailBean;

public interface UserAddressEditPresenter {
    void updateAddress(UserAddressDetailBean addressBean);
    void addAddress(UserAddressDetailBean addressBean);

    interface UserAddressEditView {
        void onUpdateSuccess();
        void onAddSuccess(UserAddressDetailBean addressBean);
        void onAddFailed(String msg);
        void onUpdateFailed(String msg);
        void hideLoading2();
        void showLoadingView();
    }
}
