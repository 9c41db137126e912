/*
 * The address fields are public. isDefault and fullAddress are private with getters only, so they
 * read false and null unless they are set from outside this class.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class UserAddressDetailBean implements Serializable {
    public String name;
    public String address;
    public String addressDetail;
    public int provinceId;
    public int cityId;
    public int countyId;
    public String mobile;
    public int status;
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
