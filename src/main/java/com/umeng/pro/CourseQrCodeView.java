package com.umeng.pro;

/**
 * Receives the course QR code that VideoLogPresenter loads for a player screen.
 */
public interface CourseQrCodeView {

    void e(String qrCodeUrl);

    void d(Throwable e);
}
