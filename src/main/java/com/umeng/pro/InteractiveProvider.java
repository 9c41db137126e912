/*
 * Declares one accessor whose declared result type is InteractiveBase.
 */
package com.umeng.pro;

import com.zaltenex.interactive.InteractiveBase;

public class InteractiveProvider {


    public InteractiveBase getInteractive() {
        throw null;
    }

}
