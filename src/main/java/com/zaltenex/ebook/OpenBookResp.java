/*
 * Result of opening a book: a status code, a Chinese message looked up from it, and an Ebook
 * handle created only when both the book id and the native context passed in are positive.
 */
package com.zaltenex.ebook;

public class OpenBookResp {
    /**
     * 打开成功
     */
    public static final int OpenSuccess = 0;
    /*
     * PEM 证书文件不存在
     */
    public static final int PemFileNotExist = 1;
    /**
     * 电子书文件不存在
     */
    public static final int EBookFileNotExit = 2;
    /**
     * PEM 证书文件异常
     */
    public static final int PemFileCorrupt = 3;
    /**
     * 电子书文件异常
     */
    public static final int EBookFileCorrupt = 4;
    /**
     * 电子书格式错误
     */
    public static final int NotEbookFile = 5;
    /**
     * 电子书不匹配
     */
    public static final int NotMatchPemFile = 6;
    /**
     * 当前不具有权限访问电子书
     */
    public static final int NoPermissions = 7;
    /**
     * 电子书pem 文件过期
     */
    public static final int OverExpireTime = 8;
    /**
     * 电子书需要更新
     */
    public static final int EBookFileNeedUpate = 9;
    /**
     * sdk 需要更新
     */
    public static final int SDKNeedUpdate = 10;
    /**
     * 未知错误
     */
    public static final int UnknownError = 100;
    /**
     * 返回状态码
     */
    public int respCode;
    /**
     * 响应错误描述
     */
    public String respMsg;
    /**
     * 返回Ebook实例
     */
    public Ebook ebook;

    /**
     * Example: OpenBookResp(OpenSuccess, 7, 0) leaves ebook null despite success, and the failure
     * returns built in EbookSDK pass 0 and 0, so they never carry an Ebook.
     */
    public OpenBookResp(int code, long bookId, long ctx)
    {
        respCode = code;
        respMsg = getRespMsgByCode(respCode);
        // Whether an Ebook is created depends only on the two ids, not on the code.
        if (bookId > 0 && ctx > 0) {
            ebook = new Ebook(ctx, bookId);
        }
    }


    /**
     * Each named constant has its own message; other codes, UnknownError (100) included, give the
     * generic text with the number in parentheses.
     */
    private String getRespMsgByCode(int code)
    {
        switch (code)
        {
            case OpenSuccess:
                return "电子书打开成功";
            case PemFileNotExist:
                return "电子书凭证不存在";
            case EBookFileNotExit:
                return "电子书不存在";
            case PemFileCorrupt:
                return "电子书凭证损坏";
            case EBookFileCorrupt:
                return "电子书文件损坏";
            case NotEbookFile:
                return "电子书文件格式错误";
            case NotMatchPemFile:
                return "电子书凭证不匹配";
            case NoPermissions:
                return "没权访问电子书";
            case OverExpireTime:
                return "电子书凭证已过期";
            case EBookFileNeedUpate:
                return "电子书需要更新";
            case SDKNeedUpdate:
                return "客户端需要更新";
            default:
                return "发生了未知错误(" + code + ")";
        }
    }
}
