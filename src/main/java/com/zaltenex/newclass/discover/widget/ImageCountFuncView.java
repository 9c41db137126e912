/*
 * A compound view showing an icon with a count label. It inflates its layout into itself on
 * construction and keeps references to the icon and the label. Setters then change the icon
 * resource, the label text and whether the label is shown.
 */
package com.zaltenex.newclass.discover.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cs.crazyschool.R;

public class ImageCountFuncView extends ConstraintLayout {

    private ImageView imageView;
    private TextView countView;

    private Context context;

    public ImageCountFuncView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors lead here, so the views are inflated and found before any setter can be
     * called.
     */
    public ImageCountFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout's children directly to this view.
        View view = LayoutInflater.from(context).inflate(R.layout.image_count_func_layout, this);
        imageView = view.findViewById(R.id.imgcnt_func_img_view);
        countView = view.findViewById(R.id.imgcnt_cnt_view);
    }

    public void setImageSource(int res) {
        imageView.setImageResource(res);
    }

    public void setTextViewText(String text) {
        countView.setText(text);
    }

    public void setTextViewVisible(boolean visible) {
        // GONE hides the label and removes its space from the layout.
        countView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
