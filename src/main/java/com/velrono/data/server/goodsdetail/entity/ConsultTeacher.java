/*
 * Holds an avatar, a QR code url and a name, all private with getters only, so each reads null
 * until it is set from outside this class.
 */
package com.velrono.data.server.goodsdetail.entity;

import java.io.Serializable;

public class ConsultTeacher implements Serializable {
    private String avatar;
    private String qrCodeUrl;
    private String name;

    public String getAvatar() {
        return avatar;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getName() {
        return name;
    }
}
