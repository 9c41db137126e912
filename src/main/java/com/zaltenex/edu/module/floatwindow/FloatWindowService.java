/*
 * Shows a floating live-video window for the launcher passed in the start intent, and reopens the
 * full activity when the window is tapped. onStartCommand stores the launcher, then either shows
 * the window at once or, without overlay permission, starts a main-thread poll through message
 * 8193 that rechecks every 500 ms. showFloatWindow and removeFloatWindow share the floatView and
 * handler fields: showing first removes any existing window, and onDestroy cancels the poll and
 * releases the window.
 */
package com.zaltenex.edu.module.floatwindow;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zaltenex.edu.EduActivity;
import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.module.floatwindow.view.FollowTouchView;
import com.zaltenex.ghost.utils.FloatPermissionUtils;
import com.zaltenex.ghost.utils.RomUtils;

public class FloatWindowService extends Service {
    /**
     * Binding only hands back this empty binder, so a bound client gets no methods to call.
     */
    private LocalBinder binder = new LocalBinder();
    private Handler handler;
    private FollowTouchView floatView;
    private EduLauncher launcher;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {

        // Bound to the main looper, so permission checks and window creation run on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 8193:
                        // keep polling until the overlay permission is granted
                        if (FloatPermissionUtils.hasPermission(getApplicationContext())) {
                            // Clears any other queued poll, for example one left by a second start
                            // command, so the window is not built a second time.
                            handler.removeMessages(8193);
                            showFloatWindow();
                        } else {
                            handler.sendEmptyMessageDelayed(8193, 500);
                        }
                        break;
                    default:
                        Log.v("FloatWindowService", "defalut");
                        break;
                }
            }
        };

        super.onCreate();
    }

    public class LocalBinder extends Binder {
    }

    @Override
    public void onDestroy() {
        removeFloatWindow();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as START_STICKY can deliver after a restart, is skipped, so nothing is
        // shown.
        if (intent != null) {
            // The launcher is required by showFloatWindow and by the tap handler, so without it
            // the service stops at once.
            launcher = (EduLauncher) intent.getSerializableExtra("KEY_LAUNCHER");
            if (launcher == null ) {
                stopSelf();
                return START_STICKY;
            }
            switch (intent.getAction()) {
                case "action_service_type":
                    if (FloatPermissionUtils.hasPermission(getApplicationContext())) {
                        showFloatWindow();
                    } else {
                        // On ROMs flagged by RomUtils the first permission check waits 1000 ms
                        // instead of running immediately.
                        if (RomUtils.needsPermissionDelay()) {
                            handler.sendEmptyMessageDelayed(8193, 1000);
                        } else {
                            handler.sendEmptyMessage(8193);
                        }
                    }
                    break;
                default:
                    Log.v("FloatWindowService", "defalut");
                    break;
            }
        }
        return START_STICKY;
    }

    /**
     * Callable when nothing is shown: both steps are null-guarded, and clearing floatView makes a
     * second call do nothing.
     */
    private void removeFloatWindow() {
        if (handler != null) {
            handler.removeMessages(8193);
        }
        if (floatView != null) {
            floatView.remove();
            floatView.release();
            floatView = null;
        }
    }

    private void showFloatWindow() {
        // Removing first keeps at most one window attached and one poll pending.
        removeFloatWindow();
        floatView = new FollowTouchView(this, launcher.getRoomId(), launcher.getLessonId(),
                launcher.isFullScreen(), launcher.getOrgId(),
                new FollowTouchView.FloatActionListener() {
                    @Override
                    public void onClose() {
                        stopSelf();
                    }

                    @Override
                    public void onOpen() {
                        if (launcher != null) {
                            // stopSelf leads to onDestroy, which removes the window, and the same
                            // launcher object is then passed on to EduActivity.
                            stopSelf();
                            Intent i = new Intent(getBaseContext(), EduActivity.class);
                            // NEW_TASK is needed because the activity is started from the
                            // application context, not from an activity.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("KEY_LAUNCHER", launcher);
                            getApplication().startActivity(i);
                        } else {
                            Toast.makeText(getBaseContext(), "参数错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        floatView.show();
    }
}
