package com.umeng.pro;

import com.velrono.data.server.upgrade.entity.UpgradeRes;

/**
 * The screen that asks for an upgrade check: it shows progress while the check runs and gets the
 * answer or the failure.
 */
public interface UpgradeView {
    void setPresenter(UpgradePresenter presenter);

    boolean isActive();

    void showUpgradeLoading();

    void hideUpgradeLoading();

    void onUpgradeSuccess(UpgradeRes res);

    void onUpgradeFailure(Throwable e);
}
