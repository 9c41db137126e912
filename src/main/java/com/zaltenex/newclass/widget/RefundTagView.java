/*
 * Composite tag that inflates a fixed layout into itself and offers setters for an icon, a label,
 * the label's colour and the visibility of two side dividers. Both constructors end in initView,
 * so every child reference is bound before any setter can be called.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cs.crazyschool.R;

/**
 * 退款tag view
 */
public class RefundTagView extends RelativeLayout {
    private ImageView tagImage;
    private TextView tagText;
    private View leftDivider;
    private View rightDivider;

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this view; the
     * findViewById lookups below only find them because of that.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_refund_tag_layout, this, true);
        tagImage = findViewById(R.id.item_refund_tag_img_view);
        tagText = findViewById(R.id.item_refund_tag_text_view);
        leftDivider = findViewById(R.id.item_refund_tag_left_divide_view);
        rightDivider = findViewById(R.id.item_refund_tag_right_divide_view);
    }

    /**
     * Hidden dividers use INVISIBLE rather than GONE, so they keep their space and the tag's width
     * does not change when one is toggled.
     */
    public void setDividersVisible(boolean isLeftVisible, boolean isRightVisible) {
        if (isLeftVisible) {
            leftDivider.setVisibility(VISIBLE);
        } else {
            leftDivider.setVisibility(INVISIBLE);
        }
        if (isRightVisible) {
            rightDivider.setVisibility(VISIBLE);
        } else {
            rightDivider.setVisibility(INVISIBLE);
        }
    }
    public void setImageSource(int id) {
        tagImage.setImageResource(id);
    }

    public void setTagText(String tagStr) {
        tagText.setText(tagStr);
    }

    /**
     * Takes a colour resource id, not an ARGB value; the id is resolved through
     * getResources().getColor before being applied.
     */
    public void setTagTextColor(int color) {
        tagText.setTextColor(getResources().getColor(color));
    }

    public RefundTagView(Context context) {
        this(context, null);
    }

    public RefundTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
}
