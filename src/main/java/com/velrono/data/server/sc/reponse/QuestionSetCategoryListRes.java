/*
 * Server reply whose data is a list of QuestionSetCategory. getData returns the field as it is, so
 * it is null when the reply had no list.
 */
package com.velrono.data.server.sc.reponse;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.sc.entity.QuestionSetCategory;

import java.util.List;

public class QuestionSetCategoryListRes extends BaseRes {
    private List<QuestionSetCategory> data;

    public List<QuestionSetCategory> getData() {
        return data;
    }
}
