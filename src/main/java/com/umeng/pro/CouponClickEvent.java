package com.umeng.pro;

/**
 * The activity bar's coupon button was tapped (EventBus event); the coupon presenter shows its dialog.
 */
public class CouponClickEvent extends BaseEvent {
}
