/*
 * Keeps one process-wide ordered list of study paths and a cursor into it, so screens can step
 * through a study sequence. Callers load the list with setPathList, place the cursor with
 * setCurrentIndex, read with getCurrentPath or peekNextPath, and move with advanceToNextPath.
 * Lookups outside the list return null instead of throwing. The static openStudyPath launches the
 * screen that matches one path.
 */
package com.umeng.pro;

import android.content.Context;

import com.velrono.data.server.cspro.entity.CSProResource;
import com.velrono.data.server.cspro.response.CSProStudyPathRes.StudyPathBean;
import com.zaltenex.newclass.cspro.activity.CSProMaterialStudyActivity;
import com.zaltenex.newclass.cspro.activity.question.CSProPaperQuestionAnswerActivity;
import com.zaltenex.newclass.cspro.activity.video.CSProVideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * CS: 学习路径管理器
 */

public class StudyPathManager {
    private static StudyPathManager instance;

    // 路径列表
    private ArrayList<StudyPathBean> pathList = new ArrayList<>();
    // 路径游标
    private int currentIndex = 0;


    /**
     * Created on the first call and kept in a static field from then on.
     */
    public static StudyPathManager getInstance() {
        if (instance == null) {
            instance = new StudyPathManager();
        }

        return instance;
    }

    /**
     * 设置一个路径列表
     */
    public void setPathList(List<StudyPathBean> pathList) {
        // Copies the given entries into the manager's own list, replacing earlier ones, and leaves
        // the cursor unchanged. A null argument throws from addAll after the list has already been
        // cleared.
        synchronized (this) {
            this.pathList.clear();
            this.pathList.addAll(pathList);
        }
    }

    /**
     * 设置当前路径游标
     */
    public void setCurrentIndex(int index) {
        // No range check; getCurrentPath returns null when the cursor is out of range.
        synchronized (this) {
            this.currentIndex = index;
        }
    }


    /**
     * 从学习列表中预读取下一个学习目标
     */
    public StudyPathBean peekNextPath() {
        synchronized (this) {
            // Reads without moving the cursor: with three paths, cursor 1 gives the entry at 2,
            // and cursor 2 gives null.
            if (currentIndex + 1 < pathList.size()) {
                return pathList.get(currentIndex + 1);
            }
        }
        return null;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public ArrayList<StudyPathBean> getPathList() {
        return pathList;
    }

    /**
     * 步进一个step
     *
     * @return 返回下一个学习目标
     */
    public StudyPathBean advanceToNextPath() {
        synchronized (this) {
            // Moves the cursor only when a next entry exists. With three paths, cursor 1 becomes 2
            // and that entry is returned; a call at cursor 2 returns null and leaves the cursor at
            // 2.
            if (currentIndex + 1 < pathList.size()) {
                return pathList.get(++currentIndex);
            }
        }
        return null;
    }

    /**
     * 获取当前游标指向的学习路径
     */
    public StudyPathBean getCurrentPath() {
        return getPath(currentIndex);
    }


    /**
     * 获取指定游标指向的学习路径
     */
    public StudyPathBean getPath(int indexInPathList) {
        synchronized (this) {
            // Returns null for negative indexes, for any index at or past the end, and for every
            // index on an empty list.
            if (indexInPathList >= 0 && indexInPathList < pathList.size()) {
                return pathList.get(indexInPathList);
            }
        }
        return null;
    }

    /**
     * 清除学习路径
     */
    public void clearPathList() {
        synchronized (this) {
            // Empties the list but keeps the cursor value.
            pathList.clear();
        }
    }


    /**
     * CS: 跳转到指定路径
     */
    public static void openStudyPath(Context context, StudyPathBean path, int goodsId, int tagId, int categoryId) {
        // Object type 2 opens the paper answer screen and passes the object id in both id slots.
        // Type 1 picks the screen by resource type: 1 opens video and 2 opens material study. Any
        // other combination opens nothing.
        if (path.getObjType() == 2) {
            CSProResource csProResource = new CSProResource();
            csProResource.setResourceId(path.getResourceId());
            csProResource.setResourceType(path.getResourceType());
            csProResource.setResourceName(path.getObjName());
            csProResource.setObjId(path.getObjId());
            csProResource.setObjName(path.getObjName());
            csProResource.setObjType(1);
            CSProPaperQuestionAnswerActivity.start(
                    context
                    , path.getObjId()
                    , goodsId
                    , tagId
                    , path.getObjId()
                    , path.getObjName()
                    , categoryId
                    , path.getUserAnswerId(),
                    null
            );
        } else if (path.getObjType() == 1) {
            if (path.getResourceType() == 1) {
                CSProVideoPlayActivity.startPlay(context,
                        "",
                        path.getResourceId(),
                        path.getObjId(),
                        path.getObjName(),
                        goodsId,
                        tagId,
                        categoryId
                        ,true,true,true
                );
            } else if (path.getResourceType() == 2) {
                CSProMaterialStudyActivity.start(
                        context,
                        goodsId,
                        tagId,
                        path.getResourceId()
                        , path.getResourceType()
                        , path.getObjId()
                        , path.getObjName()
                        , CSProMaterialStudyActivity.StudySource.FROM_TODAY_STUDY
                        , categoryId);
            }
        }
    }
}
