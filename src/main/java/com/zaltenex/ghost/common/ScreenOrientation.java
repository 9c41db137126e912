package com.zaltenex.ghost.common;

/**
 * The live room's screen orientation; None until the first one is known.
 */
public enum ScreenOrientation {
    None,
    Landscape,
    Portrait
}
