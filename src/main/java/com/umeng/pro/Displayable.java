/*
 * Serializable contract for objects that render themselves as text.
 */
package com.umeng.pro;

import java.io.Serializable;

public interface Displayable extends Serializable {
    String toDisplayString();
}
