/*
 * Wires a settings view to its presenter and builds a full-screen settings popup whose controls
 * post EventBus events instead of acting directly. SettingView hands itself to the presenter in
 * setPresenter and ends it in destroy, so setPresenter must run first. SettingPopup inflates its
 * layout once, in its constructor, and attaches the listeners there. Plain buttons post exit,
 * camera and mic requests. Radio buttons post camera-facing and stream-quality choices only when
 * they become checked. None of the popup's handlers changes a button's state itself.
 */
package com.zaltenex.edu.module.setting.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltenex.edu.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.BooleanFlag;
import de.greenrobot.event.EventBus;
import com.umeng.pro.ItemWrapperEvent;
import com.umeng.pro.StreamQuality;
import com.umeng.pro.MicSwitchEvent;
import com.umeng.pro.ExitClassConfirmEvent;
import com.umeng.pro.CameraFacing;
import com.umeng.pro.CameraFacingChangeEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置弹窗
 */
public class SettingView implements SettingViewApi {
    /**
     * Set by setPresenter; destroy uses it without a null check.
     */
    protected SettingPresenter presenter;

    public SettingView(Context context) {
    }

    @Override
    public void setPresenter(SettingPresenter presenter) {
        // Stored before accept, so any call the presenter makes back into this view during accept
        // already finds it set.
        this.presenter = presenter;
        this.presenter.accept(this);
    }

    @Override
    public void destroy() {
        // Requires setPresenter to have run; otherwise presenter is null here and this throws
        // NullPointerException.
        presenter.onEnd();
    }

    public static class SettingPopup extends PopupWindow {

        private Button cameraButton;
        private RadioButton frontCameraButton;
        private RadioButton backCameraButton;
        private List<RadioButton> qualityButtons;
        private Button micButton;

        public SettingPopup(Context context) {
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height, so the popup
            // fills the window.
            super(-1, -1);

            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent, so the layout's root layout params are not applied and the
            // popup's own size governs.
            View root = inflater.inflate(R.layout.lc_popup_setting, null, false);
            setContentView(root);
            setOutsideTouchable(true);
            // A focusable PopupWindow receives key events, so the back key dismisses it.
            setFocusable(true);

            View emptyView = root.findViewById(R.id.lc_setting_empty);
            emptyView.setClickable(true);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Tapping this filler view closes the popup; the tracking call still runs
                    // after dismiss.
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            root.findViewById(R.id.lc_setting_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Only posts the confirmation request; the popup stays open.
                    EventBus.getDefault().post(new ExitClassConfirmEvent());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            cameraButton = (Button) root.findViewById(R.id.lc_setting_camera);
            cameraButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The event carries the opposite of the button's selected state, e.g.
                    // selected=true posts false. Nothing here changes that state, so repeated taps
                    // post the same value until it is changed elsewhere.
                    EventBus.getDefault().post(new BooleanFlag(!v.isSelected()));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            TextView cameraNoteView = (TextView) root.findViewById(R.id.lc_setting_camera_note);

            micButton = (Button) root.findViewById(R.id.lc_setting_mic);
            micButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Same inversion as the camera button: MicSwitchEvent gets !isSelected().
                    EventBus.getDefault().post(new MicSwitchEvent(!v.isSelected()));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            TextView micNoteView = (TextView) root.findViewById(R.id.lc_setting_mic_note);

            frontCameraButton = (RadioButton) root.findViewById(R.id.lc_setting_front_camera);
            frontCameraButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The listener fires on uncheck and on programmatic setChecked as well as on
                    // user checks. Only a check posts, so unchecking this button sends nothing.
                    if (isChecked) {
                        EventBus.getDefault().post(new CameraFacingChangeEvent(CameraFacing.Front));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });

            backCameraButton = (RadioButton) root.findViewById(R.id.lc_setting_back_camera);
            backCameraButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        EventBus.getDefault().post(new CameraFacingChangeEvent(CameraFacing.Back));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });

            qualityButtons = new ArrayList<>();
            // Parallel with types below: index i pairs a layout id with the quality that button
            // selects.
            int[] qualities = {
                    R.id.lc_setting_quality_origin,
                    R.id.lc_setting_quality_high,
                    R.id.lc_setting_quality_stand
            };
            StreamQuality[] types = {
                    StreamQuality.Origin,
                    StreamQuality.High,
                    StreamQuality.Stand
            };
            CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The quality comes from the tag set in the loop below, which lets one
                        // shared listener serve all three buttons.
                        StreamQuality quality = (StreamQuality) buttonView.getTag();
                        EventBus.getDefault().post(new ItemWrapperEvent(quality));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            };
            // The bound 3 matches both arrays' length; e.g. i=1 finds lc_setting_quality_high and
            // tags it StreamQuality.High.
            for (int i = 0; i < 3; i++) {
                RadioButton rb = (RadioButton) root.findViewById(qualities[i]);
                rb.setTag(types[i]);
                rb.setOnCheckedChangeListener(listener);
                qualityButtons.add(rb);
            }
        }
    }
}
