/*
 * Loads the wrong-answer collection for a list of class ids.
 */
package com.zaltenex.newclass.studycenter.wrongcollect;

import java.util.List;

public interface WrongCollectPresenter {
    void loadWrongCollect(List<Integer> classIds);
}
