/*
 * Lays out a bottom sheet in code: a bar with cancel, title and OK, then one 200dp-tall WheelView
 * per column in equal widths. Columns are built by the Builder in ascending index order. OK reads
 * every column's current item into an int array, passes it to the listener and dismisses; cancel
 * only dismisses.
 */
package com.yy.android.educommon.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom dialog with a title, cancel and confirm, and one WheelView per column set on its
 * Builder (columns in index order). Confirm passes the position of every column.
 */
public class WheelDialog extends Dialog {

    public interface OnConfirmListener {
        /**
         * position[i] is the current item of the i-th column in the order the Builder produced.
         */
        void onConfirm(WheelDialog wheelDialog, int[] position);
    }

    /**
     * Fixed at construction; getPositions walks it in this order.
     */
    private final WheelView[] wheels;
    private OnConfirmListener confirmListener;

    private WheelDialog(Context context, String title, WheelView[] wheels) {
        super(context);
        this.wheels = wheels;
        // Must be called before setContentView, so the dialog window has no system title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // 12dp converted to pixels. At density 2.0 this gives 24px of padding on each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        TextView confirm = new TextView(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    // The positions are read before dismissing, and a missing listener only skips
                    // the callback.
                    confirmListener.onConfirm(WheelDialog.this, getPositions());
                }
                dismiss();
            }
        });
        bar.addView(cancel);
        // Weight 1 lets the title take all space between cancel and OK.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        // 200dp to pixels; each column gets this height and an equal share of the width.
        int height = (int) (200 * context.getResources().getDisplayMetrics().density);
        for (WheelView wheel : wheels) {
            columns.addView(wheel, new LinearLayout.LayoutParams(0, height, 1));
        }
        root.addView(columns);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // Pinned to the bottom at full width, with a height that wraps the content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Same as show().
     */
    public void showPicker() {
        show();
    }

    private int[] getPositions() {
        int[] positions = new int[wheels.length];
        for (int i = 0; i < wheels.length; i++) {
            positions[i] = wheels[i].getCurrentItem();
        }
        return positions;
    }

    /**
     * Collects a title and wheels by index; create() turns them into a dialog.
     */
    public static class Builder {
        private final Context context;
        /**
         * SparseArray keeps its keys sorted, so valueAt walks the columns by ascending index.
         * Indices 0 and 5 give two adjacent columns, and setting an index again replaces its
         * wheel.
         */
        private final SparseArray<WheelView> wheels = new SparseArray<>();
        private String title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Creates a new WheelView for each call and binds the adapter before the listener, so the
         * listener's first old value is the wheel's starting item.
         */
        public Builder setWheel(int index, PickerAdapter adapter, WheelView.OnChangedListener listener) {
            WheelView wheel = new WheelView(context);
            wheel.setPickerAdapter(adapter);
            wheel.setOnChangedListener(listener);
            wheels.put(index, wheel);
            return this;
        }

        public WheelDialog create() {
            // Gaps in the indices are dropped; the array is only as long as the number of wheels
            // set.
            WheelView[] columns = new WheelView[wheels.size()];
            for (int i = 0; i < wheels.size(); i++) {
                columns[i] = wheels.valueAt(i);
            }
            return new WheelDialog(context, title, columns);
        }
    }
}
