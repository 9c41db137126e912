/*
 * Daily study report: counts of videos, files, homework questions and papers, a study length, four
 * rate strings, a total knowledge count and four lists of knowledge items grouped by mastery
 * level. It also has a public showTypeList of android.util.Pair values. Pair does not implement
 * Serializable, so custom writeObject and readObject pass that list through the stream by hand,
 * while the other fields use default serialization.
 */
package com.velrono.data.server.cspro.entity;

import android.util.Pair;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CSProTodayStudyReportBean implements Serializable {
    /**
     * Public and mutable; its Pair elements are written by writeObject rather than by default
     * serialization.
     */
    public List<Pair<Integer,Integer>> showTypeList;
    private String suggestion;
    private int videoCount;
    private int fileCount;
    private int homeworkQuestionCount;
    private int paperCount;
    private int studyLength;
    private String notStudyRate;
    private String notMasteredRate;
    private String improvingRate;
    private String masteryRate;
    private String totalKnowledgeCount;
    private List<CSProTodayStudyReportBean.KnowloegeItemBean> notMasteryList;
    private List<CSProTodayStudyReportBean.KnowloegeItemBean> improvingList;
    private List<CSProTodayStudyReportBean.KnowloegeItemBean> masteryList;
    private List<CSProTodayStudyReportBean.KnowloegeItemBean> notStudyList;

    public List<Pair<Integer,Integer>> getShowTypeList() {
        return showTypeList;
    }

    public void setShowTypeList(List<Pair<Integer,Integer>> showTypeList) {
        this.showTypeList = showTypeList;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getFileCount() {
        return fileCount;
    }

    public int getHomeworkQuestionCount() {
        return homeworkQuestionCount;
    }

    public int getPaperCount() {
        return paperCount;
    }

    public int getStudyLength() {
        return studyLength;
    }

    public String getNotStudyRate() {
        return notStudyRate;
    }

    public String getNotMasteredRate() {
        return notMasteredRate;
    }

    public String getImprovingRate() {
        return improvingRate;
    }

    public String getMasteryRate() {
        return masteryRate;
    }

    public String getTotalKnowledgeCount() {
        return totalKnowledgeCount;
    }

    public List<CSProTodayStudyReportBean.KnowloegeItemBean> getNotMasteryList() {
        return notMasteryList;
    }

    public List<CSProTodayStudyReportBean.KnowloegeItemBean> getImprovingList() {
        return improvingList;
    }

    public List<CSProTodayStudyReportBean.KnowloegeItemBean> getMasteryList() {
        return masteryList;
    }

    public List<CSProTodayStudyReportBean.KnowloegeItemBean> getNotStudyList() {
        return notStudyList;
    }

    /**
     * The field is cleared before defaultWriteObject so the default writer never meets the Pair
     * list, and the finally block puts it back even when writing throws.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Pair<Integer,Integer>> list = showTypeList;
        showTypeList = null;
        try {
            out.defaultWriteObject();
        } finally {
            showTypeList = list;
        }
        // Size -1 marks a null list, so readObject can tell null from empty. For example, [(1,2),
        // null] is written as 2, then true,1,2, then false,null,null.
        out.writeInt(list == null ? -1 : list.size());
        if (list != null) {
            for (Pair<Integer,Integer> p : list) {
                // The presence flag lets a null element come back as null rather than as a Pair of
                // two nulls.
                out.writeBoolean(p != null);
                out.writeObject(p == null ? null : p.first);
                out.writeObject(p == null ? null : p.second);
            }
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads must follow the exact order writeObject used: default fields first, then the size,
        // then a flag and two Integers for each element.
        in.defaultReadObject();
        int size = in.readInt();
        // A size of -1 leaves showTypeList at the null that defaultReadObject restored; a size of
        // 0 gives an empty list.
        if (size >= 0) {
            showTypeList = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                boolean present = in.readBoolean();
                // Both values are read even for an absent element, which keeps the stream aligned
                // with the writer's fixed three items per element.
                Integer first = (Integer) in.readObject();
                Integer second = (Integer) in.readObject();
                showTypeList.add(present ? new Pair<>(first, second) : null);
            }
        }
    }

    public static class KnowloegeItemBean implements Serializable {
        public int resourceType;
        private String name;

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public String getName() {
            return name;
        }
    }
}
