/*
 * Square 140 dp popup holding an icon, a title and a progress bar, with setters that pass values
 * straight to those views. Progress is read against the maximum from setMax, and ProgressBar keeps
 * it within 0..max.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.player.R;

public class SeekBarWindow extends CustomPopupWindow {
    private ImageView icon;
    private TextView titleText;
    private ProgressBar progressBar;

    public SeekBarWindow(Context context) {
        super(context);
        setContentView(R.layout.layout_window_seekbar);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.window_backgroud));

        icon = (ImageView) findViewById(R.id.icon);
        titleText = (TextView) findViewById(R.id.title);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // The same value is used for both width and height, which makes the window square.
        int width = DensityUtils.dp2px(context, 140);
        setWidth(width);
        setHeight(width);
    }

    public void setIcon(int resourceID) {
        icon.setImageResource(resourceID);
    }

    public void setMax(int max) {
        progressBar.setMax(max);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setTitle(String text) {
        titleText.setText(text);
    }

    public void setTitle(int resourceID) {
        titleText.setText(resourceID);
    }
}
