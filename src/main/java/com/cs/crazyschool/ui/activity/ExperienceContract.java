/*
 * Declares the callbacks a view implements to receive an ExperienceDetail, a list of Comment and a
 * string result from its presenter, each with a matching error callback; Presenter declares
 * nothing, and setPresenter and isCancelled come from Callback.
 */
package com.cs.crazyschool.ui.activity;

import com.cs.crazyschool.Callback;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.Comment;
import com.cs.crazyschool.bean.ExperienceDetail;

import java.util.List;

public interface ExperienceContract {

    interface View2 extends Callback<Presenter> {
        void showDetail(BaseRes<ExperienceDetail> detailBaseRes);

        void showError(Throwable e);

        void showComments(BaseRes<List<Comment>> listBaseRes);

        void showCommentsError(Throwable throwable);

        void showResult(BaseRes<String> stringBaseRes);

        void showResultError(Throwable throwable);
    }

    interface Presenter {
    }
}
