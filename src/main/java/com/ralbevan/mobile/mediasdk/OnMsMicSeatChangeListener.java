package com.ralbevan.mobile.mediasdk;

/**
 * Told by the audio engine of a mic's enabling and of every new set of mic seats.
 */
public interface OnMsMicSeatChangeListener {
    void onEnableMicRes(MsEnableMicRes res);

    void onMicSeatsUpdate(MsMicSeats seats);
}
