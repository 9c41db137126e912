/*
 * Callback pair, a primary and a secondary action, each given an id.
 */
package com.zaltenex.newclass.discover.presenter;

public interface IdActionCallback {
    void onPrimaryAction(long id);

    void onSecondaryAction(long id);
}
