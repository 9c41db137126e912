/*
 * Retrofit endpoint that posts one form field, req, and maps the response to UpgradeRes.
 */
package com.umeng.pro;

import com.velrono.data.server.upgrade.entity.UpgradeRes;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface UpgradeApi {
    @FormUrlEncoded
    @POST("/interface/v1.0/system/upgrade.php")
    Observable<UpgradeRes> checkUpgrade(@Field("req") String req);
}
