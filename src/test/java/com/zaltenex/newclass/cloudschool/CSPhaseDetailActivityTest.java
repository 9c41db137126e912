package com.zaltenex.newclass.cloudschool;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A cloud school phase's units, each opening onto its check points. */
@RunWith(RobolectricTestRunner.class)
public class CSPhaseDetailActivityTest {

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
    public void aPhaseListsItsUnitsAndTheirTasks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSPhaseDetailActivity.class);
        intent.putExtra("phase_id", 301);
        intent.putExtra("title", "基础阶段");
        Activity screen = Screens.start(intent);
        Screens.settle(2000);

        View root = screen.getWindow().getDecorView();
        // plan.json: phase 301's units, and unit 501's check points
        assertNotNull(Screens.withText(root, "第一单元 会计基础"));
        ExpandableListView list = (ExpandableListView) Screens.first(root, ExpandableListView.class);
        // the units open expanded; scroll past the phase header to the first unit
        list.setSelection(1);
        Screens.settle(300);
        assertNotNull(Screens.withText(root, "关卡1：会计概述"));
    }
}
