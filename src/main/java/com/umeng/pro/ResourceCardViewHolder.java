/*
 * Shows a CSPro resource's name and passes the resource to an OnResourceClickListener on tap. The
 * click handler is set once in the constructor and reads the resource field when clicked, so it
 * delivers whatever bindData stored last.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.cspro.entity.CSProResource;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Card of one CSPro resource; a tap hands the bound resource to the listener.
 */
public class ResourceCardViewHolder extends BaseItemViewHolder<ResourceCardItem> {

    public interface OnResourceClickListener {
        void onResourceClick(CSProResource resource);
    }

    private final TextView nameView;
    private CSProResource resource;

    public ResourceCardViewHolder(View itemView, final OnResourceClickListener listener) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_resource_name);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    // resource can be null here: before any bind, or when the bound item had none.
                    listener.onResourceClick(resource);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void bindData(Context context, ResourceCardItem data, int position) {
        resource = data.resource;
        // A missing resource clears the name instead of keeping the previous row's text.
        nameView.setText(resource != null ? resource.resourceName : null);
    }
}
