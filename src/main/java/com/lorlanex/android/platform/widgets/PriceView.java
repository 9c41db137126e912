/*
 * Shows a price as a unit TextView followed by a number TextView in a horizontal row. The colour
 * and the two text sizes come from XML attributes, and the constructor reads them before inflating
 * because inflateView applies them. setPrice shows the unit again, while showFree hides it and
 * puts fixed text in the number field.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.DensityUtils;

public class PriceView extends LinearLayout {
    private int priceColor = 0;
    /**
     * Used only as the default for getDimensionPixelSize, so with no attribute 13 is treated as
     * pixels, not sp. The same holds for unitSize.
     */
    private int numberSize = 13;
    private int unitSize = 13;
    private TextView unitText;
    private TextView numberText;

    public PriceView(Context context) {
        this(context, null);
    }

    public PriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.priceViewStyle);
        // With no colour attribute the colour comes from the price_view_text_color resource.
        priceColor = a.getColor(R.styleable.priceViewStyle_priceViewColor, getResources().getColor(R.color.price_view_text_color));
        unitSize = a.getDimensionPixelSize(R.styleable.priceViewStyle_priceViewUnitSize, unitSize);
        numberSize = a.getDimensionPixelSize(R.styleable.priceViewStyle_priceViewNumberSize, numberSize);
        a.recycle();
        setOrientation(HORIZONTAL);

        inflateView();
    }

    public void inflateView() {
        // Inflating with this as root attaches the layout directly, so the lookups search this
        // view. Each call appends another copy of the layout.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.price_view_layout, this);
        unitText = (TextView) layout.findViewById(R.id.price_unit);
        numberText = (TextView) layout.findViewById(R.id.price_number);
        setPriceColor(priceColor);
        // setTextSize(float) reads its value as sp, so the pixel size is converted back to sp to
        // keep the size from the attributes.
        unitText.setTextSize(DensityUtils.px2sp(getContext(), unitSize));
        numberText.setTextSize(DensityUtils.px2sp(getContext(), numberSize));
    }

    public void showFree() {
        unitText.setVisibility(GONE);
        numberText.setText("免费");
    }

    public void setPrice(int price) {
        // Shows the unit again in case showFree hid it.
        unitText.setVisibility(VISIBLE);
        numberText.setText(String.valueOf(price));
    }

    public void setPrice(CharSequence price) {
        unitText.setVisibility(VISIBLE);
        numberText.setText(price);
    }

    public void setPriceColor(int color) {
        unitText.setTextColor(color);
        numberText.setTextColor(color);
    }
}
