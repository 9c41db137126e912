/*
 * Package-private interface for a unit of work, run through its single no-argument execute method.
 */
package com.umeng.pro;

interface Task {
    void execute();
}
