package com.umeng.pro;

/**
 * Told how many faces the video engine finds in the local camera's picture.
 */
public interface FaceCountListener {
    void onFaceCount(int faces);
}
