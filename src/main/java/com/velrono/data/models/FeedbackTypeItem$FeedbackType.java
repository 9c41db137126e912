/*
 * Memberless marker annotation, kept only in source and dropped by the compiler.
 */
package com.velrono.data.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FeedbackTypeItem$FeedbackType {
}
