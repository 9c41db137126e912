package com.zaltenex.newclass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.crazyschool.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Test helpers: the server stand-in at the app's setting, starting screens as the app does, reading them. */
public final class Screens {

    private static final java.util.Map<Activity, ActivityController<?>> STARTED = new java.util.WeakHashMap<>();

    private Screens() {
    }

    /** Starts the server stand-in on the port of the app's one server setting. */
    public static StubServer startServer() throws IOException {
        String base = RuntimeEnvironment.getApplication().getString(R.string.server_base_url);
        StubServer server = new StubServer(new File("stubs/server/data"));
        server.start(Uri.parse(base).getPort());
        return server;
    }

    /** Lets the main looper run, its clock move on by {@code millis}, and background requests answer. */
    public static void settle(long millis) {
        long step = 100;
        for (long t = 0; t <= millis; t += step) {
            ShadowLooper.idleMainLooper(step, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that {@code intent} names, as the system would, and lets it settle. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // the orientation the manifest declares, which the system gives the activity (turning the
            // screen to it) before it is created
            int orientation = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).screenOrientation;
            if (orientation == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                RuntimeEnvironment.setQualifiers("+land");
            } else if (orientation == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                RuntimeEnvironment.setQualifiers("+port");
            }
            startProviders();
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            controller.get().setRequestedOrientation(orientation);
            controller.setup();
            STARTED.put(controller.get(), controller);
            settle(500);
            return controller.get();
        } catch (ClassNotFoundException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static java.lang.ref.WeakReference<android.app.Application> providersOf = new java.lang.ref.WeakReference<>(null);

    /**
     * What the system does when the app's process starts and Robolectric leaves out: the content providers that
     * the manifest declares are created (each test is a new process, so no WorkManager of an earlier one is kept).
     */
    @SuppressWarnings("unchecked")
    private static void startProviders() throws ClassNotFoundException, android.content.pm.PackageManager.NameNotFoundException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        if (providersOf.get() == app) {
            return;
        }
        providersOf = new java.lang.ref.WeakReference<>(app);
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl.class, "sDelegatedInstance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl.class, "sDefaultInstance", null);
        android.content.pm.ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS).providers;
        for (android.content.pm.ProviderInfo p : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider((Class<android.content.ContentProvider>) Class.forName(p.name)).create(p);
        }
    }

    /** What the system does once {@code screen} (started here) has finished: it pauses, stops and destroys it. */
    public static void finished(Activity screen) {
        STARTED.remove(screen).pause().stop().destroy();
        settle(500);
    }

    /** The activity that {@code from} started last, started in its turn. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(intent);
    }

    /**
     * A finger's touch on {@code view}: down and up at its centre, given to its window's root, so whatever
     * is drawn on top at that point takes it. A view of 0 px cannot be touched.
     */
    public static void tap(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("cannot be touched: " + view + " " + view.getWidth() + "x" + view.getHeight());
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(time, time, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        settle(300);
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Every text that a person sees in the tree under {@code root}, in order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The first shown view under {@code root} whose text contains {@code text}. */
    public static View withText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view under {@code root} of the given type. */
    public static View first(View root, Class<?> type) {
        if (!root.isShown()) {
            return null;
        }
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws {@code root} as it is laid out into a PNG file. */
    public static void savePng(View root, File file) throws IOException {
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The host's part of video playback, as the system does it: the platform media player reads a file
     * the server serves (or a local file) as {@code seconds} long (one it cannot read fails to open),
     * and the surface of each SurfaceView under {@code root} is created, so a video view opens what it
     * was given.
     */
    public static void hostVideo(View root, int seconds) {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String url = org.robolectric.util.ReflectionHelpers.getField(source, "dataSource");
            try {
                new java.net.URL(url.startsWith("/") ? "file:" + url : url).openStream().close();
                org.robolectric.shadows.ShadowMediaPlayer.MediaInfo info =
                        new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(seconds * 1000, 0);
                // its first picture shows as soon as it plays from the beginning
                info.scheduleInfoAtOffset(1, android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                return info;
            } catch (IOException e) {
                return null;
            }
        });
        List<View> surfaces = new ArrayList<>();
        collectOfType(root, android.view.SurfaceView.class, surfaces);
        for (View view : surfaces) {
            org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder =
                    shadowOf((android.view.SurfaceView) view).getFakeSurfaceHolder();
            for (android.view.SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        }
        settle(500);
    }

    private static void collectOfType(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectOfType(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** The code the stand-in sent last to the phone or account {@code query} names ("mobile=..." or "uid=..."), as its messages show it. */
    public static String sentCode(StubServer server, String query) throws IOException {
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + "/passport/smsCodes?" + query).openStream()) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("code").getAsString();
        }
    }

    /**
     * Logs in the passport stand-in's user 88001 as a password login stores it (LoginResultHandler):
     * the answer's user saved by UserManager and the device token kept, so requests carry its token.
     */
    public static void logIn() throws IOException {
        logIn(0);
    }

    /** Logs in the passport stand-in's user at {@code index} of its users (1: 88002) as {@link #logIn()} does. */
    public static void logIn(int index) throws IOException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.google.gson.JsonObject passport = com.google.gson.JsonParser.parseString(new String(
                java.nio.file.Files.readAllBytes(new File("stubs/server/data/passport.json").toPath()),
                java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        com.lorlanex.android.account.response.UserResponseRes.UserResponseData data = new com.google.gson.Gson()
                .fromJson(passport.getAsJsonObject("collections").getAsJsonArray("users").get(index),
                        com.lorlanex.android.account.response.UserResponseRes.UserResponseData.class);
        com.umeng.pro.UserManager.getInstance().saveUser(app, data.toUser());
        com.umeng.pro.AccountStorage.saveDevToken(app, data.devToken);
        com.umeng.pro.AccountStorage.markLoggedInBefore(app);
    }
}
