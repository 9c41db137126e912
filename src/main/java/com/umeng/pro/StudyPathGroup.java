package com.umeng.pro;

/**
 * Header of one group of today's study path: the stage, chapter and section names it opens. A
 * name is null when the group does not start a new stage, chapter or section.
 */
public class StudyPathGroup {
    private String stageName;
    private String chapterName;
    private String sectionName;

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
