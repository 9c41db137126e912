/*
 * Binds each saved address to a list row and forwards row actions to a single listener set by the
 * hosting screen. Binding masks the phone number, joins the comma-separated region text in front
 * of the street address and shows the default flag in a checkbox. Because row views are recycled,
 * every bind sets text, checked state, enabled state, visibility and click listeners again rather
 * than relying on earlier values. When the request type set from outside is 1, the default and
 * delete controls are hidden.
 */
package com.zaltenex.newclass.address;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.UserAddressDetailBean;
import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UserAddressManListAdapter extends AbstractBaseRecycleViewAdapter<UserAddressDetailBean> {

    /**
     * Read at bind time, so set it before rows are bound; 1 hides the default and delete controls.
     */
    private int requestType;
    /**
     * May be null; every click handler checks it and drops the action when it is absent.
     */
    private OnAddressActionListener actionListener;

    public UserAddressManListAdapter(Context context) {
        super(context);
    }

    private View initItemLayoutInflater(ViewGroup parent, int layout) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params from the item XML apply.
        return LayoutInflater.from(parent.getContext()).inflate(
                layout, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Always true for holders from onCreateViewHolder, which only creates AddressViewHolder.
        if (holder instanceof AddressViewHolder) {
            final AddressViewHolder viewHolder = (AddressViewHolder) holder;
            final UserAddressDetailBean addressBean = getItem(position);
            viewHolder.nameView.setText(addressBean.name);
            String phoneNum = addressBean.mobile;
            // mask the middle four digits of an 11-digit mobile number
            if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
                // Example: 12345678901 becomes 123****8901, keeping the first three and last four
                // digits.
                phoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum.length());
                viewHolder.phoneView.setText(phoneNum);
            } else {
                // Any other length, or an empty number, shows nothing; setting empty text also
                // clears a recycled row's old number.
                viewHolder.phoneView.setText("");
            }

            // addressDetail must be non-null; its comma-separated parts are joined with no
            // separator, so "A,B,C" followed by address "D" displays "ABCD".
            String[] addressTips = addressBean.addressDetail.split(",");
            StringBuilder tip = new StringBuilder();
            for (String str : addressTips) {
                tip.append(str);
            }
            viewHolder.detailView.setText(tip.toString() + addressBean.address);

            // Status 1 marks the default row, shown checked and disabled so the user cannot
            // uncheck it; other rows stay enabled so one can be chosen.
            if (addressBean.status == 1) {
                viewHolder.defaultCheckBox.setChecked(true);
                viewHolder.defaultCheckBox.setEnabled(false);
            } else {
                viewHolder.defaultCheckBox.setChecked(false);
                viewHolder.defaultCheckBox.setEnabled(true);
            }

            viewHolder.defaultCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A CheckBox toggles itself before its click listener runs, so isChecked is
                    // already the new state; only a fresh check is reported, and the box stays
                    // checked until the list reloads.
                    if (actionListener != null && viewHolder.defaultCheckBox.isChecked()) {
                        actionListener.onDefaultChanged(addressBean, true);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            viewHolder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onEditClick(addressBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onDeleteClick(addressBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Row taps are always forwarded, and the listener decides whether the current
                    // mode uses them.
                    if (actionListener != null) {
                        actionListener.onItemClick(addressBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // request type 1 is picking mode: default and delete controls are hidden
            if (requestType == 1) {
                // INVISIBLE rather than GONE keeps the row layout the same in both modes.
                viewHolder.defaultCheckBox.setVisibility(View.INVISIBLE);
                viewHolder.deleteView.setVisibility(View.INVISIBLE);
            } else {
                // Both branches set visibility so a recycled row never keeps state from an earlier
                // bind.
                viewHolder.defaultCheckBox.setVisibility(View.VISIBLE);
                viewHolder.deleteView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(initItemLayoutInflater(parent, R.layout.order_item_address_man_list_layout));
    }

    /**
     * onDefaultChanged is only ever called with true by this adapter.
     */
    public interface OnAddressActionListener {
        void onEditClick(UserAddressDetailBean addressBean);

        void onDefaultChanged(UserAddressDetailBean addressBean, boolean newState);

        void onDeleteClick(UserAddressDetailBean addressBean);

        void onItemClick(UserAddressDetailBean addressBean);
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setActionListener(OnAddressActionListener listener) {
        actionListener = listener;
    }

    /**
     * Holds a row's child views, looked up once when the row is created so later binds skip
     * findViewById.
     */
    private class AddressViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView phoneView;
        private TextView detailView;
        private CheckBox defaultCheckBox;
        private View deleteView;
        private View editView;

        public AddressViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.item_user_address_name_view);
            phoneView = itemView.findViewById(R.id.item_user_address_phone_view);
            detailView = itemView.findViewById(R.id.item_user_address_detail_add_view);
            defaultCheckBox = itemView.findViewById(R.id.item_user_address_default_add_chx);
            deleteView = itemView.findViewById(R.id.item_user_address_delete_view);
            editView = itemView.findViewById(R.id.item_user_address_edit_view);

        }
    }
}
