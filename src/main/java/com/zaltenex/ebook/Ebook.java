/*
 * Handle to one opened book. Each method checks that the native context is positive; if not, it
 * logs and returns a failure value, otherwise it forwards to native code with that context.
 */
package com.zaltenex.ebook;

import com.zaltenex.ebook.log.SLog;

public class Ebook {
    private static final String TAG = "EB:EbookJava";

    private long mCtx;
    private long mBookId;

    /**
     * OpenBookResp builds one only when both values are positive.
     */
    protected Ebook(long ctx, long bookId)
    {
        mCtx = ctx;
        mBookId = bookId;
    }

    /**
     * Returns 0 without native work when the context is not positive; close does not clear mCtx,
     * so later calls still forward the old context.
     */
    public int close()
    {
        SLog.i(TAG, "close book: " + mBookId);
        if (mCtx <= 0) {
            SLog.e(TAG, "close fail, native context is: " + mCtx);
            return 0;
        }
        return nativeClose(mCtx);
    }

    public GetResResp getIndex() {
        SLog.i(TAG, "get index, book: " + mBookId);
        if (mCtx <= 0) {
            SLog.e(TAG, "get index fail, native context is: " + mCtx);
            return new GetResResp(GetResResp.UnknowError, null);
        }
        return nativeGetIndex(mCtx);
    }

    public GetResResp getResource(String resId) {
        SLog.i(TAG, "get resource book: " + mBookId + ", resId: " + resId);
        if (mCtx <= 0) {
            SLog.e(TAG, "get resource fail, native context is: " + mCtx);
            return new GetResResp(GetResResp.UnknowError, null);
        }
        return nativeGetResource(mCtx, resId);
    }

    private native int nativeClose(long ctx);
    private native GetResResp nativeGetIndex(long ctx);
    private native GetResResp nativeGetResource(long ctx, String resId);
}
