package com.umeng.pro;

/**
 * Study-report status from the room: true once the lesson offers its report/share entry.
 */
public class StudyReportStatusEvent extends BaseEvent {
    public boolean studyReportStatus;

    public StudyReportStatusEvent(boolean status) {
        this.studyReportStatus = status;
    }
}
