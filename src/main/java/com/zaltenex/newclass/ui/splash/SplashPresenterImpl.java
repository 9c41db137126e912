/*
 * Fetches the logged-in user's intended exam IDs from the server and delivers them to the splash
 * view as a set of strings. The server call and the conversion run on an IO thread, and results
 * reach the view on the main thread. The constructor registers itself with the view. Results and
 * errors are passed on only while the view reports itself active.
 */
package com.zaltenex.newclass.ui.splash;

import com.velrono.data.server.IServerApi;
import com.velrono.data.server.response.UserIntentionRes;
import com.zaltenex.newclass.utils.AccountUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SplashPresenterImpl implements SplashPresenter {
    /**
     * Server API that supplies the intention request.
     */
    private final IServerApi api;
    /**
     * The view is held for the presenter's whole lifetime; each callback first checks isActive.
     */
    private final SplashView view;

    public SplashPresenterImpl(IServerApi api, SplashView view) {
        this.api = api;
        this.view = view;
        // Registers with the view right away, so the view receives its presenter when the
        // presenter is constructed.
        view.setPresenter(this);
    }

    /**
     * 获取用户意向考试
     */
    public void fetchUserIntention() {
        // Uses the stored token; subscribeOn(io) runs the request and the flatMap off the main
        // thread, and observeOn delivers onNext and onError on the main thread.
        api.getUserIntention(AccountUtils.getToken())
                .flatMap(new Func1<UserIntentionRes, Observable<Set<String>>>() {
                    @Override
                    public Observable<Set<String>> call(UserIntentionRes userIntentionRes) {
                        // Sized to the list to avoid rehashing; the ternary guards against a null
                        // data list.
                        Set<String> intentIds = new HashSet<>(
                                userIntentionRes.data != null ? userIntentionRes.data.size() : 0);
                        // An unsuccessful response is not turned into an error: it yields an empty
                        // set, so the view gets onIntentionsLoaded with nothing rather than
                        // onLoadError.
                        if (userIntentionRes.isSuccessful()) {
                            List<Integer> intentions = userIntentionRes.data;
                            if (intentions != null) {
                                for (Integer intent : intentions) {
                                    intentIds.add(String.valueOf(intent));
                                }
                            }
                        }
                        // For example, data [3, 17, 3] becomes {"3", "17"}, because duplicates
                        // collapse in the set.
                        return Observable.just(intentIds);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Set<String>>() {
                    @Override
                    public void onNext(Set<String> intentIds) {
                        // Results that arrive after the view has started finishing are dropped.
                        if (view.isActive()) {
                            view.onIntentionsLoaded(intentIds);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network or parsing failures reach the view only while it is still
                        // active.
                        if (view.isActive()) {
                            view.onLoadError(t);
                        }
                    }

                    // Nothing to do, because the single emitted set has already been handled in
                    // onNext.
                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
