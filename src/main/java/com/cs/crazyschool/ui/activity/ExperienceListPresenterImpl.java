/*
 * Fetches one page of experience posts per call through RxObserver and hands the successful
 * BaseRes to the view. Page number and size are passed through unchanged, and paging state is kept
 * by the caller.
 */
package com.cs.crazyschool.ui.activity;

import com.cs.crazyschool.api.ApiService;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.Experience;
import com.cs.crazyschool.storage.RxObserver;

import java.util.List;

/**
 * Loads pages of experience posts. Replies reach the view only while view.isCancelled() returns
 * true; an unsuccessful reply goes to showError like a request failure.
 */
public class ExperienceListPresenterImpl implements ExperienceListContract.ExperienceListPresenter {

    private final ApiService api;
    private final ExperienceListContract.ExperienceListView view;

    public ExperienceListPresenterImpl(ApiService api, ExperienceListContract.ExperienceListView view) {
        this.api = api;
        this.view = view;
        // The presenter registers itself with the view before the caller can start a load.
        view.setPresenter(this);
    }

    public void loadExperienceList(int pageNum, int pageSize) {
        new RxObserver<BaseRes<List<Experience>>>(api.getExperiences(pageNum, pageSize)) {
            @Override
            public void onNext(BaseRes<List<Experience>> res) {
                // An early return drops the whole reply, success or failure, while isCancelled()
                // is false.
                if (!view.isCancelled()) {
                    return;
                }
                if (res.isSuccessful()) {
                    view.showExperiences(res);
                } else {
                    // The server message is wrapped in an Exception, so the view cannot tell a
                    // refused request from a network error.
                    view.showError(new Exception(res.getErrorMsg()));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.showError(e);
                }
            }
        };
    }
}
