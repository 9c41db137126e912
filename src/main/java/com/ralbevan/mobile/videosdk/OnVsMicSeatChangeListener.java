package com.ralbevan.mobile.videosdk;

/**
 * Told by the video engine of a mic's enabling and of every new set of mic seats.
 */
public interface OnVsMicSeatChangeListener {
    void onEnableMicRes(VsEnableMicRes res);

    void onMicSeatsUpdate(VsMicSeats seats);
}
