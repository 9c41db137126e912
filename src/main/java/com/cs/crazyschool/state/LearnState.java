/*
 * Holds learning progress and start status, together with the time they were updated.
 */
package com.cs.crazyschool.state;

import com.cs.crazyschool.bean.LearnProgress;
import com.cs.crazyschool.bean.LearnStartStatus;

public class LearnState {

    public long updatedTime;

    public LearnProgress progress;

    public LearnStartStatus startStatus;

    /**
     * Restores the values of a new object, 0 and nulls, so this instance can be reused without
     * stale data.
     */
    public void reset() {
        this.updatedTime = 0;
        this.progress = null;
        this.startStatus = null;
    }
}
