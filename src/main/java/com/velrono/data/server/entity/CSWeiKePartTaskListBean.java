/*
 * Lists the tasks of a part together with its paper, and can refill both from rows kept in the
 * local database. The two convert methods copy a stored row field by field into the bean they are
 * called on. Null boxed values become 0 for int fields and pass through unchanged for Integer
 * fields, and only the fields they name are overwritten.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class CSWeiKePartTaskListBean implements Serializable {
    public List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> taskList;
    public CSWeiKePartTaskListBean.CSWeiKePartPaperBean paper;

    public static class CSWeiKePartKnowledgeBean implements Serializable {
        public String title;
        public Integer highFrequency;
        public Integer openStatus;
    }

    public static class CSWeiKePartPaperBean implements Serializable {
        public int paperId;
        public String title;
        /**
         * An int, so a stored time has to be narrowed to fit.
         */
        public int lastAnswerTime;

        /** Fills this paper from its stored row. */
        public void convertByDBWeiKeTaskPaper(com.velrono.data.db.entity.DBCSWeiKeTaskPaper paper) {
            // paperId is a primitive int, so a null id becomes 0; unboxing null directly would
            // throw NullPointerException.
            paperId = paper.getPaperId() == null ? 0 : paper.getPaperId();
            title = paper.getTitle();
            // A null time becomes 0, and otherwise intValue narrows the stored number to the int
            // field.
            lastAnswerTime = paper.getLastAnswerTime() == null ? 0 : paper.getLastAnswerTime().intValue();
        }

    }

    public static class CSWeiKePartTaskBean implements Serializable {
        public int collection;
        public Integer taskId;
        /**
         * Set from the stored download id, or 0 when the row has none.
         */
        public int mDownloadId;
        public int mDownloadStatus;
        public Integer knowledgeId;
        public CSWeiKePartTaskListBean.CSWeiKePartKnowledgeBean knowledge;
        public int lessonId;
        public String title;
        public Integer status;
        /**
         * No stored column feeds this flag, and convertByDBWeiKeTask leaves it unchanged.
         */
        public boolean isSelected;

        /** Fills this task from its stored row (the reverse of saving a task of a part). */
        public void convertByDBWeiKeTask(com.velrono.data.db.entity.DBCSWeiKeTask task) {
            // Copied as they are: these target fields are boxed Integers, so a null needs no
            // guard.
            taskId = task.getTaskId();
            knowledgeId = task.getKnowledgeId();
            // lessonId and collection are ints here, so these guards map a null column to 0.
            lessonId = task.getLessonId() == null ? 0 : task.getLessonId();
            title = task.getTaskTitle();
            collection = task.getCollection() == null ? 0 : task.getCollection();
            // status stays a boxed Integer and may be null.
            status = task.getTaskStatus();
            // Narrowed with intValue. mDownloadStatus and isSelected are not touched, so they keep
            // their earlier values.
            mDownloadId = task.getDownloadId() == null ? 0 : task.getDownloadId().intValue();
            // Each call builds a new knowledge bean from the row's flat knowledge columns,
            // replacing any earlier one.
            knowledge = new CSWeiKePartKnowledgeBean();
            knowledge.title = task.getKnowledgeTitle();
            knowledge.highFrequency = task.getKnowledgeHighFrequency();
            knowledge.openStatus = task.getKnowledgeOpenStatus();
        }

    }
}
