/*
 * Enumerates five layout modes; the constants carry no fields or behaviour.
 */
package com.umeng.pro;

public enum LayoutMode {
    Translate,
    Scale,
    FixedBehind,
    FixedFront,
    MatchLayout;
}
