package com.ralbevan.mobile.mediasdk;

/**
 * The media engine's periodic statistics of the audio of the channel.
 */
public class AudioStats {
}
