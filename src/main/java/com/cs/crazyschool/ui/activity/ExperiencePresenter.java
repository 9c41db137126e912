/*
 * Runs three independent requests through RxObserver: the post detail, a page of its comments, and
 * a comment or reply submission. Each request reports to its own pair of view callbacks. No
 * success check is made here, so an unsuccessful BaseRes still reaches showDetail, showComments or
 * showResult, and the view must test it.
 */
package com.cs.crazyschool.ui.activity;

import com.cs.crazyschool.api.ApiService;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.Comment;
import com.cs.crazyschool.bean.ExperienceDetail;
import com.cs.crazyschool.storage.RxObserver;

import java.util.List;

/**
 * Loads one experience post and its comments and posts comments or replies. The raw replies go to
 * the view, only while view.isCancelled() returns true.
 */
public class ExperiencePresenter implements ExperienceContract.Presenter {

    private final ApiService api;
    private final ExperienceContract.View2 view;

    /**
     * The presenter registers itself with the view before any load can start.
     */
    public ExperiencePresenter(ApiService api, ExperienceContract.View2 view) {
        this.api = api;
        this.view = view;
        view.setPresenter(this);
    }

    public void loadExperienceDetail(int id) {
        new RxObserver<BaseRes<ExperienceDetail>>(api.getExperienceDetail(id)) {
            @Override
            public void onNext(BaseRes<ExperienceDetail> res) {
                // The whole BaseRes is forwarded, so an unsuccessful reply lands in showDetail
                // rather than showError.
                if (view.isCancelled()) {
                    view.showDetail(res);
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

    public void loadComments(int experienceId, int pageNum, int pageSize) {
        new RxObserver<BaseRes<List<Comment>>>(api.getComments(experienceId, pageNum, pageSize)) {
            @Override
            public void onNext(BaseRes<List<Comment>> res) {
                // Comments have their own error callback, so a failed comment page does not go
                // through showError used for the detail.
                if (view.isCancelled()) {
                    view.showComments(res);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.showCommentsError(e);
                }
            }
        };
    }

    /**
     * type is "comment" or "reply"; parentId is the comment replied to.
     */
    public void submitComment(int experienceId, String content, String type, int parentId) {
        // parentId is always sent, even when type is "comment".
        new RxObserver<BaseRes<String>>(api.saveComment(experienceId, content, type, parentId)) {
            @Override
            public void onNext(BaseRes<String> res) {
                // The submit reply, successful or not, goes to showResult. Only a request failure
                // goes to showResultError.
                if (view.isCancelled()) {
                    view.showResult(res);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.showResultError(e);
                }
            }
        };
    }
}
