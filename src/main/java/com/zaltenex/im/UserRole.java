package com.zaltenex.im;

/**
 * 用户在直播间内的身份
 */
public enum UserRole {
    /**
     * IMService in LiveClassManager is always created with Student.
     */
    Student,            // 学生
    CustomerService     // 客服
}
