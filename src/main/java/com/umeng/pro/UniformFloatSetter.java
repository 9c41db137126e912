/*
 * Sets one float uniform when run. It must run on the GL thread with the target program current,
 * because the program argument is not used.
 */
package com.umeng.pro;

import android.opengl.GLES20;

public class UniformFloatSetter implements Runnable
{
    public final int location;
    public final float value;

    public UniformFloatSetter(final GlProgram program, final int location, final float value)
    {
        this.location = location;
        this.value = value;
    }

    @Override
    public void run()
    {
        GLES20.glUniform1f(location, value);
    }
}
