// Stand-in for the whiteboard engine's native library, as a Robolectric shadow of WhiteboardService's
// native methods (named in src/test/resources/robolectric.properties): the service opens, and logging in
// is answered and opens the board (nothing is drawn; the teacher's pages never arrive).
package stubengines;

import android.os.Handler;
import android.os.Looper;

import com.zaltenex.whiteboard.WhiteboardService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.charset.StandardCharsets;

@Implements(value = WhiteboardService.class, isInAndroidSdk = false)
public class ShadowWhiteboardService {
    private static long handles;

    @RealObject
    private WhiteboardService service;
    private long handle;
    private long user;

    /** The arguments in the order EduManager.initWhiteboardService passes them. */
    @Implementation
    protected long nativeInit(String dbPath, String cachePath, long classroom, long uid) {
        user = uid;
        handle = ++handles;
        return handle;
    }

    @Implementation
    protected void nativeLogin(long context) {
        final byte[] userId = String.valueOf(user).getBytes(StandardCharsets.UTF_8);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (handle != 0) {
                ReflectionHelpers.callInstanceMethod(service, "onLoginResp", ClassParameter.from(int.class, 0),
                        ClassParameter.from(byte[].class, userId));
                ReflectionHelpers.callInstanceMethod(service, "onWhiteboardOpen");
            }
        });
    }

    @Implementation
    protected void nativeUninit(long context) {
        handle = 0;
    }
}
