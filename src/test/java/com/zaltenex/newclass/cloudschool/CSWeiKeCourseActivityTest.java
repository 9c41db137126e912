/*
 * Tests the micro-course screen against a per-test stub server, opening it for weike 801 with
 * phase 301 and category 101. One test checks the chapter, part and progress texts. The other taps
 * a part row the way the list's own click handling expects and reads the screen that opens from
 * it.
 */
package com.zaltenex.newclass.cloudschool;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A cloud school micro-course's chapters with their knowledge parts and progress. */
@RunWith(RobolectricTestRunner.class)
public class CSWeiKeCourseActivityTest {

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
    public void aWeiKeCourseListsItsChaptersAndParts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSWeiKeCourseActivity.class);
        intent.putExtra("extra_weike_id", 801);
        intent.putExtra("extra_phase_id", 301);
        intent.putExtra("extra_category_id", 101);
        // Only this test passes the unit name; the next opens the same course without it.
        intent.putExtra("extra_unit_name", "第一单元 会计基础");
        Activity screen = Screens.start(intent);
        Screens.settle(2000);

        View root = screen.getWindow().getDecorView();
        // plan.json: weike 801's first chapter, its part, and 1 of its 2 tasks done
        assertNotNull(Screens.withText(root, "第一章 会计概述"));
        assertNotNull(Screens.withText(root, "知识点：会计的概念"));
        // 1 done of 2 tasks is shown as the fraction 1/2.
        assertNotNull(Screens.withText(root, "1/2"));
    }

    @Test
    public void aPartListsItsKnowledgeTasksAndPaper() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSWeiKeCourseActivity.class);
        intent.putExtra("extra_weike_id", 801);
        intent.putExtra("extra_phase_id", 301);
        intent.putExtra("extra_category_id", 101);
        Activity screen = Screens.start(intent);
        Screens.settle(2000);
        View row = Screens.withText(screen.getWindow().getDecorView(), "知识点：会计的概念");
        // The part's text sits inside a row. The walk stops at the direct child of the
        // ExpandableListView, since that child is the row the list reports clicks for.
        while (!(row.getParent() instanceof android.widget.ExpandableListView)) {
            row = (View) row.getParent();
        }
        android.widget.ExpandableListView chapters = (android.widget.ExpandableListView) row.getParent();
        // getPositionForView gives the row's flat position among expanded groups and children, and
        // the item id is taken from that same position.
        int position = chapters.getPositionForView(row);
        // performItemClick runs the list's own item click handling, as a real tap on the row
        // would, rather than clicking a view inside it.
        chapters.performItemClick(row, position, chapters.getItemIdAtPosition(position));
        // The part screen is the one the course screen started from that click.
        Activity part = Screens.next(screen);
        Screens.settle(1500);

        // plan.json: part 701's two tasks and its paper, in the fields the list reads
        View root = part.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "会计的职能"));
        assertNotNull(Screens.withText(root, "会计概述小测"));
    }
}
