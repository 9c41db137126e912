/*
 * Front end for a native e-book library. init loads the library, copies the bundled CA certificate
 * to app storage, derives a device id and creates the native context that later calls need.
 * signBook sends a JSON request to native code and, on code 0, saves the returned PEM data to a
 * file named by user and book. openBook requires that file and the book file, and deletes the PEM
 * file when native code reports it corrupt or expired. Signing runs either synchronously or on an
 * AsyncTask with a callback.
 */
package com.zaltenex.ebook;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zaltenex.ebook.log.SLog;
import com.umeng.pro.NativeLibraryLoader;

import java.io.File;

import org.json.JSONObject;

public class EbookSDK {
    private static final String TAG = "EB:EbookSDKJava";
    private static final String CA_FILE = "cacert.pem";

    /**
     * Native context from nativeInit; a value of 0 or below means unusable, and signBook, openBook
     * and addHostConfig check it first.
     */
    private long mCtx;
    private String mCaFilePath;
    /**
     * Ends with a separator so getPemFilePath can append the file name directly.
     */
    private String mPemCachePath;
    private Context mContext;

    public static interface SignBookCallback {
        public void onSignBookResult(int respCode, String respMsg, long bookId, String bookUrl);
    }

    /**
     * Runs the blocking native sign call on a background thread, then saves the PEM data and
     * notifies the callback on the main thread in onPostExecute.
     */
    private static class SignBookTask extends AsyncTask<Void, Void, SignBookResp> {

        private long uid;
        private String bookJson;
        private EbookSDK sdk;
        private SignBookCallback callback;

        public SignBookTask(EbookSDK object, long id, String book, SignBookCallback cb) {
            uid = id;
            bookJson = book;
            sdk = object;
            callback = cb;
        }

        @Override
        protected SignBookResp doInBackground(Void... params) {
            // Reads the SDK's native context when the task runs, not when the task was created.
            return sdk.nativeSignBook(sdk.mCtx, bookJson);
        }

        @Override
        protected void onPostExecute(SignBookResp response) {
            // Saves before notifying, as the synchronous path does, so the PEM file exists before
            // the callback can open the book.
            if (response.respCode == 0) {
                sdk.savePemFile(uid, response.bookId, response.getPemData());
            }
            if (callback != null) {
                SLog.d(TAG, "sign book callback");
                callback.onSignBookResult(response.respCode, response.respMsg, response.bookId, response.bookUrl);
            }
        }
    }

    /**
     * Restores the CA file only when it is missing; an existing file is left as it is.
     */
    private void checkCA() {
        File cafile = new File(mCaFilePath);
        if (!cafile.exists()) {
            SLog.w(TAG, "ca file not exists, copy form apk");
            FileUtils.copyRawResource(mContext, R.raw.cacert, mCaFilePath);
        }
    }

    private File getPemFile(long uid, long bookId) {
        String pemFilePath = getPemFilePath(uid, bookId);
        return new File(pemFilePath);
    }

    // Result of a sign request, delivered by the native side
    private void performSignBookCallback(Object callback, int respCode, byte[] respMsg, long uid, long bookId, byte[] bookUrl, byte[] pemData) {
        // Not called from this class's Java code. bookUrl is decoded only on success; a callback
        // that is not a SignBookCallback, null included, gets nothing, though a successful PEM is
        // still saved.
        SLog.d(TAG, String.format("sign book %d result %d", bookId, respCode));
        if (respCode == 0) {
            savePemFile(uid, bookId, pemData);
        }
        if (callback instanceof SignBookCallback) {
            String msg = respMsg != null ? new String(respMsg) : "";
            SignBookCallback cb = (SignBookCallback) callback;
            if (respCode == 0) {
                cb.onSignBookResult(respCode, msg, bookId, new String(bookUrl));
            } else {
                cb.onSignBookResult(respCode, msg, bookId, "");
            }
        }
    }

    /**
     * Deletes any earlier file for the same user and book before writing, so a new certificate
     * replaces the old one; write failures are only printed by FileUtils.
     */
    private void savePemFile(long uid, long bookId, byte[] pemData) {
        File pemFile = getPemFile(uid, bookId);
        if (pemFile.exists()) {
            pemFile.delete();
        }
        FileUtils.writeBytesToFile(pemData, pemFile.getAbsolutePath());
    }

    /**
     * Example: prefix P, uid 42 and book 7 give P42_7.epem.
     */
    public String getPemFilePath(long uid, long bookId) {
        return mPemCachePath + uid + "_" + bookId + ".epem";
    }

    public void addHostConfig(String host, String address, int port)
    {
        if (mCtx <= 0) {
            return;
        }
        nativeAddHostConfig(mCtx, host, address, port);
    }

    public boolean init(Context context)
    {
        // Load native library
        try {
            // A library load failure returns false before any field is set.
            NativeLibraryLoader.init(context, false);
            NativeLibraryLoader.loadLibrary("ebook");
        } catch (UnsatisfiedLinkError e) {
            SLog.w(TAG, "load shared library fail: " + e.getMessage());
            return false;
        } catch (Exception e) {
            SLog.w(TAG, "load shared library fail: " + e.getMessage());
            return false;
        }

        SLog.d(TAG, "init 19");
        // Initialize log
        SLog.init(context);

        mContext = context;

        // Prepare CA Cert Path
        mCaFilePath = context.getFilesDir().getAbsolutePath() + File.separator + "ebook" + File.separator + CA_FILE;
        // Copied on every init, overwriting any existing copy; checkCA later restores it only if
        // it was deleted.
        FileUtils.copyRawResource(context, R.raw.cacert, mCaFilePath);

        // Get device id
        String deviceId = DeviceUtils.getDeviceId(context);

        // Init native SDK
        mCtx = nativeInit(context, mCaFilePath, deviceId);
        // A non-positive context shows a toast with the value and returns false, leaving
        // mPemCachePath unset.
        if (mCtx <= 0) {
            Toast.makeText(context, String.format("初始化电子书SDK失败[%d]", mCtx), Toast.LENGTH_LONG).show();
            return false;
        }

        // Get pem file dir
        mPemCachePath = context.getFilesDir().getAbsolutePath() + File.separator + "ebook" + File.separator;

        SLog.d(TAG, "init done");
        return true;
    }

    public void uninit()
    {
        SLog.d(TAG, "uninit");
        // Zeroing the context sends later calls down their not-available branches; a second uninit
        // only logs an error.
        if (mCtx > 0) {
            nativeUninit(mCtx);
            mCtx = 0;
        } else {
            SLog.e(TAG, "uninit fail, native context is " + mCtx);
        }

        SLog.uninit();
        SLog.d(TAG, "uninit done");
    }

    /**
     * Blocks the calling thread on the native request. Without a context it returns code 100001;
     * otherwise the PEM file is written only for code 0, keyed by the bookId in the response.
     */
    public SignBookResp signBook(long bookId, long uid, String requestSSTId, String appId, String appVersionName, int appVersionCode)
    {
        SLog.i(TAG, "sign book " + bookId);
        if (mCtx <= 0) {
            SLog.e(TAG, "signBook fail, native context is " + mCtx);
            return new SignBookResp(100001, new String("native sdk is not available").getBytes(), bookId, null, null);
        }

        // Check and update CA file
        checkCA();

        JSONObject requestBookObj = new JSONObject();
        try {
            requestBookObj.put("bookId", bookId);
            requestBookObj.put("uid", uid);
            requestBookObj.put("token", requestSSTId);
            requestBookObj.put("appId", appId);
            requestBookObj.put("appVerName",appVersionName);
            requestBookObj.put("appVerCode", appVersionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SignBookResp resp = nativeSignBook(mCtx, requestBookObj.toString());
        // Save pem file
        if (resp.respCode == 0) {
            savePemFile(uid, resp.bookId, resp.getPemData());
        }

        return resp;
    }

    /**
     * Asynchronous variant with the same checks and request. Without a context, the callback runs
     * at once on the calling thread with code 100001.
     */
    public void signBook(long bookId, long uid, String requestSSTId, String appId, String appVersionName, int appVersionCode, SignBookCallback callback)
    {
        SLog.i(TAG, "sign book " + bookId);
        if (mCtx <= 0) {
            SLog.e(TAG, "signBook fail, native context is " + mCtx);
            SignBookResp resp = new SignBookResp(100001, new String("native sdk is not available").getBytes(), bookId, null, null);
            if (callback != null) {
                callback.onSignBookResult(100001, "native sdk is not available", bookId, null);
            }
            return;
        }

        // Check and update CA file
        checkCA();

        JSONObject requestBookObj = new JSONObject();
        try {
            requestBookObj.put("bookId", bookId);
            requestBookObj.put("uid", uid);
            requestBookObj.put("token", requestSSTId);
            requestBookObj.put("appId", appId);
            requestBookObj.put("appVerName",appVersionName);
            requestBookObj.put("appVerCode", appVersionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sign book async
        SignBookTask task = new SignBookTask(this, uid, requestBookObj.toString(), callback);
        task.execute();
    }

    /**
     * Checks run in this order, each with its own code: context, book file, PEM file; only then
     * does the native open happen.
     */
    public OpenBookResp openBook(long bookId, long uid, String bookPath)
    {
        SLog.i(TAG, "open book " + bookId);
        if (mCtx <= 0) {
            SLog.e(TAG, "signBook fail, native context is " + mCtx);
            return new OpenBookResp(OpenBookResp.UnknownError, 0, 0);
        }

        // Check if book file exists
        File bookFile = new File(bookPath);
        if (!bookFile.exists()) {
            SLog.e(TAG, "open book " + bookId + " fail, book file not exist");
            return new OpenBookResp(OpenBookResp.EBookFileNotExit, 0, 0);
        }

        // Check if pem file exists
        File pemFile = getPemFile(uid, bookId);
        if (!pemFile.exists()) {
            SLog.e(TAG, "open book " + bookId + " fail, pem file not exist");
            return new OpenBookResp(OpenBookResp.PemFileNotExist, 0, 0);
        }

        OpenBookResp resp = nativeOpenBook(mCtx, bookId, uid, pemFile.getAbsolutePath(), bookPath);
        // A corrupt or expired PEM file is deleted, so openBook returns PemFileNotExist until a
        // new signBook saves a fresh one; other failure codes keep the file.
        if (resp.respCode == OpenBookResp.PemFileCorrupt || resp.respCode == OpenBookResp.OverExpireTime) {
            if (resp.respCode == OpenBookResp.PemFileCorrupt) {
                SLog.w(TAG, "open book " + bookId + " fail, pem file corrupt. del current pem file");
            } else {
                SLog.w(TAG, "open book " + bookId + " fail, pem over expire time. del current pem file");
            }
            if (pemFile.exists()) {
                pemFile.delete();
            }
        }

        return resp;
    }

    private native long nativeInit(Object context, String caFilePath, String deviceId);
    private native void nativeAddHostConfig(long ctx, String host, String address, int port);
    private native SignBookResp nativeSignBook(long ctx, String requestBooskStr);
    private native OpenBookResp nativeOpenBook(long ctx, long bookId, long uid, String pemFilePath, String bookPath);
    private native void nativeUninit(long ctx);
}
