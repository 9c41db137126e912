/*
 * Fragment that renders the action bar's video and discussion checkboxes and forwards their
 * changes to an injected presenter. setPresenter must be called before onCreateView, which hands
 * this view to presenter.accept. From there the presenter drives the checkbox state, visibility,
 * and show or hide. Turning the discussion box off disables the video box and swaps its drawable.
 * Several lifecycle overrides also pass events to Sensors Data tracking.
 */
package com.zaltenex.edu.module.actionbar.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ActionBarView extends Fragment implements ActionBarViewContract{
    private ActionBarPresenter presenter;

    private CheckBox videoCheckBox;
    private CheckBox discussCheckBox;
    private TextView labelView;

    @Override
    public void destroy() {
        if (presenter != null){
            presenter.onEnd();
        }
    }
    @Override
    public void setVideoChecked(boolean checked) {
        // Before onCreateView the box is null, so calls made earlier are ignored.
        if (videoCheckBox != null){
            videoCheckBox.setChecked(checked);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lc_fragment_action_bar, container, false);

        LiveLog.warn("LC:ActionBarView","onCreateView");
        videoCheckBox = (CheckBox) view.findViewById(R.id.lc_actionbar_checkbox_video);
        labelView = (TextView) view.findViewById(R.id.lc_actionbar_checkbox_lab);
        discussCheckBox = (CheckBox) view.findViewById(R.id.lc_actionbar_checkbox_discuss);
        videoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (presenter != null){
                    presenter.onVideoChanged(isChecked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        discussCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (presenter != null) {
                    presenter.onDiscussChanged(isChecked);
                }
                // While discussion is off, the video box is disabled and shows a grey drawable
                // that matches its checked state. While discussion is on, the box is re-enabled
                // with its normal drawable.
                if (isChecked == false) {
                    if(videoCheckBox.isChecked()){
                        videoCheckBox.setButtonDrawable(R.drawable.lc_checkbox_check_dis);
                    }else{
                        videoCheckBox.setButtonDrawable(R.drawable.lc_checkbox_dis);
                    }
                }else {
                    videoCheckBox.setButtonDrawable(R.drawable.lc_title_dam);
                }
                videoCheckBox.setEnabled(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // This runs last, so the state the presenter pushes goes through the listeners set above.
        // A presenter that was never set throws here.
        presenter.accept(this);
        return view;
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setVideoVisible(boolean visible) {
        // The label shares visibility with the video box, and the null check on the box assumes
        // the label was inflated with it. GONE also frees the layout space.
        if (videoCheckBox != null){
            videoCheckBox.setVisibility(visible ? View.VISIBLE : View.GONE);
            labelView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    @Override
    public void setDiscussChecked(boolean checked){
        if (discussCheckBox != null) {
            discussCheckBox.setChecked(checked);
        }
    }

    @Override
    public void setPresenter(ActionBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void show() {
        // The visibility check avoids committing a transaction with no effect.
        // commitAllowingStateLoss allows the change even after the state has been saved.
        if (!isVisible()) {
            FragmentTransaction trans = getFragmentManager().beginTransaction();
            trans.show(ActionBarView.this);
            trans.commitAllowingStateLoss();
        }
    }

    @Override
    public void hide() {
        if (isVisible()) {
            FragmentTransaction trans = getFragmentManager().beginTransaction();
            trans.hide(ActionBarView.this);
            trans.commitAllowingStateLoss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
