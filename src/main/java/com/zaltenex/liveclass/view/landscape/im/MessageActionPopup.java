/*
 * A wrap-content popup holding a single copy action. Clicks on the inflated copy text view go
 * through onClick to the registered ActionCallback. The callback may be replaced at any time, and
 * without one the click does nothing.
 */
package com.zaltenex.liveclass.view.landscape.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltenex.liveclass.LiveClassResources;

/**
 * Action popup menu
 */

public class MessageActionPopup extends PopupWindow implements View.OnClickListener {
    private ActionCallback listener;

    public interface ActionCallback {
        /** Click copy */
        void onCopy();
    }

    public MessageActionPopup(Context context) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The null root means the layout's root params are not resolved against a parent, so the
        // popup's WRAP_CONTENT size governs.
        View contentView = LayoutInflater.from(context).inflate(
                LiveClassResources.LayoutIds.lc_message_action_popup, null, false);
        setContentView(contentView);

        TextView first = (TextView) contentView.findViewById(LiveClassResources.IdRes.lc_message_action_copy);
        first.setClickable(true);
        first.setOnClickListener(this);
    }

    public void setCallback(ActionCallback callback) {
        listener = callback;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The id check keeps onCopy limited to the copy view, even though this listener could be
        // attached elsewhere.
        if (id == LiveClassResources.IdRes.lc_message_action_copy) {
            notifyCallback();
        }
    }

    private void notifyCallback() {
        if (listener != null) {
            listener.onCopy();
        }
    }
}
