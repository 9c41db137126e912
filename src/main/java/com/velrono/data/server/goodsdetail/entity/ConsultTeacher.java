package com.velrono.data.server.goodsdetail.entity;

import java.io.Serializable;

public class ConsultTeacher implements Serializable {
    private CharSequence avatar;
    private CharSequence qrCodeUrl;
    private String name;

    public CharSequence getAvatar() {
        return avatar;
    }

    public CharSequence getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getName() {
        return name;
    }
}
