/*
 * View2 is what the presenter calls to push title, count, signal, notice, danmaku and
 * button-visibility state. Presenter supplies the title and online count that the view reads.
 */
package com.zaltenex.liveclass.view.landscape.title;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.ghost.presenter.base.Destroyable;
import com.zaltenex.ghost.presenter.base.LoadCallback;
import com.umeng.pro.SignalLevel;

import java.util.List;

public class TitleContract {

    interface View2 extends Destroyable<Presenter> {

        void updateTitleAndCount();

        void setSignalLevel(SignalLevel rating);

        void showNotices(List<Notice> notices);

        void setDanmakuChecked(boolean checked);

        void showLatestNotice(List<Notice> notices);

        void setCartVisible(boolean visible);

        void setCouponVisible(boolean visible);
    }

    public interface Presenter extends LoadCallback<View2> {

        String getTitle();

        int getOnlineCount();

    }
}
