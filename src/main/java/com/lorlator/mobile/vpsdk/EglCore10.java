/*
 * Wraps the EGL10 API to set up one OpenGL ES rendering context on the default display and to
 * create, bind, swap and destroy surfaces for it. The constructor gets and initializes the
 * display, picks a config with getConfig and creates a context, trying version 3 first when the
 * static init has found GLES 3.0 support and falling back to version 2. The chosen config and
 * context are then shared by the surface methods and makeCurrent. release unbinds and tears down
 * the context and display and resets the fields, and finalize calls it if the display is still
 * held.
 */
package com.lorlator.mobile.vpsdk;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.view.Surface;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import com.umeng.pro.Logger;

public final class EglCore10 {
    public static final String TAG = "EglCore10";
    /**
     * Process-wide flags set only by init; sSupportGLES30 must be set before a constructor runs,
     * because the constructor reads it to decide whether to try a version 3 context.
     */
    public static boolean sInited;
    public static boolean sSupportGLES30;
    public EGLConfig mEGLConfig;
    public EGLContext mEGLContext;
    public EGLDisplay mEGLDisplay = EGL10.EGL_NO_DISPLAY;
    public EGL10 mEgl;
    /**
     * Stays -1 until the constructor creates a context, then holds 2 or 3 for the version that was
     * actually created.
     */
    public int mGlVersion;

    static {
        sInited = false;
        sSupportGLES30 = false;
    }

    public EglCore10() {
        this(null);
    }

    /**
     * Reads and clears the pending EGL error; any code other than 12288 is logged and thrown with
     * its hex value, so it must run right after the EGL call it checks.
     */
    private void checkEglError(String str) {
        int eglGetError = this.mEgl.eglGetError();
        if (eglGetError != 12288) {
            Logger.error(TAG, str + ": EGL error: 0x" + Integer.toHexString(eglGetError));
            throw new RuntimeException(str + ": EGL error: 0x" + Integer.toHexString(eglGetError));
        }
    }

    /**
     * Uses the two-pass eglChooseConfig pattern: the first call only counts matches into iArr2,
     * the second fills an array of that size, and the first match is returned. The attribute list
     * is key/value pairs asking for 8-bit RGBA, a 16-bit depth buffer and an ES 2 renderable type.
     * It throws instead of returning null when a call fails or nothing matches.
     */
    private EGLConfig getConfig() {
        int[] iArr = new int[]{EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_DEPTH_SIZE, 16, 12326, 0, 12352, EGL14.EGL_OPENGL_ES2_BIT, 12344};
        int[] iArr2 = new int[1];
        if (this.mEgl.eglChooseConfig(this.mEGLDisplay, iArr, null, 0, iArr2)) {
            int i = iArr2[0];
            if (i > 0) {
                EGLConfig[] eGLConfigArr = new EGLConfig[i];
                if (this.mEgl.eglChooseConfig(this.mEGLDisplay, iArr, eGLConfigArr, eGLConfigArr.length, iArr2)) {
                    return eGLConfigArr[0];
                }
                throw new IllegalArgumentException("eglChooseConfig#2 failed");
            }
            throw new IllegalArgumentException("No configs match configSpec");
        }
        throw new IllegalArgumentException("eglChooseConfig failed");
    }

    /**
     * Runs its body only on the first call; later calls keep the first result even with another
     * Context.
     */
    public static void init(Context context) {
        if (!sInited) {
            sInited = true;
            // reqGlEsVersion keeps the major version in the upper 16 bits, and 196608 is 3 << 16,
            // so version 3.0 or later sets the flag while 2.0 (131072) does not.
            sSupportGLES30 = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion >= 196608;
            Logger.error(TAG, "support GLES30: " + sSupportGLES30);
        }
    }

    /**
     * Makes a pbuffer sized by i and i2 with the stored display and config; checkEglError runs
     * before the null check, so an EGL failure surfaces with its error code.
     */
    public EGLSurface createOffscreenSurface(int i, int i2) {
        EGLSurface eglCreatePbufferSurface = this.mEgl.eglCreatePbufferSurface(this.mEGLDisplay, this.mEGLConfig, new int[]{12375, i, 12374, i2, 12344});
        checkEglError("eglCreatePbufferSurface");
        if (eglCreatePbufferSurface != null) {
            return eglCreatePbufferSurface;
        }
        throw new RuntimeException("surface was null");
    }

    /**
     * Only a Surface or a SurfaceTexture is accepted, and both take the same path; anything else,
     * including null (instanceof is false for null), throws "invalid surface: null" or the
     * object's text.
     */
    public EGLSurface createWindowSurface(Object obj) {
        if (obj instanceof Surface) {
            int[] iArr = new int[]{12344};
            EGLSurface eglCreateWindowSurface = this.mEgl.eglCreateWindowSurface(this.mEGLDisplay, this.mEGLConfig, obj, iArr);
            checkEglError("eglCreateWindowSurface");
            if (eglCreateWindowSurface != null) {
                return eglCreateWindowSurface;
            }
            Logger.error(TAG, "surface was null");
            throw new RuntimeException("surface was null");
        } else if (obj instanceof SurfaceTexture) {
            int[] iArr = new int[]{12344};
            EGLSurface eglCreateWindowSurface = this.mEgl.eglCreateWindowSurface(this.mEGLDisplay, this.mEGLConfig, obj, iArr);
            checkEglError("eglCreateWindowSurface");
            if (eglCreateWindowSurface != null) {
                return eglCreateWindowSurface;
            }
            Logger.error(TAG, "surface was null");
            throw new RuntimeException("surface was null");
        } else {
            Logger.error(TAG, "invalid surface: ");
            throw new RuntimeException("invalid surface: " + obj);
        }
    }

    /**
     * Acts as a fallback when release was never called; release can run twice without harm because
     * it resets mEGLDisplay to EGL_NO_DISPLAY.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            if (this.mEGLDisplay != EGL10.EGL_NO_DISPLAY) {
                Logger.warn(TAG, "WARNING: EglCore10 was not explicitly released -- state may be leaked");
                release();
            }
        } finally {
            super.finalize();
        }
    }

    public EGLContext getContext() {
        return this.mEGLContext;
    }

    public int getGlVersion() {
        return this.mGlVersion;
    }

    /**
     * True only when this object's context is the current one and the given surface equals the
     * current surface returned for 12377; a null surface throws on the equals call.
     */
    public boolean isCurrent(EGLSurface eGLSurface) {
        return this.mEGLContext.equals(this.mEgl.eglGetCurrentContext()) && eGLSurface.equals(this.mEgl.eglGetCurrentSurface(12377));
    }

    /**
     * Binds the one surface as both draw and read target; with no display it only logs and still
     * attempts the call, which throws if EGL refuses.
     */
    public void makeCurrent(EGLSurface eGLSurface) {
        if (this.mEGLDisplay == EGL10.EGL_NO_DISPLAY) {
            Logger.info(TAG, "NOTE: makeCurrent w/o display");
        }
        if (!this.mEgl.eglMakeCurrent(this.mEGLDisplay, eGLSurface, eGLSurface, this.mEGLContext)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    /**
     * The first surface is bound for drawing and the second for reading, in eglMakeCurrent's
     * order.
     */
    public void makeCurrent(EGLSurface eGLSurface, EGLSurface eGLSurface2) {
        if (this.mEGLDisplay == EGL10.EGL_NO_DISPLAY) {
            Logger.info(TAG, "NOTE: makeCurrent w/o display");
        }
        if (!this.mEgl.eglMakeCurrent(this.mEGLDisplay, eGLSurface, eGLSurface2, this.mEGLContext)) {
            throw new RuntimeException("eglMakeCurrent(draw,read) failed");
        }
    }

    /**
     * Unbinds any surface and context from the calling thread without destroying them.
     */
    public void makeNothingCurrent() {
        EGL10 egl10 = this.mEgl;
        EGLDisplay eGLDisplay = this.mEGLDisplay;
        EGLSurface eGLSurface = EGL10.EGL_NO_SURFACE;
        if (!egl10.eglMakeCurrent(eGLDisplay, eGLSurface, eGLSurface, EGL10.EGL_NO_CONTEXT)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    public String queryString(int i) {
        return this.mEgl.eglQueryString(this.mEGLDisplay, i);
    }

    /**
     * The return value of eglQuerySurface is ignored, so if the query fails the array keeps its
     * initial 0 and 0 is returned.
     */
    public int querySurface(EGLSurface eGLSurface, int i) {
        int[] iArr = new int[1];
        this.mEgl.eglQuerySurface(this.mEGLDisplay, eGLSurface, i, iArr);
        return iArr[0];
    }

    /**
     * Unbinds first so the context is not current while it is destroyed, then terminates the
     * display. Surfaces are destroyed only through releaseSurface, not here.
     */
    public void release() {
        if (this.mEGLDisplay != EGL10.EGL_NO_DISPLAY) {
            this.mEgl.eglMakeCurrent(this.mEGLDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            this.mEgl.eglDestroyContext(this.mEGLDisplay, this.mEGLContext);
            this.mEgl.eglTerminate(this.mEGLDisplay);
        }
        this.mEGLDisplay = EGL10.EGL_NO_DISPLAY;
        this.mEGLContext = EGL10.EGL_NO_CONTEXT;
        this.mEGLConfig = null;
    }

    /**
     * Destroys one surface made by createWindowSurface or createOffscreenSurface; it must run
     * while the display is still set, before release.
     */
    public void releaseSurface(EGLSurface eGLSurface) {
        this.mEgl.eglDestroySurface(this.mEGLDisplay, eGLSurface);
    }

    public boolean swapBuffers(EGLSurface eGLSurface) {
        return this.mEgl.eglSwapBuffers(this.mEGLDisplay, eGLSurface);
    }

    /**
     * The argument is used only as the share context for eglCreateContext; null is replaced by
     * EGL_NO_CONTEXT, meaning no sharing. The display is stored before eglInitialize so later
     * calls use it, and failure to get or initialize it throws.
     */
    public EglCore10(EGLContext eGLContext) {
        EGLContext eGLContext2 = EGL10.EGL_NO_CONTEXT;
        this.mEGLContext = eGLContext2;
        this.mEGLConfig = null;
        this.mGlVersion = -1;
        if (eGLContext == null) {
            eGLContext = eGLContext2;
        }
        this.mEgl = (EGL10) EGLContext.getEGL();
        EGLDisplay eglGetDisplay = this.mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        this.mEGLDisplay = eglGetDisplay;
        if (eglGetDisplay != EGL10.EGL_NO_DISPLAY) {
            int[] iArr = new int[2];
            if (this.mEgl.eglInitialize(eglGetDisplay, iArr)) {
                if (this.mEGLContext == EGL10.EGL_NO_CONTEXT) {
                    int i = 2;
                    int[] iArr2 = {12440, 2, 12344};
                    EGLConfig config = getConfig();
                    if (config != null) {
                        EGLContext eGLContext3 = null;
                        // A failed version 3 attempt is checked and its exception swallowed,
                        // leaving eGLContext3 null so the version 2 path below runs.
                        if (sSupportGLES30) {
                            iArr2[1] = 3;
                            EGLContext gles30Context = this.mEgl.eglCreateContext(this.mEGLDisplay, config, eGLContext, iArr2);
                            try {
                                checkEglError("eglCreateContext1");
                                eGLContext3 = gles30Context;
                            } catch (RuntimeException unused) {
                            }
                        }
                        // Version 2 is the fallback and is not optional: an EGL error here throws
                        // out of the constructor. On success i stays 2; the version 3 path sets it
                        // to 3.
                        if (eGLContext3 == null) {
                            iArr2[1] = 2;
                            eGLContext3 = this.mEgl.eglCreateContext(this.mEGLDisplay, config, eGLContext, iArr2);
                            checkEglError("eglCreateContext2");
                            Logger.error(TAG, "created gles20 context");
                        } else {
                            Logger.error(TAG, "created gles30 context");
                            i = 3;
                        }
                        if (eGLContext3 != null) {
                            this.mEGLConfig = config;
                            this.mEGLContext = eGLContext3;
                            this.mGlVersion = i;
                        } else {
                            Logger.error(TAG, "Unable to create EGLContext");
                            throw new RuntimeException("Unable to create EGLContext");
                        }
                    } else {
                        Logger.error(TAG, "Unable to find a suitable EGLConfig");
                        throw new RuntimeException("Unable to find a suitable EGLConfig");
                    }
                }
                int[] iArr3 = new int[1];
                // Asks EGL which client version the stored context reports, only to log it.
                this.mEgl.eglQueryContext(this.mEGLDisplay, this.mEGLContext, 12440, iArr3);
                Logger.info(TAG, "EGLContext created, client version " + iArr3[0]);
                return;
            }
            this.mEGLDisplay = null;
            Logger.error(TAG, "unable to initialize EGL10");
            throw new RuntimeException("unable to initialize EGL10");
        }
        Logger.error(TAG, "unable to get EGL10 display");
        throw new RuntimeException("unable to get EGL10 display");
    }
}
