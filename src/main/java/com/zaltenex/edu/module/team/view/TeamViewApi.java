package com.zaltenex.edu.module.team.view;

import com.zaltenex.interactive.TeamInfo;
import com.umeng.pro.dp;
import com.umeng.pro.ip;

/**
 * Operations the team presenter calls on its view.
 */
interface TeamViewApi extends ip<TeamPresenter> {

    public void showTeam(TeamInfo teamInfo);

    public void dismissTeam();

    void setScreenOrientation(dp orientation);

    boolean isTeamShowing();
}
