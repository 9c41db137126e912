/*
 * Callbacks for the proxy-sign detail screen: loading control, the detail bean on success, and a
 * throwable on any failure.
 */
package com.zaltenex.newclass.order.activity;

import com.velrono.data.server.order.ProxySignDetailRes;
import com.lorlanex.android.platform.MvpView;

public interface ProxySignDetailView extends MvpView<ProxySignPresenter> {

    void showLoading();

    void hideLoading();

    void showProxySignError(Throwable t);

    void showProxySignDetail(ProxySignDetailRes.ProxySignDetailBean data);
}
