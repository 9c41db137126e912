package com.ralbevan.mobile.videosdk;

/**
 * The media engine's periodic statistics of the video of the channel.
 */
public class VideoStats {
}
