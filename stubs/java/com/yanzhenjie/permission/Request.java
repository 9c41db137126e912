// Stand-in for AndPermission (not served here): asks for runtime permissions and reports the granted or the denied ones.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * start reports at once when every permission is held. Otherwise it adds a view-less
 * RequestFragment that asks the system, removes itself on the answer and re-checks each
 * permission. The granted action then gets the full list, or the denied action gets only the
 * missing ones; an unset action is skipped.
 */
public class Request {
    private static final String TAG = "AndPermission.Request";

    private final Activity activity;
    private String[] permissions = new String[0];
    private Action grantedAction;
    private Action deniedAction;

    Request(Activity activity) {
        this.activity = activity;
    }

    public Request permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Request onGranted(Action action) {
        this.grantedAction = action;
        return this;
    }

    public Request onDenied(Action action) {
        this.deniedAction = action;
        return this;
    }

    /** Reports at once when everything is held already; otherwise asks the user first. */
    public void start() {
        if (denied(permissions).isEmpty()) {
            dispatch(permissions);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    private List<String> denied(String[] asked) {
        List<String> denied = new ArrayList<>();
        for (String permission : asked) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void dispatch(String[] asked) {
        List<String> denied = denied(asked);
        if (denied.isEmpty()) {
            if (grantedAction != null) {
                grantedAction.onAction(Arrays.asList(asked));
            }
        } else if (deniedAction != null) {
            deniedAction.onAction(denied);
        }
    }

    /** A view-less fragment that receives the answer of the system permission dialog. */
    public static class RequestFragment extends Fragment {
        private static final int CODE = 0x5a;
        Request request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                // Recreated without its request: nobody waits for an answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(request.permissions, CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != CODE || request == null) {
                return;
            }
            Request done = request;
            request = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            done.dispatch(done.permissions);
        }
    }
}
