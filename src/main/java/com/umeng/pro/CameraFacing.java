package com.umeng.pro;

/**
 * Which camera is used.
 */
public enum CameraFacing {
    Front,
    Back
}
