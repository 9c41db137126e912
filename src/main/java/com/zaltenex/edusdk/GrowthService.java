/*
 * Bridges a native plugin context to Java. init stores the handle that every later native call
 * receives, and uninit releases it after dropping listeners and the sender. Outgoing protocol
 * bytes reach the caller through onDataNeedSend and the configured GrowthProtocolSender, while
 * received bytes go back in through onProtocolArrived. The private on* handlers decode JSON byte
 * payloads into CourseInfo, UserProfile, UserBrief, Answer and privilege objects and fan each
 * event out to every registered GrowthListener. Privileges and the current answer list are kept in
 * fields, read by isXueBa and handed to listeners.
 */
package com.zaltenex.edusdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrowthService {

    static {
        // Loads the edusdk native library when the class is initialized. A failure is only
        // printed, so the class still loads and the first native call then throws
        // UnsatisfiedLinkError.
        try {
            System.loadLibrary("edusdk");
        } catch (UnsatisfiedLinkError error) {
            error.printStackTrace();
        }
    }

    /**
     * Carries outgoing protocol bytes, tagged with their service type, to whatever transport the
     * caller supplies.
     */
    public interface GrowthProtocolSender {
        void send(int svcType, byte[] protocol);
    }

    /**
     * Opaque handle from nativeInit or nativeInitWithAppId. It stays 0 until one of them runs, and
     * every other native method takes it as its first argument.
     */
    private long mContext;     // C++处理上下文

    private GrowthProtocolSender mProtocolSender;
    /**
     * A copy-on-write set ignores duplicate registrations. Each dispatch loop walks a snapshot, so
     * listeners can add or remove themselves while being notified without
     * ConcurrentModificationException.
     */
    private CopyOnWriteArraySet<GrowthListener> mListeners = new CopyOnWriteArraySet<GrowthListener>();
    /**
     * Replaced wholesale by onPrivilegeInfoResp and scanned by isXueBa.
     */
    private List<UserPrivilege> mPrivileges = new ArrayList<UserPrivilege>();
    /**
     * Answers to the current question. Cleared whenever a question is created or closed, or its
     * statistics arrive.
     */
    private List<Answer> mAnswers = new ArrayList<Answer>();

    /**
     * C++上下文参数初始化
     */
    public void init(int serverId) {
        // A second call simply replaces the stored handle.
        mContext = nativeInit(serverId);
    }

    /**
     * Passes 0 as the server id, so this variant differs from init(int) in supplying channel and
     * app ids instead.
     */
    public void init(int channelId, int appId) {
        mContext = nativeInitWithAppId(0, channelId, appId);
    }

    /**
     * C++上下文参数去初始化, 消除状态信息, 需要在退出时调用该方法
     */
    public void uninit() {
        // Listeners and sender are dropped before the native teardown. Any handler reached during
        // it therefore finds no listener and no sender.
        mListeners.clear();
        mProtocolSender = null;

        nativeUninit(mContext);
    }

    /**
     * 设置服务类别元信息
     */
    public void setSvcTypes(int svcType1, int svcType2) {
        nativeSetSvcTypes(mContext, svcType1, svcType2);
    }

    /**
     * 注册事件监听器
     */
    public void addListener(GrowthListener listener) {
        mListeners.add(listener);
    }

    /**
     * 取消事件监听器
     */
    public void removeListener(GrowthListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 设置协议发送器
     */
    public void setProtocolSender(GrowthProtocolSender protocolSender) {
        mProtocolSender = protocolSender;
    }

    /*
     * 插件服务登陆
     */
    public void login(long uid, long clsId, long lessonId) {
        nativeLogin(mContext, uid, clsId, lessonId);
    }

    /*
     * 设置老师的uid
     */
    public void setTeacherUid(long uid) {
        nativeSetTeacherUid(mContext, uid);
    }

    /*
     * 查询指定uid的用户信息
     */
    public void queryUserInfo(long uid) {
        nativeQueryUserInfo(mContext, uid);
    }

    /*
     * 提交答题结果
     */
    public void commitAnswer(String answer) {
        nativeCommitAnswer(mContext, answer);
    }

    /*
     * 赠送小花
     */
    public void sendFlower(int flower) {

        nativeSendFlower(mContext, flower);
    }

    /*
     *  提交课后反馈
     */
    public void commitFeedback(int subjectId, int type, int commentType, int score, String detail) {
        nativeCommitFeedback(mContext, subjectId, type, commentType, score, detail);
    }

    /**
     * 获取花朵数量
     */
    public int getFlowerCount() {
        return nativeGetFlowerCount(mContext);
    }

    /**
     * 获取课程信息
     */
    public CourseInfo getCourseInfo() {
        // The course info comes back as JSON bytes, decoded with the platform default charset. The
        // result is null if any field fails to parse.
        byte[] jsonBytes = nativeGetCourseInfo(mContext);
        String json = new String(jsonBytes);
        return CourseInfo.fromJson(json);
    }

    /**
     * 判断指定的用户是否是学霸
     */
    public boolean isXueBa(long userId) {
        // Only privileges whose code is 1 count. Such an entry matches everyone when allUser is
        // set, otherwise only the uids it lists. Each Integer uid is unboxed and widened to long
        // for the comparison: privilege 1 with uids [5, 9] and userId 9 returns true. Before any
        // privileges arrive, the result is false.
        for (UserPrivilege privilege : mPrivileges) {
            if (privilege.privilege == 1) {
                if (privilege.allUser) {
                    return true;
                }
                for (Integer uid : privilege.uids) {
                    if (uid == userId) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 处理收到的插件协议
     */
    public void onProtocolArrived(int svcType, byte[] protocol) {
        // Hands the received bytes, with their service type, to the native context.
        nativeOnServiceData(mContext, svcType, protocol);
    }


    private void onDataNeedSend(int svcType, byte[] protocol) {
        // Without a sender, as after uninit, outgoing bytes are dropped.
        if (mProtocolSender != null) {
            mProtocolSender.send(svcType, protocol);
        }
    }

    private void onCourseInfoResp(byte[] json) {
        // The payload is parsed inside the loop, so each listener gets its own CourseInfo
        // instance, or null if parsing failed. With no listeners, nothing is parsed.
        for (GrowthListener listener : mListeners) {
            String data = new String(json);
            CourseInfo info = CourseInfo.fromJson(data);
            listener.onCourseInfo(info);
        }
    }

    private void onTeacherInfoResp(byte[] json) {
        // Same per-listener parsing as onCourseInfoResp, here through UserProfile.parse;
        // onUserInfoResp does the same with UserBrief.parse.
        for (GrowthListener listener : mListeners) {
            String data = new String(json);
            UserProfile profile = UserProfile.parse(data);
            listener.onTeacherInfo(profile);
        }
    }

    private void onUserInfoResp(byte[] json) {
        for (GrowthListener listener : mListeners) {
            String data = new String(json);
            UserBrief user = UserBrief.parse(data);
            listener.onUserInfo(user);
        }
    }

    private void onPrivilegeInfoResp(byte[] json) {
        // Clearing first means a failed parse keeps only the entries read before the error. An
        // empty array makes isXueBa false for every user.
        mPrivileges.clear();
        try {
            JSONArray array = new JSONArray(new String(json));
            for (int i = 0; i < array.length(); i++) {
                UserPrivilege privilege = UserPrivilege.fromJson(array.getJSONObject(i));
                mPrivileges.add(privilege);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onQuestionCreate(long questionId, int questionType, int questionFlower) {
        // A new question discards the previous question's answers before listeners hear of it.
        mAnswers.clear();

        for (GrowthListener listener : mListeners) {
            listener.onQuestionCreate(questionId, questionType, questionFlower);
        }
    }

    private void onQuestionClose(long questionId) {
        mAnswers.clear();

        for (GrowthListener listener : mListeners) {
            listener.onQuestionClose(questionId);
        }
    }

    private void onQuestionStatistics(byte[] json) {
        mAnswers.clear();
        try {
            JSONObject object = new JSONObject(new String(json));
            // Every answer shares this one TimeRange: timestamp holds questionId, minValue
            // questionType and maxValue questionFlower.
            TimeRange question = new TimeRange();
            question.timestamp = object.getLong("questionId");
            question.minValue = object.getInt("questionType");
            question.maxValue = object.getInt("questionFlower");

            JSONArray array = object.getJSONArray("answers");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                UserBrief u = new UserBrief();
                u.uid = o.getLong("uid");
                u.nickname = o.getString("name");

                Answer answer = new Answer();
                answer.question = question;
                answer.user = u;
                answer.answerId = o.getLong("id");
                answer.answer = o.getString("answer");
                mAnswers.add(answer);
            }

            // Counts are keyed by their position in answerCount, so [3, 0, 5] becomes {0=3, 1=0,
            // 2=5}.
            Map<Integer, Integer> scores = new HashMap<Integer, Integer>();
            JSONArray scoreArray = object.getJSONArray("answerCount");
            for (int i = 0; i < scoreArray.length(); i++) {
                int score = scoreArray.getInt(i);
                scores.put(i, score);
            }
            // Each listener receives mAnswers itself, so its contents change when the next
            // question event clears it.
            for (GrowthListener listener : mListeners) {
                listener.onQuestionStatistics(mAnswers, scores);
            }
        } catch (JSONException e) {
            // Reached on a parse error: answers added before it stay in mAnswers, and no listener
            // is notified.
            e.printStackTrace();
        }
    }

    private void onRightAnswer(long questionId, int questionType, int questionFlower, String answer) {
        for (GrowthListener listener : mListeners) {
            listener.onRightAnswer(questionId, questionType, questionFlower, answer);
        }
    }

    /**
     * questionType and questionFlower reach listeners as mode and flower; serialId and answer pass
     * through unchanged.
     */
    private void onAnswerPublish(long questionId, int questionType, int questionFlower,
                                 String serialId, String answer) {
        for(GrowthListener listener : mListeners) {
            listener.onAnswerPublish(questionId, questionType, questionFlower, serialId, answer);
        }
    }

    private void onMyFlowerChange(int flowerCount) {
        for (GrowthListener listener : mListeners) {
            listener.onMyFlowerChange(flowerCount);
        }
    }

    private void onShowFeedbackView() {
        for (GrowthListener listener : mListeners) {
            listener.onShowFeedbackView();
        }
    }

    /**
     * Native entry points. The two initializers create the context handle, and every other one
     * receives it first.
     */
    private native long nativeInit(int serverId);
    private native long nativeInitWithAppId(int serverId, int channelId, int appId);
    private native void nativeUninit(long context);
    private native void nativeSetSvcTypes(long context, int svcType1, int svcType2);


    private native void nativeLogin(long context, long uid, long clsId, long lessonId);
    private native void nativeSetTeacherUid(long context, long uid);
    private native void nativeQueryUserInfo(long context, long uid);
    private native void nativeCommitAnswer(long context, String answer);
    private native void nativeSendFlower(long context, int flower);
    private native void nativeCommitFeedback(long context, int subjectId, int type, int commentType, int score, String detail);
    private native int nativeGetFlowerCount(long context);
    private native byte[] nativeGetCourseInfo(long context);
    private native void nativeOnServiceData(long context, int svcType, byte[] data);
}
