package com.cs.crazyschool.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.HqPopupWindow;

/**
 * Course list filter shown under the title bar: one course type and one tag. Confirm hands the
 * type's query name and the tag's position (0 is every tag) to the listener and closes the popup;
 * the choice stays checked for the next showing.
 */
public class FilterPopupWindow extends HqPopupWindow {

    public interface OnConfirmListener {
        void onConfirm(String category, int filterIndex);
    }

    private final RadioGroup typeGroup;
    private final RadioGroup tagGroup;
    private final String[] typeValues;

    public FilterPopupWindow(Context context, final OnConfirmListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.cs_popup_course_filter, null);
        typeGroup = (RadioGroup) view.findViewById(R.id.rg_course_type);
        tagGroup = (RadioGroup) view.findViewById(R.id.rg_course_tag);
        typeValues = context.getResources().getStringArray(R.array.cs_course_filter_type_values);
        addOptions(context, typeGroup, context.getResources().getStringArray(R.array.cs_course_filter_type_names));
        addOptions(context, tagGroup, context.getResources().getStringArray(R.array.cs_course_filter_tags));
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = typeGroup.indexOfChild(typeGroup.findViewById(typeGroup.getCheckedRadioButtonId()));
                int tag = tagGroup.indexOfChild(tagGroup.findViewById(tagGroup.getCheckedRadioButtonId()));
                dismiss();
                if (listener != null) {
                    listener.onConfirm(typeValues[type], tag);
                }
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * One radio button per name, the first checked.
     */
    private static void addOptions(Context context, RadioGroup group, String[] names) {
        for (String name : names) {
            RadioButton button = new RadioButton(context);
            button.setId(View.generateViewId());
            button.setText(name);
            group.addView(button);
        }
        group.check(group.getChildAt(0).getId());
    }

    public void showBelow(View anchor) {
        showAsDropDown(anchor);
    }
}
