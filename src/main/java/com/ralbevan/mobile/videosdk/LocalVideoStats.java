package com.ralbevan.mobile.videosdk;

/**
 * The media engine's periodic statistics of the local video.
 */
public class LocalVideoStats {
}
