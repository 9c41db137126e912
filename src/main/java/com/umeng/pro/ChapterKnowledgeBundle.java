/*
 * Serializable list-row state for one chapter: expand and check flags, title, position, chapter id
 * and its download beans.
 */
package com.umeng.pro;

import com.velrono.data.server.entity.CSChapterKnowledgeListDownloadListBean;

import java.io.Serializable;
import java.util.List;

public class ChapterKnowledgeBundle implements Serializable {
    public boolean expanded;
    public boolean checked;
    public String title;
    public int index;
    public int chapterId;
    public List<CSChapterKnowledgeListDownloadListBean> downloadList;
}
