/*
 * Carries a single boxed question id, which stays null until something sets it.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class HomeworkError implements Serializable {
    public Long questionId;
}
