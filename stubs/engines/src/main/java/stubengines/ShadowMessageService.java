// Stand-in for the IM engine's native library (libhqim), as a Robolectric shadow of MessageService's
// native methods (named in src/test/resources/robolectric.properties): logging in connects, and a sent
// text or picture is accepted and delivered back to the room as the IM server sends a room message, built
// from what was sent; a consultation message (to one partner) is not delivered back: its status turns to sent.
package stubengines;

import android.os.Handler;
import android.os.Looper;

import com.zaltenex.im.MessageService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.charset.StandardCharsets;
import java.util.Map;

@Implements(value = MessageService.class, isInAndroidSdk = false)
public class ShadowMessageService {
    private static final int CONNECTED = 2;
    private static final int SENDING = 1;
    private static final int SENT = 2;
    private static final int TEXT = 1;
    private static final int IMAGE = 2;
    private static final int CONSULTATION = 2;
    private static long handles;
    private static long messageIds;

    @RealObject
    private MessageService service;
    private long handle;
    private int role;
    private long uid;
    private long sequence;

    @Implementation
    protected long nativeInit(int app, byte[] userId, byte[] token, int type, String androidId) {
        role = type;
        handle = ++handles;
        return handle;
    }

    @Implementation
    protected int nativeLogin(long context, long userId, byte[] token, long clientType, long connId) {
        uid = userId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (handle != 0) {
                call("onStateChange", ClassParameter.from(int.class, CONNECTED));
            }
        });
        return 0;
    }

    @Implementation
    protected int nativeLogout(long context) {
        uid = 0;
        return 0;
    }

    @Implementation
    protected int nativeUninit(long context) {
        handle = 0;
        return 0;
    }

    /**
     * Accepts the text while logged in (the message in its sending state), then delivers it to the room;
     * a consultation text's status is reported sent instead (the sender's client shows what it sent).
     */
    @Implementation
    protected byte[] nativeSendMessage(long context, int channel, long partnerId, byte[] text) {
        return send(channel, partnerId, TEXT, "content", new String(text, StandardCharsets.UTF_8));
    }

    /** Accepts the picture as the text: the message names the file sent (its path) at the size sent. */
    @Implementation
    protected byte[] nativeSendImage(long context, int channel, long partnerId, byte[] url, int mw, int mh, byte[] extra) {
        String path = new String(url, StandardCharsets.UTF_8);
        return send(channel, partnerId, IMAGE, "msgAddInfo", new JSONObject(Map.of("imageURL", path, "thumbnailURL", path,
                "imageWidth", mw, "imageHeight", mh)));
    }

    private byte[] send(int channel, long partnerId, int type, String key, Object content) {
        if (handle == 0 || uid == 0) {
            return null;
        }
        try {
            JSONObject message = new JSONObject()
                    .put("id", ++messageIds)
                    .put("reqSeq", ++sequence)
                    .put("sendTime", System.currentTimeMillis() / 1000)
                    .put("status", SENDING)
                    .put("beenReCall", false)
                    .put("type", channel)
                    .put("toUid", partnerId)
                    .put("sender", new JSONObject().put("uid", uid).put("nickname", ShadowClassRoomService.loginName)
                            .put("roleType", role).put("platform", role))
                    .put("msgAddType", type)
                    .put(key, content);
            final byte[] delivered = new JSONArray().put(new JSONObject(message.toString()).put("status", SENT))
                    .toString().getBytes(StandardCharsets.UTF_8);
            final long reqSeq = sequence;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (handle != 0 && channel == CONSULTATION) {
                    call("onMessageStatusChange", ClassParameter.from(int.class, channel),
                            ClassParameter.from(long.class, partnerId), ClassParameter.from(long.class, reqSeq),
                            ClassParameter.from(int.class, SENT));
                } else if (handle != 0) {
                    call("onNewMessages", ClassParameter.from(int.class, channel),
                            ClassParameter.from(long.class, partnerId), ClassParameter.from(byte[].class, delivered));
                }
            });
            return message.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void call(String method, ClassParameter<?>... args) {
        ReflectionHelpers.callInstanceMethod(service, method, args);
    }
}
