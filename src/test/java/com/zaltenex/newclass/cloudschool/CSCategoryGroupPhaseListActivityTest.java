/*
 * Tests the cloud school's phase list. Both tests fetch the logged-in user's category totals
 * through the app's own API, blocking on the first answer. They then start the list from a plain
 * host activity and go to the screen it launches. The first test expects the subjects and units
 * from the server's plan data, and expects a unit click to open the checkpoint list. The second
 * adds a class that has no category row and switches to it through the title's class filter.
 */
package com.zaltenex.newclass.cloudschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.cs.crazyschool.R;
import com.google.gson.Gson;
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

    /**
     * The user is logged in because both tests pass AccountUtils.getToken() to the API.
     */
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
        // A bare Activity is the context that start() uses, so its shadow records the intent that
        // Screens.next then starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CSCategoryGroupPhaseListActivity.start(from, totals);
        Activity phases = Screens.next(from);
        Screens.settle(2000);

        View root = phases.getWindow().getDecorView();
        // plan.json: the class's two subjects by short name, the first one's units
        assertNotNull(Screens.withText(root, "经济法"));
        // The matched TextView may not be clickable itself, so the loop climbs to the first
        // clickable parent, which is the unit's row.
        View unit = Screens.withText(root, "第一单元 会计基础");
        while (!unit.isClickable()) {
            unit = (View) unit.getParent();
        }
        unit.performClick();
        // A unit click is expected to open CSUnitCheckPointListActivity, read from the phases
        // screen's started intents.
        assertEquals(CSUnitCheckPointListActivity.class.getName(),
                shadowOf(phases).getNextStartedActivity().getComponent().getClassName());
    }

    /** A student in two classes switches to the one whose exam the app has not stored (no category row). */
    @Test
    public void pickingTheOtherClassShowsItsSubjects() {
        ArrayList<CSCategoryTotalBean> totals = new ArrayList<>(ApiManager.getInstance().getServerApi()
                .getCSCategoryTotalList(AccountUtils.getToken()).toBlocking().first().data);
        // This adds a total for class 7002 with one category, shortName "中级实务", which the other
        // class's subjects do not show.
        totals.add(new Gson().fromJson("{\"secondCategory\": 11, \"classes\": \"7002\", "
                + "\"endTime\": 1893427200000, \"category_list\": [{\"categoryId\": 111, \"name\": \"中级会计实务\", "
                + "\"shortName\": \"中级实务\"}]}", CSCategoryTotalBean.class));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CSCategoryGroupPhaseListActivity.start(from, totals);
        Activity phases = Screens.next(from);
        Screens.settle(2000);

        // A tap on the middle of the title opens the class filter, and the ListView inside that
        // filter holds the classes.
        Screens.tap(phases.findViewById(R.id.category_group_list_title_middle_view));
        ListView classes = (ListView) Screens.first(phases.findViewById(R.id.category_group_list_filter_subject), ListView.class);
        // The second row is expected to be the added class. After the tap, its category's short
        // name should be on screen.
        Screens.tap(classes.getChildAt(1));
        Screens.settle(2000);

        assertNotNull(Screens.withText(phases.getWindow().getDecorView(), "中级实务"));
    }
}
