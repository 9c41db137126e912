/*
 * Predicate deciding whether a non-null Candidate is accepted.
 */
package com.umeng.pro;

import androidx.annotation.NonNull;

public interface MessageFilter {

    boolean accept(@NonNull Candidate item);
}
