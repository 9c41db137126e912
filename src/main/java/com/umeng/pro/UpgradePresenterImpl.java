/*
 * Builds the request from the device and version details, runs it on an io thread and reports to
 * the view on the main thread, skipping every view call once the view is no longer active. The
 * constructor registers the presenter with its view, so a view gets its presenter as soon as one
 * is made for it.
 */
package com.umeng.pro;

import com.velrono.data.server.upgrade.entity.UpgradeRes;
import com.yy.android.educommon.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Sends the installed version to the upgrade service as one JSON "req" field and hands the answer
 * to the view while it is still active. A failed answer reaches the view as a failure.
 */
public class UpgradePresenterImpl implements UpgradePresenter {
    private final UpgradeApi upgradeApi;
    private final UpgradeView view;

    public UpgradePresenterImpl(UpgradeApi upgradeApi, UpgradeView view) {
        this.upgradeApi = upgradeApi;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void checkUpgrade(String deviceId, int versionCode, String versionName, String appId, String channel) {
        JSONObject req = new JSONObject();
        // A failing put is only logged, and the request is still sent with the fields put before
        // it.
        try {
            req.put("deviceId", deviceId);
            req.put("versionCode", versionCode);
            req.put("versionName", versionName);
            req.put("appid", appId);
            req.put("channel", channel);
            req.put("platform", "android");
        } catch (JSONException e) {
            AppLogger.error(this, e);
        }

        upgradeApi.checkUpgrade(req.toString())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // This is shown on the main thread because of the later
                        // subscribeOn(mainThread), while the earlier subscribeOn(io) keeps the
                        // request itself on io.
                        if (view.isActive()) {
                            view.showUpgradeLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpgradeRes>() {
                    @Override
                    public void onCompleted() {
                        // Loading is hidden here rather than in onNext, so it stays up until the
                        // stream finishes. After an error onCompleted is not called, hence the
                        // separate hide in onError.
                        if (view.isActive()) {
                            view.hideUpgradeLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.hideUpgradeLoading();
                            view.onUpgradeFailure(e);
                        }
                    }

                    @Override
                    public void onNext(UpgradeRes res) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (res != null && res.isSuccessful()) {
                            view.onUpgradeSuccess(res);
                        } else {
                            // A null answer and an unsuccessful one both become a failure, and for
                            // null the message is fixed text.
                            view.onUpgradeFailure(new Exception(res != null ? res.getMessage() : "empty upgrade answer"));
                        }
                    }
                });
    }
}
