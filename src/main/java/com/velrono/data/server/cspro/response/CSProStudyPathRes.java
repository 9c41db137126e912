/*
 * Study path response: data lists path groups, each with a stage number, group and stage names, a
 * list of path items and a childList of nested groups of the same type. Reaching every item means
 * walking each group's list and recursing into its childList. Each item pairs a resource id and
 * type with an object id, type and name, and carries pakurl, size, length, video progress,
 * homework and completion fields.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;
import java.util.List;

public class CSProStudyPathRes extends BaseRes {
    private List<CSProStudyPathRes.StudyPathDataBean> data;

    public List<CSProStudyPathRes.StudyPathDataBean> getData() {
        return data;
    }

    /**
     * Each boolean here is stored as given, and the class ties none of them to another; for
     * example, homeworkFinished is not checked against hasHomeWork.
     */
    public static class StudyPathBean implements Serializable {
        private int objType;
        private int resourceId;
        private int resourceType;
        private String objName;
        private int objId;
        private long userAnswerId;
        private String pakurl;
        /**
         * size is an int while length is a long, so values above Integer.MAX_VALUE fit only in
         * length.
         */
        private int size;
        private boolean revise;
        private long length;
        private int videoStudyRate;
        private boolean hasHomeWork;
        private boolean homeworkFinished;
        private boolean complete;

        public int getObjType() {
            return objType;
        }

        public int getResourceId() {
            return resourceId;
        }

        public int getResourceType() {
            return resourceType;
        }

        public String getObjName() {
            return objName;
        }

        public int getObjId() {
            return objId;
        }

        public long getUserAnswerId() {
            return userAnswerId;
        }

        public String getPakurl() {
            return pakurl;
        }

        public int getSize() {
            return size;
        }

        public boolean isRevise() {
            return revise;
        }

        public long getLength() {
            return length;
        }

        public int getVideoStudyRate() {
            return videoStudyRate;
        }

        public boolean isHasHomeWork() {
            return hasHomeWork;
        }

        public boolean isHomeworkFinished() {
            return homeworkFinished;
        }

        public boolean isComplete() {
            return complete;
        }
    }

    public static class StudyPathDataBean implements Serializable {
        private List<CSProStudyPathRes.StudyPathBean> list;
        private int stage;
        private String groupName;
        private String stageName;
        /**
         * Nested groups of the same type, so the tree can reach any depth; it is null unless
         * filled.
         */
        private List<CSProStudyPathRes.StudyPathDataBean> childList;

        public List<CSProStudyPathRes.StudyPathBean> getList() {
            return list;
        }

        public int getStage() {
            return stage;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getStageName() {
            return stageName;
        }

        public List<CSProStudyPathRes.StudyPathDataBean> getChildList() {
            return childList;
        }
    }
}
