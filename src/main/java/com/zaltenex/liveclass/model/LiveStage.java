package com.zaltenex.liveclass.model;

/**
 * Where the lesson stands: before the teacher starts it, on, or after it ended.
 */
public enum LiveStage {
    Before,
    On,
    After
}
