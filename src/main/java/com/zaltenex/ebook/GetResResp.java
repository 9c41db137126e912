/*
 * Result of a resource read: a status code, a Chinese message derived from it, and the raw bytes,
 * which the caller decodes.
 */
package com.zaltenex.ebook;

public class GetResResp {
    /**
     * 返回成功
     */
    public static final int Success = 0;
    /**
     * 未知错误
     */
    public static final int UnknowError = 999;
    /**
     * 资源不存在
     */
    public static final int ResourceNotExist = 1;
    /**
     * 解压失败
     */
    public static final int UnzipError = 2;
    /**
     * 解密失败
     */
    public static final int DecryptError = 3;
    /**
     * 资源损坏
     */
    public static final int MD5Error = 4;
    /**
     * 返回状态码
     */
    public int respCode;
    /**
     * 响应错误描述
     */
    public String respMsg;
    /**
     * 返回的数据，自己解码转换
     */
    public byte[] data;

    /**
     * The message is always computed from the code, so no separate error text can be passed in.
     */
    public GetResResp(int code, byte[] indexData)
    {
        respCode = code;
        respMsg = getRespMsgByCode(respCode);
        data = indexData;
    }

    /**
     * Codes not listed here, UnknowError (999) included, fall to the default and read as an
     * unknown code followed by the number.
     */
    private String getRespMsgByCode(int code)
    {
        switch (code)
        {
            case Success:
                return "资源获取成功";
            case UnzipError:
                return "资源解压失败";
            case DecryptError:
                return "资源解密失败";
            case MD5Error:
                return "资源损坏";
            case ResourceNotExist:
                return "资源不存在";
            default:
                return "未知返回码:" + code;
        }
    }
};
