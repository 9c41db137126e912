/*
 * Recycler adapter for IM users whose rows are inflated from a layout id the caller supplies and
 * are filled by a private view holder. Binding shows the nickname and a status badge chosen from
 * the user's enabled flag and status code. It also shows a divider, which is hidden on the first
 * row.
 */
package com.zaltenex.liveclass.widget.im;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltenex.ghost.widget.adapter.RecyclerAdapter;
import com.zaltenex.im.ImUserInfo;
import com.zaltenex.liveclass.R;

public class UserListAdapter extends RecyclerAdapter<ImUserInfo> {
    /**
     * Must be set before the first view holder is created; the same layout is used for every row.
     */
    private int itemLayoutId;

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(itemLayoutId, viewGroup, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int i, ImUserInfo userInfo) {
        // Only holders created by this adapter are bound; any other holder is left as it is.
        if (viewHolder instanceof UserViewHolder) {
            ((UserViewHolder) viewHolder).bind(i, userInfo);
        }
    }

    private static class UserViewHolder extends RecyclerView.ViewHolder {
        private ImageView userIcon;
        private TextView userName;
        private TextView userStatus;
        private View userDivider;

        public UserViewHolder(View itemView) {
            super(itemView);

            userIcon = (ImageView) itemView.findViewById(R.id.lc_listitem_im_user_icon);
            userName = (TextView) itemView.findViewById(R.id.lc_listitem_im_user_name);
            userStatus = (TextView) itemView.findViewById(R.id.lc_listitem_im_user_status);
            // The divider view may be absent from the item layout, which is why bind checks it for
            // null.
            userDivider = itemView.findViewById(R.id.lc_listitem_im__user_divider);
        }

        public void bind(int index, final ImUserInfo item) {
            userName.setText(item.getNickName());

            String statusText;
            int statusTextColor, statusBackgroundRes;

            // Enabled users get the unread badge whatever their status. Otherwise, status 1 gives
            // the consult badge, and any other status, including 0, gives the message badge. The
            // text, text color and background all come from the same branch.
            if (item.isEnabled()) {
                // 未读
                statusText = "未读";
                statusTextColor = 0xFFC02D2D;
                statusBackgroundRes = R.drawable.lc_im_unread_bg_1;
            } else {
                if (item.getStatus() == 1) {
                    // 咨询
                    statusText = "咨询";
                    statusTextColor = 0xFF33B169;
                    statusBackgroundRes = R.drawable.lc_im_unread_bg_2;
                } else {
                    // 留言
                    statusText = "留言";
                    statusTextColor = 0xFFEF7438;
                    statusBackgroundRes = R.drawable.lc_im_unread_bg_3;
                }
            }
            userStatus.setText(statusText);
            userStatus.setTextColor(statusTextColor);
            userStatus.setBackgroundResource(statusBackgroundRes);

            if (userDivider != null) {
                // The row at index 0 has no divider, so dividers appear only between rows.
                userDivider.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }
}
