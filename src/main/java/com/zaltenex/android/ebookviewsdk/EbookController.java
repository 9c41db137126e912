/*
 * Process-wide singleton wrapping EbookSDK. It holds at most one opened Ebook, plus the book id,
 * session id and signing keys that openBook and signBook pass to the SDK. The expected order is:
 * init2 creates the SDK, setBookInfo and signBook or setSessionId set the ids, openBook opens the
 * book, getBookIndexInfo and getResourceData read it, and closeBook releases it. The code and
 * message of the last openBook response are kept for callers.
 */
package com.zaltenex.android.ebookviewsdk;

import android.content.Context;
import android.util.Log;

import com.zaltenex.ebook.Ebook;
import com.zaltenex.ebook.EbookSDK;
import com.zaltenex.ebook.OpenBookResp;
import com.google.gson.Gson;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class EbookController {

    private static EbookController instance = new EbookController();

    private EbookSDK sdk;
    private Ebook openedBook;//close后为null

    private long bookId;
    private long sessionId;
    private String bookKey;
    private String signKey;
    private String signSecret;
    private int signType;
    /**
     * Set by each openBook call, successful or not.
     */
    private int respCode;
    private String respMsg;

    private EbookController() {

    }

    public static EbookController getInstance() {
        return instance;
    }

    /**
     * 初始化SDK
     *
     * @param context
     */
    public void init2(Context context) {
        // Calling this again replaces the SDK instance.
        sdk = new EbookSDK();
        sdk.init(context);
    }

    /**
     * 打开电子书，只能打开一部电子书
     *
     * @param bookPath
     * @return 0 open success, else fail.
     */
    public int openBook(String bookPath) {
        // Uses the session and book ids set earlier; both are 0 if never set.
        OpenBookResp openBookResp = sdk.openBook(sessionId, bookId, bookPath);
        if (openBookResp.respCode == 0) {
            openedBook = openBookResp.ebook;
        } else {
            Log.e("EBookSDKController", "open book fail: " + openBookResp.respCode);
            if (openedBook != null) {
                openedBook.close();
                openedBook = null;
            }
        }
        respCode = openBookResp.respCode;
        respMsg = openBookResp.respMsg;
        return respCode;
    }

    public EbookSDK getSdk() {
        return sdk;
    }


    public int getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setBookInfo(long bookId, String bookKey, String signKey, String signSecret, int signType) {
        this.bookId = bookId;
        this.bookKey = bookKey;
        this.signKey = signKey;
        this.signSecret = signSecret;
        this.signType = signType;
    }

    /**
     * 获取电子书的目录概要信息
     *
     * @return
     */
    public BookIndexInfo getBookIndexInfo() {
        if (openedBook == null) {
            return null;
        }

        // The index is expected to be JSON like {"bookIndexInfo":{...}}. The inner object is
        // turned back into text and mapped onto BookIndexInfo by Gson.
        byte[] data = openedBook.getIndex().data;
        if (data == null) {
            return null;
        }
        String bookStr = new String(data);
        try {
            JSONObject jsonObject = new JSONObject(bookStr);
            bookStr = jsonObject.getJSONObject("bookIndexInfo").toString();

            return (new Gson()).fromJson(bookStr, BookIndexInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int closeBook() {
        // The session id goes back to 0, so signBook or setSessionId is needed before the next
        // open. The result is always 0.
        sessionId = 0;
        if (openedBook != null) {
            openedBook.close();
            openedBook = null;
        }
        return 0;
    }

    /**
     * 获取指定电子书的资源数据
     *
     * @param resourceId
     * @return
     */
    public byte[] getResourceData(String resourceId) {
        // Looks the id up in the currently opened book, so a successful openBook must come first.
        return openedBook.getResource(resourceId).data;
    }

    public void signBook(int sessionId, EbookSDK.SignBookCallback callback) {
        // Stored before signing so a later openBook sends the same session id.
        this.sessionId = sessionId;
        sdk.signBook(this.sessionId, bookId, bookKey, signKey, signSecret, signType, callback);
    }

    public boolean hasPemFile(int signType) {
        // Only checks that a file exists at the path the SDK gives for the current bookId and this
        // signType.
        return new File(sdk.getPemFilePath(bookId, signType)).exists();
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }
}
