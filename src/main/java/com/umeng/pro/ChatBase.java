/*
 * Chat item type that combines ChatItemBase with the Displayable interface.
 */
package com.umeng.pro;

public class ChatBase extends ChatItemBase implements Displayable {
    @Override
    public String getTitle() {
        throw null;
    }
}
