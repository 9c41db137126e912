/*
 * Bridges a native interactive engine to Java listeners. init stores the native handle that every
 * later call (login, commitAnswer, signIn and the rest) passes back, so init must run first and
 * uninit last. The private on* methods have no Java callers and act as callbacks for the native
 * layer: they turn raw codes and byte arrays into AnswerType values and Strings, then fan each
 * event out to every registered InteractiveListener. Listeners sit in a copy-on-write set, so one
 * can be added or removed while a dispatch is running.
 */
package com.zaltenex.interactive;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class InteractiveService {
    static {
        // Loads the JNI library once, when the class initialises; a load failure is only printed,
        // and any native call made afterwards then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("hqwxinteractive");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * Opaque handle returned by nativeInit and passed to every native method; it is 0 until init
     * runs.
     */
    private long mContext;
    /**
     * Iteration works on a snapshot, and adding a listener that is already present keeps a single
     * entry.
     */
    private CopyOnWriteArraySet<InteractiveListener> mListeners = new CopyOnWriteArraySet<>();
    /**
     * Reset whenever a question is created or closed.
     */
    private List<Object> mAnswers = new ArrayList<>();

    public void init(long appId, String appSign) {
        mContext = nativeInit(appId, appSign);
    }


    /**
     * Listeners are cleared before the native context is released, so callbacks dispatched from
     * now on reach none of the listeners registered so far.
     */
    public void uninit() {
        mListeners.clear();
        nativeUninit(mContext);
    }

    public void login(long uid) {
        nativeLogin(mContext, uid);
    }

    public void addListener(InteractiveListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(InteractiveListener listener) {
        mListeners.remove(listener);
    }


    private void onLoginResp(boolean success, int error, String liveClassToken) {
        for (InteractiveListener listener : mListeners) {
            listener.onLoginResp(success, error, liveClassToken);
        }
    }

    /**
     * fromCode runs inside the loop. An unknown code throws before the first listener is called,
     * and the catch prints it, so no listener gets the event. An exception thrown by a listener
     * also stops dispatch to the listeners after it.
     */
    private void onQuestionCreate(long questionId, int type, int itemNum) {
        try {
            mAnswers.clear();
            for (InteractiveListener listener : mListeners) {
                listener.onQuestionCreate(questionId, AnswerType.fromCode(type), itemNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same conversion as onQuestionCreate; an unrecognised code ends the dispatch at the first
     * listener.
     */
    private void onRightAnswer(long questionId, int type, String index) {
        try {
            for (InteractiveListener listener : mListeners) {
                listener.onRightAnswer(questionId, AnswerType.fromCode(type), index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onQuestionClose(long questionID) {
        mAnswers.clear();
        for (InteractiveListener listener : mListeners) {
            listener.onQuestionClose(questionID);
        }
    }


    /**
     * The type is forwarded as the raw int with no AnswerType conversion, so no code value can
     * fail here.
     */
    private void onAnswerPublish(long questionID, int type, long uid, String answer, String createTime) {
        for (InteractiveListener listener : mListeners) {
            listener.onAnswerPublish(questionID, type, uid, answer, createTime);
        }
    }


    /**
     * Builds a separate SignInActivity for each listener from the three native values, so
     * listeners never share one instance.
     */
    private void onSignInActivity(long id, long beginTime, long endTime) {
        for (InteractiveListener listener : mListeners) {
            listener.onSignInActivity(new SignInActivity(id, beginTime, endTime));
        }
    }

    private void onSignInResp(long id, boolean success) {
        for (InteractiveListener listener : mListeners) {
            listener.onSignInResp(id, success);
        }
    }

    /**
     * Decodes the bytes with the platform default charset. A null array throws
     * NullPointerException, and the catch prints it before any listener is notified.
     */
    private void onSignSortActivity(byte[] data) {
        try {
            String result = new String(data);
            for (InteractiveListener listener : mListeners) {
                listener.onSignSortActivity(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same decode-and-catch pattern as onSignSortActivity.
     */
    private void onRankListUpdate(byte[] rankList) {
        try {
            String result = new String(rankList);
            for (InteractiveListener listener : mListeners) {
                listener.onRankListUpdate(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRankListSwitch(boolean isOn) {
        for (InteractiveListener listener : mListeners) {
            listener.onRankListSwitch(isOn);
        }
    }

    /**
     * Same decode-and-catch pattern as onSignSortActivity.
     */
    private void onSelectQuestionAnswerStatNotice(byte[] data) {
        try {
            String result = new String(data);
            for (InteractiveListener listener : mListeners) {
                listener.onSelectQuestionAnswerStatNotice(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same decode-and-catch pattern as onSignSortActivity.
     */
    private void onPushNotices(byte[] pushNotices) {
        try {
            String result = new String(pushNotices);
            for (InteractiveListener listener : mListeners) {
                listener.onPushNotices(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void onProductBaseCountChanged(boolean isCartAdd, int productBaseCount){
        for (InteractiveListener listener : mListeners) {
            listener.onProductBaseCountChanged(isCartAdd, productBaseCount);
        }
    }

    /**
     * Same decode-and-catch pattern as onSignSortActivity.
     */
    private void onProductCountChanged(byte[] result){
        try {
            String productCountInfo = new String(result);
            for (InteractiveListener listener : mListeners) {
                listener.onProductCountChanged(productCountInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The second and third arguments are forwarded in the same positions, so the listener receives
     * them as its isAdd and isPush.
     */
    private void onProductPushListChange(long[] products, boolean isPush, boolean isShopCart){
        for (InteractiveListener listener : mListeners) {
            listener.onProductPushListChange(products, isPush, isShopCart);
        }
    }

    private void onTeamPushListChange(long[] products, boolean isAdd, boolean isPush){
        for (InteractiveListener listener : mListeners) {
            listener.onTeamPushListChange(products, isAdd, isPush);
        }
    }

    private void onSecKillPushedListChanged(long[] products, boolean isAdd, boolean isPush, boolean isSellOut){
        for (InteractiveListener listener : mListeners) {
            listener.onSecKillPushedListChanged(products, isAdd, isPush, isSellOut);
        }
    }


    public void setTeacherUid(long uid) {
        nativeSetTeacherUid(mContext, uid);
    }


    public void commitAnswer(long questionID, int type, String answer) {
        nativeCommitAnswer(mContext, questionID, type, answer);
    }

    public void signIn(long id) {
        nativeSignIn(mContext, id);
    }

    public void querySignSortActivity() {
        nativeQuerySignSortActivity(mContext);
    }

    public void reportGoShopping() {
        nativeReportGoShopping(mContext);
    }


    /**
     * Implemented by the loaded library; every method except nativeInit takes the handle that
     * nativeInit returned.
     */
    private native long nativeInit(long appId, String appKey);
    private native void nativeUninit(long context);
    private native void nativeLogin(long context, long uid);
    private native void nativeSetTeacherUid(long context, long uid);
    private native void nativeCommitAnswer(long context, long questionId, int type, String answer);
    private native void nativeSignIn(long context, long id);
    private native void nativeQuerySignSortActivity(long context);
    private native void nativeReportGoShopping(long context);
}
