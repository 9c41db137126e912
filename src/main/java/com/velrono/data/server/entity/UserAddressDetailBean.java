package com.velrono.data.server.entity;

import java.io.Serializable;

public class UserAddressDetailBean implements Serializable {
    public String name;
    public String address;
    public String addressDetail;
    public String provinceId;
    public String cityId;
    public String countyId;
    public String mobile;
    public String status;
    public long id;
    private boolean isDefault;
    private String fullAddress;

    public boolean isDefault() {
        return isDefault;
    }

    public String getFullAddress() {
        return fullAddress;
    }
}
