package com.umeng.pro;

import androidx.annotation.RestrictTo;

/**
 * An action that has a boolean returning value.
 *
 */
public interface BooleanCallback extends BaseCallback {
    /**
     * Apply the action.
     *
     * @param args The args.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    boolean apply(boolean args);
}
