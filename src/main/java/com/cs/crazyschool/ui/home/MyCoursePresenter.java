/*
 * Loads one page of purchased courses and hands it to a MyCourseView. loadMyCourses builds an
 * RxObserver over getPurchasedCourses. A successful response goes to showMyCourses, and an
 * unsuccessful one or an error goes to showMyCoursesError, but only while view.isCancelled()
 * returns true.
 */
package com.cs.crazyschool.ui.home;

import com.cs.crazyschool.api.ApiService;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.MyCourseRes;
import com.cs.crazyschool.storage.RxObserver;

import java.util.List;

public class MyCoursePresenter implements MyCourseContract.MyCourseContractPresenter {

    private final ApiService api;
    private final MyCourseContract.MyCourseView view;

    public MyCoursePresenter(ApiService api, MyCourseContract.MyCourseView view) {
        this.api = api;
        this.view = view;
        view.setPresenter(this);
    }

    public void loadMyCourses(int pageNum, int pageSize) {
        new RxObserver<BaseRes<List<MyCourseRes.InfoBean>>>(api.getPurchasedCourses(pageNum, pageSize)) {
            @Override
            public void onNext(BaseRes<List<MyCourseRes.InfoBean>> res) {
                if (!view.isCancelled()) {
                    return;
                }
                if (res.isSuccessful()) {
                    view.showMyCourses(res);
                } else {
                    // String.valueOf turns the error message into text even when it is null, so
                    // the Exception always carries a non-null message.
                    view.showMyCoursesError(new Exception(String.valueOf(res.getErrorMsg())));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.showMyCoursesError(e);
                }
            }
        };
    }
}
