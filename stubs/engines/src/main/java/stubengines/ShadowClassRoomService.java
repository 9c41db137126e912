// Stand-in for the classroom engine's native library (libhqwxclassroom), as a Robolectric shadow of
// ClassRoomService's native methods (named in src/test/resources/robolectric.properties): logging in
// enters the room the service was opened for and reports it back through the service's own callbacks.
package stubengines;

import android.os.Handler;
import android.os.Looper;

import com.zaltenex.classroom.ClassRoomService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.charset.StandardCharsets;

@Implements(value = ClassRoomService.class, isInAndroidSdk = false)
public class ShadowClassRoomService {
    /** The name the last classroom login carried; the IM stand-in signs chat messages with it. */
    static String loginName = "";
    private static long handles;

    @RealObject
    private ClassRoomService service;
    private long handle;
    private String appId = "";
    private int users;

    /** The arguments in the order EduManager.initClassRoomService passes them. */
    @Implementation
    protected long nativeInit(long roomId, long lessonId, String path, String appId, int orgId, String version,
            String signKey, String deviceId, String mac, boolean fullScreen) {
        this.appId = appId == null ? "" : appId;
        handle = ++handles;
        return handle;
    }

    /** Enters the room: the login and the entry answer, then the room's count with this user in it. */
    @Implementation
    protected void nativeLogin(long context, String token, String userName, String extra) {
        loginName = userName == null ? "" : userName;
        final byte[] mediaToken = (token == null ? "" : token).getBytes(StandardCharsets.UTF_8);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (handle == 0) {
                return;
            }
            call("onLogin", ClassParameter.from(boolean.class, true), ClassParameter.from(int.class, 0),
                    ClassParameter.from(byte[].class, new byte[0]));
            call("onEnterClassroom", ClassParameter.from(boolean.class, true),
                    ClassParameter.from(boolean.class, false), ClassParameter.from(byte[].class, mediaToken));
            users = 1;
            call("onUserCountChanged", ClassParameter.from(int.class, users));
        });
    }

    @Implementation
    protected void nativeLogout(long context) {
        users = 0;
    }

    @Implementation
    protected void nativeunInit(long context) {
        handle = 0;
    }

    @Implementation
    protected byte[] nativeGetCurLivePlatform(long context) {
        return ("{\"platform\":\"bigolive\",\"appid\":\"" + appId + "\"}").getBytes(StandardCharsets.UTF_8);
    }

    /** The room's name comes from the classroom server, which the stand-in does not hold: none (the room keeps its course name). */
    @Implementation
    protected byte[] nativeGetRoomName(long context) {
        return null;
    }

    @Implementation
    protected long nativeGetClassroomService(long context) {
        return handle;
    }

    private void call(String method, ClassParameter<?>... args) {
        ReflectionHelpers.callInstanceMethod(service, method, args);
    }
}
