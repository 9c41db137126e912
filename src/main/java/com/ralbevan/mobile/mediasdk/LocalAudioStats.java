package com.ralbevan.mobile.mediasdk;

/**
 * The media engine's periodic statistics of the local audio.
 */
public class LocalAudioStats {
}
