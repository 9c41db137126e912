package com.umeng.pro;

/**
 * A linked GL shader program, by its handle.
 */
public class GlProgram {
    public final int handle;

    public GlProgram(int handle) {
        this.handle = handle;
    }
}
