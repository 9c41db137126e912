package com.zaltenex.newclass.cloudschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.CSCategoryTotalBean;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.utils.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubserver.StubServer;

/** The cloud school's phase list from the categories the study tab receives. */
@RunWith(RobolectricTestRunner.class)
public class CSCategoryGroupPhaseListActivityTest {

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
    public void phasesListTheSubjectsUnitsAndATaskUnitOpensItsCheckPoints() {
        ArrayList<CSCategoryTotalBean> totals = new ArrayList<>(ApiManager.getInstance().getServerApi()
                .getCSCategoryTotalList(AccountUtils.getToken()).toBlocking().first().data);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CSCategoryGroupPhaseListActivity.start(from, totals);
        Activity phases = Screens.next(from);
        Screens.settle(2000);

        View root = phases.getWindow().getDecorView();
        // plan.json: the class's two subjects by short name, the first one's units
        assertNotNull(Screens.withText(root, "经济法"));
        View unit = Screens.withText(root, "第一单元 会计基础");
        while (!unit.isClickable()) {
            unit = (View) unit.getParent();
        }
        unit.performClick();
        assertEquals(CSUnitCheckPointListActivity.class.getName(),
                shadowOf(phases).getNextStartedActivity().getComponent().getClassName());
    }
}
