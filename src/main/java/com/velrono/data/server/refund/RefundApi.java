/*
 * Declares the refund and restudy calls for a purchased goods order. The status check is offered
 * both as a call that returns or throws on the caller's thread and as an Observable. Two submit
 * operations follow: a restudy apply with a score image, and a refund apply carrying applicant,
 * bank and document image details.
 */
package com.velrono.data.server.refund;

import rx.Observable;

public interface RefundApi {

    /**
     * Runs the request on the calling thread and returns the decoded response, or throws on any
     * failure.
     */
    RequestRefundRestudyStatusRes checkRestudyStatus(int goodsId, long buyOrderId, int buyType, int secondCategoryId, String token) throws Exception;

    /**
     * Same check as checkRestudyStatus, but the request starts only on subscription and failures
     * arrive through onError.
     */
    Observable<RequestRefundRestudyStatusRes> checkRestudyStatusAsync(int goodsId, long buyOrderId, int buyType, int secondCategoryId, String token);

    /**
     * Unlike the refund apply, this sends the second category id and one score image URL.
     */
    Observable<RefundRestudySubmitRes> submitRestudyApply(int goodsId,
                                                          long buyOrderId,
                                                          int buyType,
                                                          int secondCategoryId,
                                                          String scoreImageUrl,
                                                          String token);

    /**
     * Takes no second category id; the token comes last, after all form fields.
     */
    Observable<RefundRestudySubmitRes> submitRefundApply(int goodsId,
                                                         long buyOrderId,
                                                         int buyType,
                                                         String applyUserName,
                                                         String phone,
                                                         String bankAccount,
                                                         String bankAccountUser,
                                                         String bankName,
                                                         String bankAreaProvince,
                                                         String bankAreaCity,
                                                         String refundRemark,
                                                         String idCardUrl,
                                                         String examCardUrl,
                                                         String reportCardUrl,
                                                         String token);
}
