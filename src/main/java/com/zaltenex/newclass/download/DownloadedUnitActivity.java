/*
 * Lists the downloaded units of one class phase and sends a tapped unit to its downloaded content.
 * onCreate reads the class id and phase id from the intent and asks UnitListPresenter to load
 * units. The presenter calls back showPhaseUnits, which copies into the units SparseArray that the
 * adapter reads. A unit of type 2 is resolved through the local database to the chapters that have
 * finished video/weike downloads, and those chapters open in the chapter list. Any other unit
 * opens TaskAlreadyDownloadActivity.
 */
package com.zaltenex.newclass.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBCSWeiKeChapter;
import com.velrono.data.db.entity.DBCSWeiKeChapterDao;
import com.velrono.data.db.entity.DBCSWeiKeTask;
import com.velrono.data.db.entity.DBCSWeiKeTaskDao;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cloudschool.CSChapterKnowledgeDownloadListActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.DividerItemDecoration;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.ChapterKnowledgeBundle;
import com.umeng.pro.DownloadedUnit;
import com.zaltenex.newclass.utils.SparseArrayConverter;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @brief 期次下的单元列表页面
 */
public class DownloadedUnitActivity extends AppBaseActivity
        implements PhaseUnitView {
    private UnitAdapter unitAdapter;

    private String classId;
    private int phaseId;

    /**
     * Lives as long as the activity and is filled by copying, so the adapter always reads this one
     * instance. The constructor creates it, so getItemCount returns 0 before any data arrives.
     */
    private SparseArray<DownloadedUnit> units;

    private UnitListPresenter unitPresenter;

    public DownloadedUnitActivity() {
        this.units = new SparseArray<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_unit);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(
                new DividerItemDecoration(this, 1));
        unitAdapter = new UnitAdapter();
        recyclerView.setAdapter(unitAdapter);


        classId = getIntent().getStringExtra("extra_class_id");
        // A missing phase id defaults to 0. This field is later passed to
        // TaskAlreadyDownloadActivity.
        phaseId = getIntent().getIntExtra("extra_phase_id", 0);
        unitPresenter = new UnitListPresenter(com.garledor.android.download.DownloadManager.getInstance(this),
                DatabaseManager.getInstance().getDaoSession(), this);
        unitPresenter.loadUnits(classId, phaseId);
    }

    /**
     * Writes the two extras that onCreate reads.
     */
    public static void start(Context context, String classId, int phaseId) {
        Intent starter = new Intent(context, DownloadedUnitActivity.class);
        starter.putExtra("extra_class_id", classId);
        starter.putExtra("extra_phase_id", phaseId);
        context.startActivity(starter);
    }

    @Override
    public void showPhaseUnits(SparseArray<DownloadedUnit> phaseUnits) {
        // Copies into the existing units instance rather than replacing it, then rebinds all rows.
        SparseArrayConverter.copy(phaseUnits, units);
        unitAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable e) {
        ToastUtil.showMessage(this, e.getMessage());
        AppLogger.error(this, e);
    }

    @Override
    public void setPresenter(PhaseUnitContract presenter) {
        // no-op
    }

    @Override
    public boolean isActive() {
        // Returns false once finish() has been called.
        return !isFinishing();
    }

    private class UnitAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return units.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof UnitViewHolder) {
                // Rows follow the SparseArray's index order, which is ascending key order; keyAt
                // maps the row index to its key.
                DownloadedUnit unitInfo = units.get(units.keyAt(position));

                ((UnitViewHolder) holder).unitNameView.setText(unitInfo.unitName);

                // The unit is stored on the row view for the click handler.
                holder.itemView.setTag(unitInfo);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UnitViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_downloaded_unit, parent, false));
        }

        private class UnitViewHolder extends RecyclerView.ViewHolder {
            public TextView unitNameView;

            public UnitViewHolder(View itemView) {
                super(itemView);

                unitNameView = itemView.findViewById(R.id.unit_name);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The unit comes from the tag set in onBindViewHolder.
                        DownloadedUnit unitInfo = (DownloadedUnit) v.getTag();
                        if (unitInfo.unitType == 2) {
                            // 微课单元
                            int unitId = unitInfo.unitId;
                            // Collects only the download ids of finished tasks of type
                            // video/weike, so the query below keeps only task rows whose files
                            // were downloaded.
                            List<com.garledor.android.download.DownloadTask> downloadTasks = com.garledor.android.download.DownloadManager.getInstance(
                                    getApplicationContext()).getDownloadedTasks("video/weike");

                            Set<Long> downloadIds = new HashSet<>(downloadTasks.size());
                            for (int i = 0; i < downloadTasks.size(); i++) {
                                downloadIds.add(downloadTasks.get(i).downloadId);
                            }
                            QueryBuilder<DBCSWeiKeTask> queryBuilder =
                                    DatabaseManager.getInstance().getDBCSWeiKeTaskDao()
                                            .queryBuilder();

                            // Matches weike task rows for this unit whose download id is in that
                            // set.
                            queryBuilder.where(
                                    DBCSWeiKeTaskDao.Properties.WeikeId.eq(unitId),
                                    DBCSWeiKeTaskDao.Properties.DownloadId.in(downloadIds));
                            List<DBCSWeiKeTask> tasks = queryBuilder.list();
                            // If nothing matches, the tap does nothing. Chapter ids are
                            // deduplicated in first-seen order; for example, rows with chapters 7,
                            // 7 and 9 give 7 and 9.
                            if (tasks != null && tasks.size() > 0) {
                                List<Integer> chapterIds = new ArrayList<>();
                                for (DBCSWeiKeTask task : tasks) {
                                    if (!chapterIds.contains(task.getChapterId())) {
                                        chapterIds.add(task.getChapterId());
                                    }
                                }

                                if (chapterIds.size() > 0) {
                                    QueryBuilder<DBCSWeiKeChapter> queryCatetroyBuilder =
                                            DatabaseManager.getInstance().getDBCSWeiKeChapterDao().queryBuilder();
                                    queryCatetroyBuilder.where(DBCSWeiKeChapterDao.Properties.ChapterId.in(chapterIds));
                                    List<DBCSWeiKeChapter> list = queryCatetroyBuilder.list();

                                    ArrayList<ChapterKnowledgeBundle> bundles = new ArrayList<>();
                                    // This local phaseId hides the field of the same name. Both it
                                    // and categoryId are overwritten on each pass of the loop, so
                                    // the values passed on come from the last chapter in the query
                                    // result. They stay 0 if no chapter row matched.
                                    int categoryId = 0, phaseId = 0;
                                    for (int i = 0; i < list.size(); i++) {
                                        DBCSWeiKeChapter dbCSWeiKeChapter = list.get(i);
                                        categoryId = dbCSWeiKeChapter.getCategoryId();
                                        phaseId = dbCSWeiKeChapter.getPhaseId();
                                        ChapterKnowledgeBundle bundle = new ChapterKnowledgeBundle();
                                        bundle.chapterId = dbCSWeiKeChapter.getChapterId();
                                        bundle.title = dbCSWeiKeChapter.getTitle();
                                        // Each chapter starts unchecked and expanded.
                                        bundle.checked = false;
                                        bundle.expanded = true;
                                        bundles.add(bundle);
                                    }
                                    CSChapterKnowledgeDownloadListActivity.launch(DownloadedUnitActivity.this
                                            , bundles, 1, unitId, phaseId, categoryId);
                                }
                            }
                        } else {
                            // Units that are not type 2 pass the phase id and class id from this
                            // activity's intent, together with the unit's name and id.
                            TaskAlreadyDownloadActivity.start(v.getContext(),
                                    phaseId,
                                    unitInfo.unitName,
                                    unitInfo.unitId,
                                    classId);
                        }

                    }
                });
            }
        }
    }
}
