/*
 * Calls the team presenter makes on its view: show, dismiss, query visibility and update
 * orientation.
 */
package com.zaltenex.edu.module.team.view;

import com.zaltenex.interactive.TeamInfo;
import com.umeng.pro.Orientation;
import com.umeng.pro.BaseView2;

interface TeamViewApi extends BaseView2<TeamPresenter> {

    public void showTeam(TeamInfo teamInfo);

    public void dismissTeam();

    void setScreenOrientation(Orientation orientation);

    boolean isTeamShowing();
}
