package com.zaltenex.liveclass;

import android.content.Intent;
import android.text.TextUtils;

import com.zaltenex.edu.EduLauncher;

import java.io.Serializable;

/**
 * The launcher of the old live room: the live-class launcher's fields plus the YY account the
 * room's channel logs in with, either an account and password or a token the auth step fills in.
 */
public class LiveClassLauncher extends EduLauncher {

    private static final String TAG = "LC:Launcher";

    /** The extra the launcher travels under, as EduLauncher sends it. */
    public static final String KEY_LAUNCHER = "KEY_LAUNCHER";

    private String yyAppName = "";
    private String yyAppKey = "";
    private String lorlaTorLogPath = "";
    private String yyAccount = "";
    private String yyPassword = "";
    private String yyUsername = "";
    private String yyAccountInfo = "";
    private String yyAccountToken = "";

    /**
     * Copies the launcher sent in data's extra; without one, the fields stay as they are.
     */
    public void restoreFromIntent(Intent data) {
        Serializable extra = data == null ? null : data.getSerializableExtra(KEY_LAUNCHER);
        if (!(extra instanceof EduLauncher)) {
            return;
        }
        EduLauncher from = (EduLauncher) extra;
        setAppId(from.getAppId());
        setAppName(from.getAppName());
        setAppIMKey(from.getAppIMKey());
        setWechatAppId(from.getWechatAppId());
        setAppUid(from.getAppUid());
        setAppToken(from.getAppToken());
        setAppUsername(from.getAppUsername());
        setOrgId(from.getOrgId());
        setRoomId(from.getRoomId());
        setSid(from.getSid());
        setSubSid(from.getSubSid());
        setLessonId(from.getLessonId());
        setCourseName(from.getCourseName());
        if (from instanceof LiveClassLauncher) {
            LiveClassLauncher yy = (LiveClassLauncher) from;
            yyAppName = yy.yyAppName;
            yyAppKey = yy.yyAppKey;
            lorlaTorLogPath = yy.lorlaTorLogPath;
            yyAccount = yy.yyAccount;
            yyPassword = yy.yyPassword;
            yyUsername = yy.yyUsername;
            yyAccountInfo = yy.yyAccountInfo;
            yyAccountToken = yy.yyAccountToken;
        }
    }

    /**
     * Whether the room can be entered: an app id, a lesson (sid and sub-sid) and a signed-in user.
     * What is missing goes to the live log.
     */
    public boolean validate() {
        String missing = TextUtils.isEmpty(getAppId()) ? "appId"
                : getSid() == 0 ? "sid"
                : getSubSid() == 0 ? "subSid"
                : getAppUid() <= 0 ? "appUid" : null;
        if (missing != null) {
            LiveLog.warn(TAG, "launcher invalid: " + missing);
        }
        return missing == null;
    }

    public String getYyAppName() {
        return yyAppName;
    }

    public String getYyAppKey() {
        return yyAppKey;
    }

    public String getLorlaTorLogPath() {
        return lorlaTorLogPath;
    }

    public String getYyAccount() {
        return yyAccount;
    }

    public String getYyPassword() {
        return yyPassword;
    }

    public String getYyUsername() {
        return yyUsername;
    }

    public void setYyUsername(String yyUsername) {
        this.yyUsername = yyUsername;
    }

    public String getYyAccountInfo() {
        return yyAccountInfo;
    }

    public void setYyAccountInfo(String yyAccountInfo) {
        this.yyAccountInfo = yyAccountInfo;
    }

    public String getYyAccountToken() {
        return yyAccountToken;
    }

    public void setYyAccountToken(String yyAccountToken) {
        this.yyAccountToken = yyAccountToken;
    }
}
