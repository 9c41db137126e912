/*
 * Tree node for exam categories, holding an id, a display name and a list of child categories that
 * starts empty and grows through addChild.
 */
package com.zaltenex.newclass.ui.selectcategory;

import java.util.ArrayList;
import java.util.List;

public class ExamCategory2 {
    public int id;
    public String name;
    public List<ExamCategory2> children = new ArrayList<>();

    public ExamCategory2() {
    }

    public void addChild(ExamCategory2 exam) {
        children.add(exam);
    }

    public void setName(String name) {
        this.name = name;
    }

    public ExamCategory2(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
