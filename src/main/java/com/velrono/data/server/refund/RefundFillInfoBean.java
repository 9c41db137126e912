/*
 * Public string fields for a refund form: applicant name, phone, bank account details, remark, and
 * bank area province and city.
 */
package com.velrono.data.server.refund;

import java.io.Serializable;

public class RefundFillInfoBean implements Serializable {
    public String applyUserName;
    public String phone;
    public String bankAccount;
    public String bankAccountUser;
    public String bankName;
    public String refundRemark;
    public String bankAreaProvince;
    public String bankAreaCity;
}
