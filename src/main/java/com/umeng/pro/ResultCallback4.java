/*
 * Callback that receives one Candidate and two CandidateState values, none of them null. It is
 * limited by RestrictTo to library and subclass scopes.
 */
package com.umeng.pro;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

public interface ResultCallback4 {

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onResult(@NonNull Candidate matchingCandidates, @NonNull CandidateState ownerCandidate, @NonNull CandidateState s);
}
