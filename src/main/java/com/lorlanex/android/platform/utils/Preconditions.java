package com.lorlanex.android.platform.utils;

import androidx.annotation.NonNull;

public class Preconditions {

    /**
     * Ensures that an object reference passed as a parameter is not null.
     *
     * @param reference an object reference to be tested
     * @return the non-null reference that was validated
     * @throws NullPointerException
     *             if {@code reference} is null
     */
    @NonNull
    public static <T> T requireNonNull(T reference, Object messageObj) {
        if (reference == null) {
            // A null messageObj still yields a message: String.valueOf turns it into the text
            // "null".
            throw new NullPointerException(String.valueOf(messageObj));
        }
        return reference;
    }
}
