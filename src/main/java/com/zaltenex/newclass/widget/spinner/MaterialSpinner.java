/*
 * Keeps its own list of items and the picked index, and shows the picked item through
 * String.valueOf as its text. Each click builds a fresh ListPopupWindow over the current items.
 * Picking a row updates the index and text, closes the popup, and then tells the listener.
 */
package com.zaltenex.newclass.widget.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A text field that shows the picked item and opens the list of items below it when tapped.
 */
public class MaterialSpinner extends AppCompatTextView {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner spinner, int position, long id, T item);
    }

    private final List<Object> items = new ArrayList<>();
    /**
     * Raw type, so the listener's item type is not checked against the items.
     */
    private OnItemSelectedListener listener;
    /**
     * 0 both for the first item and when there are no items.
     */
    private int selectedIndex;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
    }

    /**
     * The items to pick from; the first is shown as picked.
     */
    @SafeVarargs
    public final <T> void setItems(T... items) {
        this.items.clear();
        this.items.addAll(Arrays.asList(items));
        selectedIndex = 0;
        // An empty list gives empty text; a null item shows as "null" through String.valueOf.
        setText(this.items.isEmpty() ? "" : String.valueOf(this.items.get(0)));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private void showList() {
        // With nothing to choose, no popup opens.
        if (items.isEmpty()) {
            return;
        }
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Index and text change before the listener runs, so getSelectedIndex already
                // returns the new position inside the callback.
                selectedIndex = position;
                setText(String.valueOf(items.get(position)));
                popup.dismiss();
                if (listener != null) {
                    // The id comes from ArrayAdapter, which returns the position as the id.
                    listener.onItemSelected(MaterialSpinner.this, position, id, items.get(position));
                }
            }
        });
        popup.show();
    }
}
