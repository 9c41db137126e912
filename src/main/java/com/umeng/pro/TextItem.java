/*
 * Message content of type TEXT that holds one CharSequence, set only at construction.
 */
package com.umeng.pro;

public class TextItem extends MessageContent {

    // 文本内容
    private CharSequence text;

    public TextItem(CharSequence text) {
        super(MessageType.TEXT);
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }
}
