/*
 * Event carrying dialog text and exitable, which is used as showMessageDialog's exit flag.
 */
package com.zaltenex.edu.module.failhandle.view;

public class FailMessageEvent {
    public String message;
    public boolean exitable;
}
