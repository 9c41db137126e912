/*
 * Implements ExchangeKey over a native key exchanger held through the handle in nativeExchangeKey.
 * The first construction pushes shared native settings, and every construction creates an
 * exchanger at the version chosen by selectProtoVersion. refreshCryptKey may replace that
 * exchanger before producing a key. parseCryptKey reads the peer's reply and adjusts the next-time
 * version or forceVersion0. encryptBuffer and decryptBuffer transform data through the handle. The
 * static fields of ExchangeKeyConfig are shared state, read and written across these calls, and
 * finalize frees the handle.
 */
package sg.bigo.opensdk.rtm.rtmexchangekey;

import com.umeng.pro.ExchangeKey;
import com.umeng.pro.ExchangeKeyConfig;

import java.nio.ByteBuffer;

import lib.loader.so.core.NativeLibLoader;

public class TcpNativeExchangeKeyImpl implements ExchangeKey {
    static {
        String[] loadLibs = new String[]{"c++_shared", "rtmexchangekey"};
        NativeLibLoader.getInstance().loadLibraries(loadLibs);
    }

    /**
     * Cleared after the first constructor runs initNativeConfig, so later instances skip that
     * step.
     */
    public static boolean s_firstInit = true;
    public long nativeExchangeKey;

    public TcpNativeExchangeKeyImpl() {
        if(s_firstInit) {
            this.initNativeConfig();
            s_firstInit = false;
        }

        this.nativeExchangeKey = this.newNativeKeyExchanger(this.selectProtoVersion());
    }

    /**
     * Maps nextTimeVersion to a native flag: any value of 0 or less sets 0, and any positive value
     * sets 1, so 5 also becomes 1.
     */
    public final void initNativeConfig() {
        this.setClientVersion(ExchangeKeyConfig.clientVersion);
        if(ExchangeKeyConfig.nextTimeVersion <= 0) {
            this.setNextTimeProtoVersion(0);
        } else {
            this.setNextTimeProtoVersion(1);
        }

        this.setKeyType(ExchangeKeyConfig.keyType);
    }

    /**
     * Version 0 unless ExchangeKeyConfig.forceVersion0 is false and ExchangeKeyConfig.nextTimeVersion is positive; in that case the native next-time
     * version decides.
     */
    public final int selectProtoVersion() {
        if(!ExchangeKeyConfig.forceVersion0 && ExchangeKeyConfig.nextTimeVersion > 0) {
            return this.getNextTimeProtoVersion();
        }
        return 0;
    }

    /**
     * Uses the same version rule as selectProtoVersion. It then rebuilds the exchanger if needed
     * and returns its key bytes wrapped without copying.
     */
    public ByteBuffer refreshCryptKey() throws Exception {
        int version = 0;
        if(!ExchangeKeyConfig.forceVersion0 && ExchangeKeyConfig.nextTimeVersion > 0) {
            version = this.getNextTimeProtoVersion();
        } else {
            version = 0;
        }

        int clientversion = this.getProtoVersion(this.nativeExchangeKey);
        // Example: the exchanger is at version 0 and the target is 1. If the native code accepts
        // 1, the old handle is freed and a version 1 exchanger takes its place. If it rejects 1,
        // the old exchanger and its version stay.
        if(clientversion != version && this.isProtoVersionValid(version)) {
            this.deleteNativeKeyExchanger(this.nativeExchangeKey);
            this.nativeExchangeKey = this.newNativeKeyExchanger(version);
            clientversion = version;
        }

        byte[] keybytes = this.getCryptKey(this.nativeExchangeKey);
        // An empty key from version 1 or higher falls back to a fresh version 0 exchanger. It also
        // sets ExchangeKeyConfig.forceVersion0, which keeps later selections at 0 until parseCryptKey clears it.
        if(keybytes.length == 0 && clientversion >= 1) {
            this.deleteNativeKeyExchanger(this.nativeExchangeKey);
            ExchangeKeyConfig.forceVersion0 = true;
            this.nativeExchangeKey = this.newNativeKeyExchanger(0);
            keybytes = this.getCryptKey(this.nativeExchangeKey);
        }

        return ByteBuffer.wrap(keybytes);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // Frees the native exchanger when the object is finalized; the handle is not usable after
        // this.
        this.deleteNativeKeyExchanger(this.nativeExchangeKey);
    }

    /**
     * Reads limit bytes from the current position, so it expects position 0. The array is sized to
     * capacity, so bytes past the limit stay zero and are encrypted too. With capacity 16 and
     * limit 10, for example, all 16 bytes are encrypted, the last 6 of them zeros. The input is
     * rewound, and a new buffer is returned.
     */
    public ByteBuffer encryptBuffer(ByteBuffer buf) {
        byte[] result = new byte[buf.capacity()];
        buf.get(result, 0, buf.limit());
        buf.rewind();
        this.encrypt(this.nativeExchangeKey, result, 0, result.length);
        return ByteBuffer.wrap(result);
    }

    public int parseCryptKey(ByteBuffer src) {
        // Needs an array-backed buffer. It reads from array offset 0 up to the limit, whatever the
        // buffer's position is.
        int result = this.readCryptKey(this.nativeExchangeKey, src.array(), 0, src.limit());
        if(this.getProtoVersion(this.nativeExchangeKey) >= 1) {
            // For version 1 or higher, results 0, 2, 3 and 4 clear ExchangeKeyConfig.forceVersion0; any other result sets
            // the next-time version to 0.
            if(result != 0 && result != 2 && result != 4 && result != 3) {
                this.setNextTimeProtoVersion(0);
            } else {
                ExchangeKeyConfig.forceVersion0 = false;
            }
        }

        return result;
    }

    /**
     * Reads limit bytes from the position, so it expects position 0. The decrypted bytes are
     * written back over the same buffer, which is then flipped and returned, with position 0 and
     * the original limit.
     */
    public ByteBuffer decryptBuffer(ByteBuffer src) {
        byte[] data = new byte[src.limit()];
        src.get(data);
        this.decrypt(this.nativeExchangeKey, data, 0, data.length);
        src.clear();
        src.put(data);
        src.flip();
        return src;
    }

    /**
     * Calling this triggers the static initializer, which loads the native libraries.
     */
    public static void load() {}

    private native long newNativeKeyExchanger(int protoVersion);

    private native void deleteNativeKeyExchanger(long handle);

    private native int getProtoVersion(long handle);

    private native boolean encrypt(long handle, byte[] data, int offset, int length);

    private native byte[] getCryptKey(long handle);

    private native int readCryptKey(long handle, byte[] data, int offset, int length);

    private native boolean decrypt(long handle, byte[] data, int offset, int length);

    private native boolean isProtoVersionValid(int protoVersion);

    private native int getNextTimeProtoVersion();

    private native void setNextTimeProtoVersion(int protoVersion);

    private native void setKeyType(int keyType);

    private native void setClientVersion(int clientVersion);
}
