package com.umeng.pro;

import android.util.Pair;

import com.velrono.data.server.cspro.response.CSProStudyPathRes;
import com.velrono.data.server.cspro.response.CSProStudyStatusRes;

import java.util.List;

/**
 * Today's study path as the CSPro study path screen shows it: the grouped path items in server
 * order, and the study status read with them.
 */
public class TodayStudyPathResult {
    private List<Pair<StudyPathGroup, List<CSProStudyPathRes.StudyPathBean>>> studyPathGroups;
    private CSProStudyStatusRes.StudyStatusBean studyStatus;

    public List<Pair<StudyPathGroup, List<CSProStudyPathRes.StudyPathBean>>> getStudyPathGroups() {
        return studyPathGroups;
    }

    public void setStudyPathGroups(List<Pair<StudyPathGroup, List<CSProStudyPathRes.StudyPathBean>>> studyPathGroups) {
        this.studyPathGroups = studyPathGroups;
    }

    public CSProStudyStatusRes.StudyStatusBean getStudyStatus() {
        return studyStatus;
    }

    public void setStudyStatus(CSProStudyStatusRes.StudyStatusBean studyStatus) {
        this.studyStatus = studyStatus;
    }
}
