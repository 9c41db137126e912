/*
 * Small 88 by 35 dp popup showing an underlined tip text; callers attach a click handler to that
 * text through setOnTipsClickListener.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.player.R;

public class HomeworkTipsWindow extends CustomPopupWindow {
    private TextView click_text;

    public HomeworkTipsWindow(Context context) {
        super(context);
        setContentView(R.layout.layout_window_homework_tips);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent_background));

        click_text = (TextView) findViewById(R.id.click_text);
        // setFlags replaces the paint's whole flag set, leaving underline as its only flag.
        click_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        setWidth(DensityUtils.dp2px(context, 88));
        setHeight(DensityUtils.dp2px(context, 35));
        setOutsideTouchable(true);
    }

    public void setOnTipsClickListener(View.OnClickListener onTipsClickListener) {
        // The listener is attached only to the text, not to the whole popup.
        click_text.setOnClickListener(onTipsClickListener);
    }
}
