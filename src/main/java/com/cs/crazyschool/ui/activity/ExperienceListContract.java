/*
 * Declares the callbacks for the experience post list screen and the presenter type that
 * ExperienceListPresenterImpl implements.
 */
package com.cs.crazyschool.ui.activity;

import com.cs.crazyschool.Callback;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.Experience;

import java.util.List;

/**
 * The list of experience posts (ExperiencesActivity) and its presenter.
 */
public interface ExperienceListContract {

    interface ExperienceListView extends Callback<ExperienceListPresenter> {

        void showExperiences(BaseRes<List<Experience>> response);

        void showError(Throwable e);
    }

    /**
     * This interface declares no methods, so loadExperienceList is only reachable through
     * ExperienceListPresenterImpl.
     */
    interface ExperienceListPresenter {
    }
}
