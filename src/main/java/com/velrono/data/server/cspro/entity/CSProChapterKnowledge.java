/*
 * Node of a chapter and knowledge tree. Each node holds names, ids and a question count, and its
 * children list nests further nodes of the same type, so a full walk must recurse.
 */
package com.velrono.data.server.cspro.entity;

import java.io.Serializable;
import java.util.List;

public class CSProChapterKnowledge implements Serializable {
    public int level;
    /**
     * Live list of child nodes; it stays null unless filled from outside, since this class never
     * assigns it.
     */
    private List<CSProChapterKnowledge> children;
    private long chapterId;
    private long knowledgeId;
    private int questionCount;
    private String chapterName;
    private String knowledgeName;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<CSProChapterKnowledge> getChildren() {
        return children;
    }

    public long getChapterId() {
        return chapterId;
    }

    public long getKnowledgeId() {
        return knowledgeId;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }
}
