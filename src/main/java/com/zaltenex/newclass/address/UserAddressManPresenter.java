/*
 * Contract for the address list screen: the presenter loads, deletes and sets a default address,
 * and the nested view receives progress, list data and each outcome.
 */
package com.zaltenex.newclass.address;

import com.velrono.data.server.entity.UserAddressDetailBean;

import java.util.List;

public interface UserAddressManPresenter {
    void setDefaultAddress(long addressId);
    void loadAddressList(boolean show);
    void deleteAddress(long addressId);

    interface UserAddressManView {
        void showLoadError();
        void onSetDefaultSuccess();
        void onDeleteSuccess();
        void onSetDefaultFailed();
        void showAddressList(List<UserAddressDetailBean> addressList);
        void showProgress(boolean showFullLoadBar);
        void hideProgress(boolean resetData);
        void showErrorMessage(String msg);
    }
}
