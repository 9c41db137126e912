/*
 * Presents the answer card for interactive questions. Event handlers push question, answer,
 * result, count and rank updates into an AnswerCardUi, which ensureView creates lazily when a
 * question event arrives. Page type, orientation and the rank-expanded state are kept in fields
 * even while no view exists, so a view built later starts from the latest values. Other updates
 * are dropped while the view is null. onStart and onEnd let go of the current view, so the next
 * question event builds a fresh one.
 */
package com.zaltenex.edu.module.answercard.view;

import android.view.ViewGroup;

import com.zaltenex.edu.ScreenPrefs;
import com.umeng.pro.AnswerRankModule;
import com.umeng.pro.TextInputResultEvent;
import com.umeng.pro.AnswerRankSwitchEvent;
import com.umeng.pro.Orientation;
import com.umeng.pro.AnswerRankUpdatedEvent;
import com.umeng.pro.BaseView;
import com.umeng.pro.ReportAnswerEvent;
import com.umeng.pro.ResetAnswerEvent;
import com.umeng.pro.InteractiveEventHolder;
import com.umeng.pro.SubmitAnswerEvent;
import com.umeng.pro.ModelHolder;
import com.umeng.pro.MapEvent;
import com.umeng.pro.AnswerCardComponent;
import com.umeng.pro.OrientationChangedEvent;
import com.umeng.pro.PanelType;

public class AnswerCardPresenterImpl extends BaseView implements AnswerCardPresenter {

    private ViewGroup container;
    private Orientation orientation;
    private AnswerCardUi view;
    private AnswerRankModule model;

    /**
     * Last page type from a ModelHolder event. It stays null until one arrives and is passed to
     * each newly built view.
     */
    private PanelType cardType;
    private String title;
    /**
     * Rank panel state from the last AnswerRankSwitchEvent, reused when rank data updates so a
     * refresh keeps the panel as the user left it.
     */
    private boolean expanded = false;

    public AnswerCardPresenterImpl(AnswerCardComponent component, AnswerRankModule model,
                                   ViewGroup container, String title) {
        this.model = model;
        this.title = title;
        this.container = container;
    }

    // Creates the answer card view lazily on first use
    private void ensureView() {
        if (view == null) {
            view = new AnswerCardView(container, title);
            // An orientation already received through an OrientationChangedEvent event wins over the stored screen
            // preference.
            if (orientation == null) {
                orientation = ScreenPrefs.getScreenOrientation(container.getContext());
            }
            view.setPresenter(this);
            view.setOrientation(orientation);
            view.setPageType(cardType);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Destroys any view left from a previous session; the next InteractiveEventHolder event
        // recreates it through ensureView.
        if (view != null) {
            view.destroy();
            view = null;
        }
    }

    @Override
    public String getRankJson() {
        return model.getRankJson();
    }

    @Override
    public void accept(AnswerCardUi view) {
        this.view = view;
    }

    @Override
    public void onEnd() {
        // Only forgets the view without destroying it, so updates are dropped until a question
        // event runs ensureView again.
        view = null;
    }


    public void onEventMainThread(ModelHolder event) {
        cardType = event.getModel();
        if (view != null) {
            view.setPageType(event.getModel());
        }
    }

    public void onEventMainThread(MapEvent event) {
        if (view != null) {
            view.setAnswerCounts(event.params);
        }
    }

    public void onEventMainThread(ReportAnswerEvent event) {
        if (view != null) {
            view.showUserAnswer(event.getQuestionId(), event.getAnswerId(), event.getAnswerUrl(), event.getAnswerText());
        }
    }

    public void onEventMainThread(TextInputResultEvent event) {
        // Only input results for the answer card scene are shown here; results for other scenes
        // are ignored.
        if (event.getScene() == PanelType.AnswerCard) {
            String msg = event.getMessage();
            if (view != null) {
                view.setInputMessage(msg);
            }
        }
    }

    public void onEventMainThread(ResetAnswerEvent event) {
        if (view != null) {
            view.onTimeUp(event.getQuestionId());
        }
    }

    public void onEventMainThread(SubmitAnswerEvent event) {
        if (view != null) {
            view.showResult(event.getQuestionId(), event.getAnswerType(), event.getAnswerText());
        }
    }

    public void onEventMainThread(InteractiveEventHolder event) {
        // The only path that creates the view, so a question arriving after onStart or onEnd
        // rebuilds the card before showing it.
        ensureView();

        if (view != null) {
            view.showQuestion(event.getTimeMs(), event.getEvent());
        }
    }

    public void onEventMainThread(OrientationChangedEvent event) {
        // Stored before the null check so a view created later by ensureView uses this orientation
        // instead of the screen preference.
        orientation = event.getOrientation();

        if (view != null) {
            view.setOrientation(event.getOrientation());
        }
    }

    public void onEventMainThread(AnswerRankSwitchEvent event) {
        expanded = event.isExpanded();
        if (view != null) {
            view.showRank(expanded);
        }
    }

    public void onEventMainThread(AnswerRankUpdatedEvent event) {
        if (view != null) {
            // Redraws with the stored expanded flag rather than changing it.
            view.showRank(expanded);
        }
    }
}
