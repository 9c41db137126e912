/*
 * Nests phases and units into a serializable tree. The outer bean holds a submit flag and the
 * phase list, and each phase holds its units. Each unit carries ids for itself, its phase and a
 * weike, a start time, int lock and finish values, and a boolean open flag.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class CSCategoryPhaseListBean implements Serializable {
    public int isSubmitQuestion;
    public List<CSCategoryPhaseListBean.CSCategoryPhaseBean> phaseList;

    public static class CSCategoryPhaseBean implements Serializable {
        /**
         * Element type is the sibling unit class declared at the outer level, not a class nested
         * in the phase.
         */
        public List<CSCategoryPhaseListBean.CSCategoryPhaseUnitBean> unitList;
        public int isFinished;
        public String name;
    }

    public static class CSCategoryPhaseUnitBean implements Serializable {
        public String name;
        public long startTime;
        public int lock;
        public int isFinished;
        /**
         * A real boolean, unlike lock and isFinished, which are ints.
         */
        public boolean isOpen;
        public String unitType;
        public int unitId;
        public int phaseId;
        public int weikeId;
    }
}
