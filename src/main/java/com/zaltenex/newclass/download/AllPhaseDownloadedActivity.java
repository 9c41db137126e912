/*
 * Shows a class's downloaded phases in a plain ListView built in code, with no layout file.
 * onCreate builds the list and its adapter, then asks a PhaseTaskPresenter to load the phases for
 * the class id from the intent. The result comes back through showTasks, which flattens the
 * categories into the shared rows list and refreshes the adapter. Taps read the same rows list: a
 * phase row opens DownloadedUnitActivity for that class and phase, and a category row does
 * nothing.
 */
package com.zaltenex.newclass.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garledor.android.download.DownloadManager;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.DownloadedCategoryPhases;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded phases of one exam category's class, grouped by their category; a phase opens
 * its downloaded units.
 */
public class AllPhaseDownloadedActivity extends AppBaseActivity implements DownloadListView {

    private static final String EXTRA_SECOND_CATEGORY = "extra_second_category";

    private static final String EXTRA_CLASS_ID = "extra_class_id";

    private String classId;

    /** Category names (String) followed by their phases (DownloadedCategoryPhases.Phase). */
    private final List<Object> rows = new ArrayList<>();

    private BaseAdapter adapter;

    /**
     * The class id put here is the one onCreate reads to load the phases, and it is passed on
     * again when a phase is tapped.
     */
    public static void start(Context context, int secondCategory, String classes) {
        Intent intent = new Intent(context, AllPhaseDownloadedActivity.class);
        intent.putExtra(EXTRA_SECOND_CATEGORY, secondCategory);
        intent.putExtra(EXTRA_CLASS_ID, classes);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getIntent().getStringExtra(EXTRA_CLASS_ID);
        ListView listView = new ListView(this);
        setContentView(listView);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return rows.size();
            }

            @Override
            public Object getItem(int position) {
                return rows.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // getView only ever returns TextViews, so a recycled view is reused whenever there
                // is one, and a new TextView is made only when there is none.
                TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                // Converts 12dp to pixels. At a density of 2.0 this gives 24px, so a phase row
                // gets 48px on the left and 24px on the other sides.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                Object row = rows.get(position);
                // Phase rows are indented by twice the padding under their header. Header rows
                // show the category name through String.valueOf and have half the padding at the
                // bottom.
                if (row instanceof DownloadedCategoryPhases.Phase) {
                    textView.setText(((DownloadedCategoryPhases.Phase) row).phaseName);
                    textView.setPadding(padding * 2, padding, padding, padding);
                } else {
                    textView.setText(String.valueOf(row));
                    textView.setPadding(padding, padding, padding, padding / 2);
                }
                return textView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only phase rows lead anywhere; a tap on a category header is ignored.
                Object row = rows.get(position);
                if (row instanceof DownloadedCategoryPhases.Phase) {
                    DownloadedUnitActivity.start(AllPhaseDownloadedActivity.this, classId, ((DownloadedCategoryPhases.Phase) row).phaseId);
                }
            }
        });
        // This activity is passed in as the view. The phases loaded for classId come back through
        // showTasks or showError.
        PhaseTaskPresenter presenter = new PhaseTaskPresenter(DownloadManager.getInstance(this),
                DatabaseManager.getInstance().getDaoSession(), this);
        presenter.loadPhases(classId);
    }

    @Override
    public void showTasks(SparseArray<DownloadedCategoryPhases> batchSparseArray) {
        // Clearing first means a repeated callback replaces the list instead of adding to it.
        rows.clear();
        // SparseArray walks its entries in ascending key order. For example, {3: A with p1 and p2,
        // 7: B with p3} becomes the rows [A, p1, p2, B, p3].
        for (int i = 0; i < batchSparseArray.size(); i++) {
            DownloadedCategoryPhases category = batchSparseArray.valueAt(i);
            rows.add(category.categoryName);
            rows.addAll(category.phases);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable e) {
        // A load error is only logged, and the rows already shown stay as they are.
        AppLogger.error(this, e);
    }

    @Override
    public void setPresenter(DownloadCallback presenter) {
    }

    @Override
    public boolean isActive() {
        // Reports false as soon as the activity has started finishing.
        return !isFinishing();
    }
}
