/*
 * Lists an array of option strings as check boxes and keeps the chosen ones as 1-based option
 * numbers in selectedOptions. getView binds each recycled box to its position and detaches the
 * listener while it sets the checked state. onCheckedChanged then adds or removes the number,
 * passes the live list to the listener and reports the click to the analytics helper.
 * getSelectedOptions sorts that same list in place before returning it.
 */
package com.zaltenex.newclass.studycenter.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.cs.crazyschool.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;

public class OptionCheckAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

    private Context context;
    private String[] options;
    /**
     * Holds option numbers equal to position plus one; checking the third option stores 3.
     */
    private ArrayList<Integer> selectedOptions;
    private OnSelectionChangedListener listener;

    public OptionCheckAdapter(Context context, String[] options) {
        this.context = context;
        this.options = options;
        this.selectedOptions = new ArrayList<Integer>();
    }

    public ArrayList<Integer> getSelectedOptions() {
        // Sorting in place also reorders the list the listener was handed, since both are the same
        // object.
        Collections.sort(selectedOptions);
        return selectedOptions;
    }


    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public String getItem(int position) {
        return options[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_commit_q_bug, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.chtv_option);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.checkBox.setText(getItem(position));
        // Without detaching first, setChecked on a recycled box would call onCheckedChanged and
        // add or remove a number for the wrong option.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(selectedOptions.contains(position + 1));
        viewHolder.checkBox.setOnCheckedChangeListener(this);
        // Stores the bound position so onCheckedChanged can map the box back to its option number.
        viewHolder.position = position;
        return convertView;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the holder from the button's tag to find which option changed.
        ViewHolder viewHolder = (ViewHolder) buttonView.getTag();
        if (isChecked) {
            selectedOptions.add(viewHolder.position + 1);

        } else {
            // Integer.valueOf makes remove delete the matching value; passing a plain int would
            // call remove(int) and delete by index instead.
            selectedOptions.remove(Integer.valueOf(viewHolder.position + 1));
        }
        if (listener != null) {
            // The listener gets the adapter's own list rather than a snapshot, so later changes
            // show through it.
            listener.onSelectionChanged(selectedOptions);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    static class ViewHolder {
        AppCompatCheckBox checkBox;
        int position;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(ArrayList<Integer> selections);
    }
}
