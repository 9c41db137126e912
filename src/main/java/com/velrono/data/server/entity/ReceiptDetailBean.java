/*
 * The invoice and customer fields are public. unitType alone is private with only a getter, so
 * isUnitType stays false unless the field is set from outside the class.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class ReceiptDetailBean implements Serializable {
    public String customerEmail;
    public String customerName;
    public String invoiceContent;
    public String invoiceMoney;
    public long createDate;
    public String customerTax;
    public String customerAddress;
    public String customerTel;
    public String customerBankNumber;
    private boolean unitType;

    public boolean isUnitType() {
        return unitType;
    }
}
