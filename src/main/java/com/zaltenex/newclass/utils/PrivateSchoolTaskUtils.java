/*
 * Moves private-school tasks between server data and greenDAO DBDetailTask rows. saveTask upserts
 * a row keyed by the task id and stores the whole task as JSON in that row. parseDetailTask
 * rebuilds a task from that JSON and then overwrites several fields with the row's own columns, so
 * those columns win over the JSON. getCategoryName looks a category up through DaoManager.
 */
package com.zaltenex.newclass.utils;

import androidx.annotation.Nullable;

import com.velrono.data.db.entity.DBDetailTask;
import com.velrono.data.db.entity.DBDetailTaskDao;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.CheckPointPhaseUnitList;
import com.velrono.data.server.entity.PrivateSchoolTask;
import com.zaltenex.newclass.storage.DaoManager;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.DatabaseManager;
import com.google.gson.Gson;
import org.greenrobot.greendao.AbstractDao;

import java.util.List;

public class PrivateSchoolTaskUtils {
    private static final Gson gson = new Gson();

    public static String getCategoryName(int category) {
        Category categoryObj = DaoManager.getInstance().getCategoryDao().findCategory(category);
        if (categoryObj != null) {
            return categoryObj.name;
        } else {
            // An unknown category id gives an empty string rather than null.
            return "";
        }
    }

    @Nullable
    public static PrivateSchoolTask parseDetailTask(DBDetailTask dbDetailTask) {
        // A null or empty JSON column makes Gson return null, and so does this method. Malformed
        // JSON throws from Gson and is not caught here.
        PrivateSchoolTask task = gson.fromJson(dbDetailTask.getDTaskJson(), PrivateSchoolTask.class);
        if (task == null) {
            return null;
        }
        task.categoryId = dbDetailTask.getSafeDCategoryId();
        // Unboxing the Long requires a non-null task id on the row.
        task.id = dbDetailTask.getDTaskId().intValue();
        task.classes = dbDetailTask.getDClasses();
        task.startTime = dbDetailTask.getDStartTime();
        task.endTime = dbDetailTask.getDEndTime();
        task.status = dbDetailTask.getDFinishState();
        // Links the task back to its row so callers can update it later.
        task.dbDetailTask = dbDetailTask;
        return task;
    }

    public static PrivateSchoolTask saveTask(CheckPointPhaseUnitList.PhaseUnitTask response, int phaseId, int unitId) {

        AbstractDao dao = DatabaseManager.getInstance().getDBDetailTaskDao();
        QueryBuilder qb = dao.queryBuilder();
        // Rows are matched on task id; if more than one matches, only the first is updated.
        qb.where(DBDetailTaskDao.Properties.DTaskId.eq(response.task_id));
        List<DBDetailTask> list = qb.list();
        DBDetailTask dbDetailTask;
        if (list != null && list.size() > 0) {
            dbDetailTask = list.get(0);
        } else {
            dbDetailTask = new DBDetailTask();
            // A new row gets only its id here; every other column is set below, whether the row is
            // new or old.
            dbDetailTask.setDTaskId((long) response.task_id);
        }
        dbDetailTask.setDClasses(response.classes);
        dbDetailTask.setDStartTime(response.start_time);
        dbDetailTask.setDEndTime(response.end_time);
        dbDetailTask.setDFinishState(response.status);
        dbDetailTask.setDPhaseId(phaseId);
        dbDetailTask.setDCaid(response.second_category);
        dbDetailTask.setDCategoryId(response.category_id);
        dbDetailTask.setDUnitId(unitId);

        // task.id is not set on this object; the id lives in taskDetail and in the row, and
        // parseDetailTask fills task.id from the row when reading back.
        PrivateSchoolTask task = new PrivateSchoolTask();
        task.phaseId = phaseId;
        task.secondCategory = response.second_category;
        task.categoryId = response.category_id;
        task.classes = response.classes;
        task.status = response.status;
        task.startTime = response.start_time;
        task.endTime = response.end_time;
        task.title = response.title;
        task.type = response.type;

        PrivateSchoolTask.TaskDetail taskDetail = new PrivateSchoolTask.TaskDetail();
        taskDetail.id = response.task_id;
        taskDetail.pak_url = response.pak_url;
        taskDetail.lessonId = response.lesson_id;
        taskDetail.type = response.type;

        task.mTaskDetail = taskDetail;

        // Serialized before task.dbDetailTask is assigned, so the row is not embedded in its own
        // JSON column.
        dbDetailTask.setDTaskJson(gson.toJson(task));

        // insertOrReplace writes the row whether it came from the query or was just created.
        dao.insertOrReplace(dbDetailTask);

        task.dbDetailTask = dbDetailTask;
        return task;
    }

}
