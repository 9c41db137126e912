package com.zaltenex.newclass.cloudschool;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.CSWeiKePartTaskListBean;
import com.velrono.data.server.response.CSWeiKePartTaskListRes;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.cloudschool.weight.CSVideoView;
import com.zaltenex.newclass.utils.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A WeiKe part's knowledge point with its video player. */
@RunWith(RobolectricTestRunner.class)
public class CSWeiKeKnowledgeDetailActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTouchOnPlayPlaysTheKnowledgeVideo() {
        CSWeiKePartTaskListRes.DataBean data = ApiManager.getInstance().getServerApi()
                .getCSWeiKePartTaskList(AccountUtils.getToken(), 701).data;
        CSWeiKePartTaskListBean part = new CSWeiKePartTaskListBean();
        part.taskList = data.taskList;
        part.paper = data.paper;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CSWeiKeKnowledgeDetailActivity.start(from, part, 701, 0, 801, 0);
        Activity detail = Screens.next(from);
        Screens.settle(1500);

        // plan.json: task 601's lesson gives the video in three definitions
        Screens.tap(detail.findViewById(R.id.icon_try_play));
        Screens.hostVideo(detail.getWindow().getDecorView(), 300);
        assertTrue(((CSVideoView) detail.findViewById(R.id.video_portrait_surface_videoView)).isPlaying());
    }
}
