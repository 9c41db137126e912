/*
 * Opens the shared homework-answer screen for a set of special-topic questions; it differs only in
 * the homework type it reports and the extras its launcher passes. start() gives the question ids,
 * the parent resource, the category and knowledge ids and the goods and class ids, in answer mode
 * (openType 1).
 */
package com.zaltenex.newclass.cspro.activity.question;

import android.content.Context;
import android.content.Intent;

import com.velrono.data.server.cspro.entity.CSProResource;

import java.util.ArrayList;

/**
 * 专题套题-题目
 * CSProHomeworkAnswerActivity 的子类
 */
public class CSProTopicSetHomeworkAnswerActivity extends CSProHomeworkAnswerActivity {

    /**
     * Returned as this screen's homework type, so the base class treats these sets as type 6.
     */
    private static int POST_COLLECT_EVENT = 6;

    @Override
    protected int getHomeworkType() {
        return POST_COLLECT_EVENT;
    }

    public static void start(Context context, ArrayList<Long> questionIds, CSProResource parentResource, int categoryId, int secondCategoryId, int knowledgeId, String knowledgeName, int goodsId, long classId) {
        Intent intent = new Intent(context, CSProTopicSetHomeworkAnswerActivity.class);
        intent.putExtra("questionIds", questionIds);
        intent.putExtra("openType", 1);
        intent.putExtra("questionType", 1);
        intent.putExtra("sourceType", 1);
        intent.putExtra("parent_resource", parentResource);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("second_category_id", secondCategoryId);
        intent.putExtra("knowledgeId", knowledgeId);
        intent.putExtra("knowledgeName", knowledgeName);
        intent.putExtra("goodsId", goodsId);
        // The class id travels under the "productId" key.
        intent.putExtra("productId", classId);

        // Fixed to 1 for every launch through this method.
        intent.putExtra("path_source", 1);
        context.startActivity(intent);
    }

}
