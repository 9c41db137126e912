/*
 * Static entry points into native code for signing, encryption, decryption and environment
 * settings. The static initializer loads the native libraries the first time the class is used, so
 * every method here depends on that load succeeding.
 */
package sg.bigo.opensdk.rtm.rtmexchangekey;

import lib.loader.so.core.NativeLibLoader;

public class SignUtil {
    public static native int getSignLen();

    public static native int getSignVersion();

    public static native int getSignWebVersion();

    public static native byte[] sign(byte[] keys, int k0, int k1);

    public static native byte[] encrypt(byte[] cryptKey, byte[] extra);

    public static native byte[] decrypt(byte[] cryptKey, byte[] encrypted);

    public static native byte[] sign2(byte[] pubKey);

    public static native byte[] sign3(byte[] pubKey);

    public static native byte[] signWeb(byte[] pubKey);

    public static native void setTestEnv(boolean toTest);

    public static native void setRandPkgSize(int size);

    static {
        String[] loadLibs = new String[]{"c++_shared", "rtmexchangekey"};
        NativeLibLoader.getInstance().loadLibraries(loadLibs);
    }
}
