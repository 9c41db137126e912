/*
 * Listens on an InteractiveService for sign-in activities and shows a sign-in prompt on the
 * attached SignInView. The prompt appears only when the activity is not already signed in, differs
 * from the current one, and the device clock falls inside its begin–end window. Signed-in activity
 * ids are kept in SignInRecordStore as a JSON array in the default SharedPreferences, so they
 * survive restarts. Both a successful sign-in response and refresh mark ids. View callbacks are
 * skipped while no view is attached, for example after onEnd. The listener is added in the
 * constructor and removed in onStart.
 */
package com.umeng.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.interactive.InteractiveListener;
import com.zaltenex.interactive.InteractiveListenerAdapter;
import com.zaltenex.interactive.InteractiveService;
import com.zaltenex.interactive.SignInActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SignInPresenter extends BaseView implements ViewContract {

    private SignInView view;
    private String sessionId;

    private InteractiveService interactiveService;
    /**
     * Starts as a new SignInActivity so getId can be called before any activity arrives.
     * handleSignInActivity replaces it.
     */
    private SignInActivity signInActivity = new SignInActivity();
    private InteractiveListener listener;
    private SignInRecordStore signInStore;

    public SignInPresenter(InteractiveService interactiveService, String sessionId) {
        this.sessionId = sessionId;
        this.interactiveService = interactiveService;
        this.listener = new InteractiveListenerAdapter() {

            @Override
            public void onSignInActivity(SignInActivity signInActivity) {
                handleSignInActivity(signInActivity);
            }

            @Override
            public void onSignInResp(long activityId, boolean success) {
                if (success) {
                    // A successful response marks the activityId reported in the callback.
                    signInStore.markSignedIn(activityId);
                }

                if (view != null) {
                    view.onSignInResult(success);
                }
            }

            @Override
            public void onSignSortActivity(String signSortActivity) {
                if (view != null) {
                    view.showSignSort(signSortActivity);
                }
            }
        };
        this.interactiveService.addListener(listener);
        // Built with the application context. Its constructor loads the ids already stored under
        // "KEY_SIGN_IN".
        this.signInStore = new SignInRecordStore(AppContextHolder.getAppContext(), "KEY_SIGN_IN");
    }

    @Override
    public void onStart() {
        super.onStart();
        interactiveService.removeListener(listener);
    }

    @Override
    public void showLoading() {
        // Asks the service for the sign-sort activity. The answer comes back through
        // onSignSortActivity to view.showSignSort.
        if (interactiveService != null) {
            interactiveService.querySignSortActivity();
        }
    }

    @Override
    public void hideLoading() {
        // Sends a sign-in for the activity last accepted by handleSignInActivity. The response
        // arrives in onSignInResp.
        interactiveService.signIn(signInActivity.getId());
    }

    @Override
    public void onEnd() {
        view = null;
    }

    @Override
    public void refresh() {
        // Marks the current activity as signed in locally, without waiting for a server response.
        signInStore.markSignedIn(signInActivity.getId());
    }

    @Override
    public void accept(SignInView v) {
        LiveLog.warn("SignInPresenter", "attachView");
        this.view = v;
    }

    private void handleSignInActivity(SignInActivity signInActivity) {
        // Checks run in order: already signed in, empty or inverted window, too early, too late,
        // same id as the current activity. Both bounds are inclusive. Example: begin 1000 and end
        // 2000 pass at times 1000, 1500 or 2000 but are dropped at 2500, and begin equal to end is
        // always dropped. A pushed activity that passes is stored even with no view attached, so
        // hideLoading and refresh can still use it.
        LiveLog.warn("SignInPresenter", "handleSignInActivity " + signInActivity.toString());

        if (signInStore.isSignedIn(signInActivity.getId())) { // 已签到
            return;
        }

        long beginTime = signInActivity.getBeginTime();
        long endTime = signInActivity.getEndTime();
        long devTime = System.currentTimeMillis();

        if (beginTime >= endTime) {
            return;
        }

        if (devTime < beginTime) {
            return;
        }

        if (devTime > endTime) {
            return;
        }

        if (this.signInActivity.getId() == signInActivity.getId()) {
            return;
        }

        this.signInActivity = signInActivity;

        if (view != null) {
            view.showSignIn(beginTime, endTime, sessionId);
        }
    }

    /**
     * 存放签到记录
     */
    private static class SignInRecordStore {

        /**
         * Used as a set of ids: each id is stored as both key and value.
         */
        private Map<Long, Long> signedIds;
        private Context context;
        private String storeKey;

        public SignInRecordStore(Context context, String storeKey) {
            this.context = context;
            this.storeKey = storeKey;
            signedIds = new HashMap<>();
            loadIds();
        }

        public void markSignedIn(long signInId) {
            // An id that is already present causes no write. Each new id rewrites the whole stored
            // array.
            if (!isSignedIn(signInId)) {
                signedIds.put(signInId, signInId);
                saveIds();
            }
        }

        public boolean isSignedIn(long signInId) {
            return signedIds.containsKey(signInId);
        }

        private void saveIds() {
            // Iterates over a HashMap, so the saved array has no fixed order.
            JSONArray array = new JSONArray();
            for (Long signInId : signedIds.keySet()) {
                array.put(signInId.longValue());
            }

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(storeKey, array.toString());
            editor.commit();
        }

        private void loadIds() {
            // A missing or empty string leaves the set empty. On a JSON error the stack trace is
            // printed, and any ids added before the failing element stay in the set.
            try {
                signedIds.clear();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                String jsonString = preferences.getString(storeKey, "");

                if (!TextUtils.isEmpty(jsonString)) {
                    JSONArray array = new JSONArray(jsonString);
                    long signInId;
                    for (int i = 0; i < array.length(); i++) {
                        signInId = array.getLong(i);
                        signedIds.put(signInId, signInId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
