/*
 * Callback interface: one method takes a Filter and an ElementNode command; three pair that
 * command with a boolean and a Frame.
 */
package com.umeng.pro;

public interface TransferListener {

    void onCommand(Filter filter, ElementNode command);

    void onError(boolean error, ElementNode command, Frame frame);

    void onOpen(boolean open, ElementNode command, Frame frame);

    void onClose(boolean close, ElementNode command, Frame frame);
}
