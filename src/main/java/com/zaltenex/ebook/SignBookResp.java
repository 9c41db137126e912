package com.zaltenex.ebook;

/**
 * Result of signBook. respCode 0 means the book was signed; the pem data is then saved by
 * EbookSDK. Text fields arrive from native code as bytes.
 */
public class SignBookResp {
    /**
     * 返回状态码
     */
    public int respCode;
    /**
     * 响应描述
     */
    public String respMsg;
    public long bookId;
    /**
     * 电子书下载地址，失败时为 null
     */
    public String bookUrl;
    private byte[] pemData;

    public SignBookResp(int code, byte[] msg, long bookId, byte[] bookUrl, byte[] pemData)
    {
        respCode = code;
        respMsg = msg != null ? new String(msg) : "";
        this.bookId = bookId;
        this.bookUrl = bookUrl != null ? new String(bookUrl) : null;
        this.pemData = pemData;
    }

    public byte[] getPemData() {
        return pemData;
    }
}
