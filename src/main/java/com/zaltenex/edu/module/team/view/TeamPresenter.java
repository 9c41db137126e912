/*
 * Presenter contract for team notices; the view hands itself over through accept.
 */
package com.zaltenex.edu.module.team.view;

import com.umeng.pro.ResultCallback;

public interface TeamPresenter extends ResultCallback<TeamViewApi> {
}
