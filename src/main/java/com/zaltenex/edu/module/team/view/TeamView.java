/*
 * Draws a team notice as a popup dialog anchored to the top left, with its offset set by the
 * screen orientation. The presenter runs its queue through showTeam, dismissTeam and
 * isTeamShowing. The dialog is created on the first showTeam and then reused, with each later
 * notice rebound into the same views. A tap on the popup or on its button posts a click-tracking
 * event and a LinkClickEvent carrying the notice's action to the default EventBus. destroy ends
 * the presenter and releases the dialog.
 */
package com.zaltenex.edu.module.team.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltenex.edu.R;
import com.zaltenex.edu.ScreenPrefs;
import com.zaltenex.edu.app.AppLayout;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.umeng.pro.StringUtils2;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.interactive.TeamButton;
import com.zaltenex.interactive.TeamInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.Orientation;
import com.umeng.pro.LiveRoomClickTrackEvent;
import com.umeng.pro.LinkClickEvent;

public class TeamView implements TeamViewApi {
    private Context context;
    private TeamPresenter presenter;
    /**
     * Created on the first showTeam and reused after that; null before then and after destroy.
     */
    private TeamDialog dialog;
    /**
     * The last orientation received, kept so a dialog created later starts with it.
     */
    private Orientation orientation;

    public TeamView(Context context) {
        this.context = context;
    }

    @Override
    public void setPresenter(TeamPresenter presenter) {
        // Links both ways: accept stores this view in the presenter.
        this.presenter = presenter;
        presenter.accept(this);
    }

    @Override
    public void destroy() {
        // Clears the presenter's view reference first, so no new notice is shown through this
        // view.
        presenter.onEnd();
        if (dialog != null) {
            dialog.dismiss();
            dialog.onDismissed();
            dialog = null;
        }
    }

    @Override
    public void dismissTeam() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void setScreenOrientation(Orientation o) {
        orientation = o;
        if (dialog != null) {
            dialog.setScreenOrientation(o);
        }
    }

    @Override
    public boolean isTeamShowing() {
        // False before the first showTeam; the presenter shows a notice at once only when this is
        // false.
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void showTeam(TeamInfo teamInfo) {
        // The dialog is built lazily, and its orientation is applied only at creation; later
        // changes arrive through setScreenOrientation.
        if (dialog == null) {
            dialog = new TeamDialog(context);

            if (orientation == null) {
                // Falls back to the stored preference when no orientation change has arrived yet.
                orientation = ScreenPrefs.getScreenOrientation(context);
            }
            dialog.setScreenOrientation(orientation);
        }
        // Bound before show, so the popup appears already filled with the new notice.
        dialog.bindData(teamInfo);
        dialog.show();
        // A tap outside the popup cancels it.
        dialog.setCanceledOnTouchOutside(true);
    }

    private class TeamDialog extends DialogExt {

        private TextView titleView;
        private TextView subTitleView;
        private TextView nameView;
        private TextView teamButton;
        private ImageView kaozhengIcon;
        private View rootView;
        /**
         * The notice last passed to bindData; both click listeners read it.
         */
        private TeamInfo teamInfo;
        private Context dialogContext;

        public TeamDialog(Context context) {
            super(context);
            dialogContext = context;
            initView();
        }


        private void initView() {
            setDimEnabled(false);
            setFullScreen(false);
            setFocusable(false);
            applyWindowFlags();
            applyWindowLayout();

            setContentView(R.layout.lc_dlg_team);
            setGravity(Gravity.TOP | Gravity.LEFT);

            nameView = findViewById(R.id.nameTv);
            titleView = findViewById(R.id.titleTv);
            subTitleView = findViewById(R.id.subTitleTv);
            teamButton = findViewById(R.id.teamBtn);
            kaozhengIcon = findViewById(R.id.kaozhengIv);

            // Hidden until bindData finds at least one button.
            teamButton.setVisibility(View.GONE);
            teamButton.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Only the first TeamButton is used: its title is reported, and its action is
                    // posted as a LinkClickEvent.
                    if (teamInfo != null &&
                            teamInfo.getButtons() != null && teamInfo.getButtons().size() > 0) {
                        reportClick(((TeamButton) teamInfo.getButtons().get(0)).getTitle());
                        EventBus.getDefault().post(
                                new LinkClickEvent(((TeamButton) teamInfo.getButtons().get(0)).getAction(), 0)
                        );
                    }
                    // Runs on every tap, whether or not an event was posted.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            rootView = findViewById(R.id.rootView);
            rootView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Acts only when the notice has a non-empty default action. The reported title
                    // is the first button's title if there is a button, else the subtitle.
                    if (teamInfo != null && !StringUtils2.isEmpty(teamInfo.getDefaultAction())) {
                        if (teamInfo.getButtons() != null && teamInfo.getButtons().size() > 0) {
                            reportClick(((TeamButton) teamInfo.getButtons().get(0)).getTitle());
                        } else {
                            reportClick(teamInfo.getSubtitle());
                        }
                        EventBus.getDefault().post(
                                new LinkClickEvent(teamInfo.getDefaultAction(), 0)
                        );
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Applies the window animation style to the popup.
            getWindow().setWindowAnimations(R.style.teamAnim);

        }

        /**
         * Posts a LivePopClick tracking event with the category read from a string resource and
         * the given title; posts nothing while no notice is bound.
         */
        private void reportClick(String title) {
            if (teamInfo != null) {
                EventBus.getDefault().post(
                        new LiveRoomClickTrackEvent("LivePopClick",
                                dialogContext.getResources().getString(R.string.event_belong_seat_pop),
                                null, title)
                );
            }
        }


        /**
         * A null notice clears teamInfo, which disables both click handlers, but leaves the views
         * unchanged. Because the dialog is reused, each branch below sets its properties
         * explicitly so values from the previous notice do not carry over.
         */
        public void bindData(TeamInfo data) {
            teamInfo = data;
            if (data != null) {
                titleView.setText(data.getTitle());
                subTitleView.setText(data.getSubtitle());

                if (data.getButtons() != null && data.getButtons().size() > 0) {
                    teamButton.setText(((TeamButton) data.getButtons().get(0)).getTitle());
                    teamButton.setVisibility(View.VISIBLE);
                    // The name line narrows to 170 dp when the button is visible and widens to 220
                    // dp otherwise.
                    nameView.setWidth(DensityUtils.dpToPx(getContext(), 170));
                } else {
                    teamButton.setVisibility(View.GONE);
                    nameView.setWidth(DensityUtils.dpToPx(getContext(), 220));
                }

                // The cast requires the root view's parent in the layout to be a FrameLayout.
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                int padding = DensityUtils.dpToPx(dialogContext, 12);
                // With an icon and no description, padding becomes 6, 5, 12 and 2 dp (left, top,
                // right, bottom) and the width wraps its content.
                if (!StringUtils2.isEmpty(data.getIcon())) {
                    kaozhengIcon.setVisibility(View.VISIBLE);
                    if (StringUtils2.isEmpty(data.getDesc())) {
                        rootView.setPadding(DensityUtils.dpToPx(dialogContext, 6),
                                DensityUtils.dpToPx(dialogContext, 5), padding,
                                DensityUtils.dpToPx(dialogContext, 2));
                        frameLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                } else {
                    // Without an icon: 12 dp horizontal and 9 dp vertical padding, a fixed width
                    // of 240 dp, and the icon hidden.
                    int padding2 = DensityUtils.dpToPx(dialogContext, 9);
                    rootView.setPadding(padding, padding2, padding, padding2);
                    frameLayoutParams.width = DensityUtils.dpToPx(dialogContext, 240);
                    kaozhengIcon.setVisibility(View.GONE);
                }

                RelativeLayout.LayoutParams tl = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                RelativeLayout.LayoutParams tll = (RelativeLayout.LayoutParams) subTitleView.getLayoutParams();
                // With a description, the name line is shown and the title and subtitle drop
                // vertical centering. Without one, the name line is gone and both are centered.
                if (!StringUtils2.isEmpty(data.getDesc())) {
                    nameView.setText(data.getDesc());
                    nameView.setVisibility(View.VISIBLE);

                    tl.removeRule(RelativeLayout.CENTER_VERTICAL);
                    titleView.setLayoutParams(tl);

                    tll.removeRule(RelativeLayout.CENTER_VERTICAL);
                    subTitleView.setLayoutParams(tll);
                } else {
                    nameView.setVisibility(View.GONE);

                    tl.addRule(RelativeLayout.CENTER_VERTICAL);
                    titleView.setLayoutParams(tl);

                    tll.addRule(RelativeLayout.CENTER_VERTICAL);
                    subTitleView.setLayoutParams(tll);
                }

                // Style 0 gives the first background with a red button label, and style 1 the
                // second background with text_color2. Any other value, including a negative one,
                // gives the third background with green.
                if (data.getStyle() == 0) {
                    rootView.setBackgroundResource(R.drawable.lc_team_bg);
                    teamButton.setTextColor(getContext().getResources().getColor(R.color.lc_red1));
                } else if (data.getStyle() == 1) {
                    rootView.setBackgroundResource(R.drawable.lc_team_bg1);
                    teamButton.setTextColor(getContext().getResources().getColor(R.color.lc_text_color2));
                } else {
                    rootView.setBackgroundResource(R.drawable.lc_team_bg2);
                    teamButton.setTextColor(getContext().getResources().getColor(R.color.lc_bg_green));
                }
            }
        }


        @Override
        public void dismiss() {
            super.dismiss();
        }

        public void onDismissed() {

        }

        /**
         * Portrait Y is portraitThirdTop + portraitChatHeight / 2 - 34 dp. For example, 600 + 800
         * / 2 - 102 px (34 dp at density 3) gives 898. Landscape Y is the screen width minus 148
         * dp, and X is 12 dp in both cases.
         */
        public void setScreenOrientation(Orientation orientation) {
            if (orientation == Orientation.Portrait) {
                int padding = DensityUtils.dpToPx(dialogContext, 12);
                setOffsetY(AppLayout.portraitThirdTop + AppLayout.portraitChatHeight / 2
                        - DensityUtils.dpToPx(dialogContext, 34));
                setOffsetX(padding);
            } else {
                int padding = DensityUtils.dpToPx(dialogContext, 12);
                setOffsetY(DensityUtils.getScreenWidth(dialogContext)
                        - DensityUtils.dpToPx(dialogContext, 148));
                setOffsetX(padding);
            }
        }

        @Override
        public void show() {
            super.show();
        }
    }
}
