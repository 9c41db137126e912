package com.umeng.pro;

/**
 * Receives the course QR code that VideoLogPresenter loads for a player screen.
 */
public interface CourseQrCodeView {

    void onGetCourseQrCodeSuccess(String qrCodeUrl);

    void onGetCourseQrCodeFailure(Throwable e);
}
