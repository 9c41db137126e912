// Stand-in for contrarywind WheelView (not served here): a vertical wheel of items; dragging it moves the centre item, which is the selection.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    public enum DividerType {
        FILL,
        WRAP,
        FIX_LENGTH
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private DividerType dividerType = DividerType.FILL;
    private int visibleCount = 7;
    private boolean cyclic = true;
    private int currentItem;
    private String label;
    private int textColorCenter = 0xff2a2a2a;
    private int textColorOut = 0xffa8a8a8;
    private int dividerColor = 0xffd5d5d5;
    private float textSizeSp = 18;
    private float downY;
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
        invalidate();
    }

    public void setItemsVisibleCount(int count) {
        visibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setTextSize(float sizeSp) {
        textSizeSp = sizeSp;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return textSizeSp * getResources().getDisplayMetrics().scaledDensity * 2.2f;
    }

    @SuppressWarnings("unchecked")
    private String text(int index) {
        Object item = adapter.getItem(index);
        String text = item == null ? "" : item.toString();
        // The label follows every item here; by default the library draws it once, beside the
        // centre item.
        return label == null ? text : text + label;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * visibleCount);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float itemH = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setTextSize(textSizeSp * getResources().getDisplayMetrics().scaledDensity);
        int half = visibleCount / 2 + 1;
        for (int offset = -half; offset <= half && count > 0; offset++) {
            int index = currentItem + offset;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Items are drawn flat and evenly spaced; the library draws them as if on a turning
            // drum, shrinking toward the edges.
            float y = centerY + offset * itemH + dragOffset;
            paint.setColor(offset == 0 && dragOffset == 0 ? textColorCenter : textColorOut);
            canvas.drawText(text(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setColor(dividerColor);
        float inset = dividerType == DividerType.FILL ? 0 : getWidth() / 6f;
        canvas.drawLine(inset, centerY - itemH / 2, getWidth() - inset, centerY - itemH / 2, paint);
        canvas.drawLine(inset, centerY + itemH / 2, getWidth() - inset, centerY + itemH / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = event.getY() - downY;
                // Release snaps straight to the nearest whole item; the library also flings with
                // the release speed and animates the settle.
                int steps = Math.round(-moved / itemHeight());
                if (Math.abs(moved) < itemHeight() / 3 && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap above or below the centre moves that item to the centre.
                    steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                }
                dragOffset = 0;
                if (count > 0 && steps != 0) {
                    int index = currentItem + steps;
                    index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
                    if (index != currentItem) {
                        currentItem = index;
                        if (listener != null) {
                            listener.onItemSelected(index);
                        }
                    }
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
