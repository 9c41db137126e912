/*
 * Factory contract that builds a non-null BooleanCallback from a Context and a Candidate.
 */
package com.umeng.pro;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ChannelFactory {
    @NonNull
    BooleanCallback create(@NonNull Context context, @NonNull Candidate type);
}
