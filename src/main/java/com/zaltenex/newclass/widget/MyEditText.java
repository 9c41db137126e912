/*
 * An AppCompat edit text that blocks paste from the text context menu and shows a toast instead;
 * every other menu action goes to the default handling.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.lorlanex.android.platform.utils.ToastUtil;

public class MyEditText extends androidx.appcompat.widget.AppCompatEditText {
    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {   //禁止输入框长按粘贴
            ToastUtil.showMessage2(getContext(), "当前评价不支持粘贴");
            // Returning true marks paste as handled, so the clipboard text is never inserted.
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
