/*
 * The receipt fields are public. companyReceipt alone is private with only a getter, so
 * isCompanyReceipt returns false unless the field is set from outside this class.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class ReceiptSubmitBean implements Serializable {
    public long orderId;
    public String titleType;
    public String customerName;
    public String categoryType;
    public String customerEmail;
    public String customerTax;
    public String customerAddress;
    public String customerTel;
    public String customerBank;
    public String bankNumber;
    private boolean companyReceipt;

    public boolean isCompanyReceipt() {
        return companyReceipt;
    }
}
