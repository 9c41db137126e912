/*
 * Wraps a list of plan detail entries in a BaseRes response. Each StudyPlanDetail is a
 * serializable value object. Its public future, past and stage fields have setters, so a caller
 * can mark an entry after it is built. The private ids, types, name and complete flag are
 * read-only here.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;
import java.util.List;

public class CSProStudyPlanDetailRes extends BaseRes {
    private List<StudyPlanDetail> data;

    /**
     * Returns the held list itself, or null when nothing was stored in data.
     */
    public List<StudyPlanDetail> getData() {
        return data;
    }

    /**
     * Entries implement Serializable, so they can be passed whole, for example in an Android
     * Bundle.
     */
    public static class StudyPlanDetail implements Serializable {
        public boolean isAddToToDay;
        public boolean future;
        public boolean past;
        /**
         * Has a setter but no getter; code reads this public field directly.
         */
        public int stage;
        private boolean addToToDay;
        private long planDetailId;
        private int objType;
        private int resourceType;
        private String objName;
        private boolean complete;

        /**
         * Stores into the private addToToDay field, which isAddToToDay() returns. A caller can
         * therefore change what that getter reports after the entry exists.
         */
        public void setIsAddToToDay(boolean isAddToToDay) {
            this.addToToDay = isAddToToDay;
        }

        public boolean isFuture() {
            return future;
        }

        public void setFuture(boolean future) {
            this.future = future;
        }

        public boolean isPast() {
            return past;
        }

        public void setPast(boolean past) {
            this.past = past;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public boolean isAddToToDay() {
            return addToToDay;
        }

        public long getPlanDetailId() {
            return planDetailId;
        }

        public int getObjType() {
            return objType;
        }

        public int getResourceType() {
            return resourceType;
        }

        public String getObjName() {
            return objName;
        }

        public boolean isComplete() {
            return complete;
        }
    }
}
