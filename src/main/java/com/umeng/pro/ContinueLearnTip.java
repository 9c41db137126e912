/*
 * Holds what one continue-learning card needs: the last watched lesson log and two click
 * listeners. ContinueLearnTipViewHolder attaches one listener to the close view and the other to
 * the whole card. It carries no logic, so whoever builds the list must fill it before the adapter
 * binds it.
 */
package com.umeng.pro;

import android.view.View;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.ShowLastUserGoodsVideoLogBean;

/**
 * The "continue learning" card for the last watched lesson, with its close and continue actions.
 */
public class ContinueLearnTip implements AdapterItem {
    private ShowLastUserGoodsVideoLogBean learnLog;
    private View.OnClickListener closeListener;
    private View.OnClickListener continueListener;

    /**
     * The layout resource id doubles as the adapter view type, so the card's holder is chosen by
     * this layout.
     */
    @Override
    public int type() {
        return R.layout.sc_home_continue_learn_layout;
    }

    public ShowLastUserGoodsVideoLogBean getLearnLog() {
        return learnLog;
    }

    public void setLearnLog(ShowLastUserGoodsVideoLogBean learnLog) {
        this.learnLog = learnLog;
    }

    public View.OnClickListener getCloseListener() {
        return closeListener;
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public View.OnClickListener getContinueListener() {
        return continueListener;
    }

    public void setContinueListener(View.OnClickListener continueListener) {
        this.continueListener = continueListener;
    }
}
