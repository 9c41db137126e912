// Stand-in for the SDKs' native library loader (the .so files are not rebuilt here): loading succeeds without loading anything; the wrappers'
// native methods are instrumented instead (src/test/resources/robolectric.properties).
package lib.loader.so.core;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class NativeLibLoader {
    private static final NativeLibLoader INSTANCE = new NativeLibLoader();
    public static final Set<String> loaded = new CopyOnWriteArraySet<>();

    public static NativeLibLoader getInstance() {
        return INSTANCE;
    }

    public static void load(String name) {
        loaded.add(name);
    }

    public void loadLibrary(Context context, String name) {
        loaded.add(name);
    }

    public void loadLibraries(String[] names) {
        for (String name : names) loaded.add(name);
    }
}
