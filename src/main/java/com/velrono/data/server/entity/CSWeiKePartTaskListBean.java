package com.velrono.data.server.entity;

import com.velrono.data.db.entity.DBCSWeiKeTask;
import com.velrono.data.db.entity.DBCSWeiKeTaskPaper;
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
        public int lastAnswerTime;

        // TODO generated
        public void convertByDBWeiKeTaskPaper(DBCSWeiKeTaskPaper arg0) {
            
        }
    }

    public static class CSWeiKePartTaskBean implements Serializable {
        public int collection;
        public Integer taskId;
        public int mDownloadId;
        public int mDownloadStatus;
        public Integer knowledgeId;
        public CSWeiKePartTaskListBean.CSWeiKePartKnowledgeBean knowledge;
        public int lessonId;
        public String title;
        public Integer status;
        public boolean isSelected;

        // TODO generated
        public void convertByDBWeiKeTask(DBCSWeiKeTask arg0) {
            
        }
    }

    public static class PaperBean implements Serializable {
        public String title;
        public int lastAnswerTime;
        public int paperId;
    }
}
