/*
 * Shows consultation contacts in a RecyclerView. Rows are inflated from a layout id the caller
 * sets, and ConsultationViewHolder fills in the name. In status mode 1 the holder also shows a
 * label, color and background chosen from the item's unread flag and online status. After each
 * bind, the row at selectedPosition is marked checked, which selects the root view, recolors the
 * name and shows the avatar. setLayoutId has to be called before any view is created.
 */
package com.umeng.pro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.widget.base.BaseRecyclerAdapter;

public class ConsultationAdapter extends BaseRecyclerAdapter<ConsultationItem> {

    /**
     * Defaults to 0, which is not a valid layout resource, so inflation needs it set first.
     */
    private int layoutId;
    /**
     * Only 1 turns on the status label; any other value leaves the status view as the layout
     * defines it.
     */
    private int statusMode;

    public void setStatusMode(int statusMode) {
        this.statusMode = statusMode;
    }

    /**
     * Defaults to 0, so the first row is checked until set; it is applied only while binding, so
     * rows already on screen change only when rebound.
     */
    private int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(layoutId, parent, false);
        ConsultationViewHolder holder = new ConsultationViewHolder(view);
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, ConsultationItem data) {
        if (holder instanceof ConsultationViewHolder) {
            ConsultationViewHolder consultationViewHolder = (ConsultationViewHolder) holder;
            consultationViewHolder.bind(position, data, statusMode);
            // bind resets the checked state first, so a recycled holder never keeps a stale check.
            if (position == selectedPosition) {
                //当前选择的item等于position
                consultationViewHolder.setChecked(true);
            }

        }
    }


    public static class ConsultationViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootView;
        private ImageView redDot;
        private ImageView avatar;
        private TextView nameView;
        private TextView statusView;
        private View divider;
        /**
         * Read by setChecked to pick the unchecked name color; bind sets it to false for items
         * shown as offline.
         */
        private boolean online = true;


        public ConsultationViewHolder(View itemView) {
            super(itemView);
            rootView = (RelativeLayout) itemView.findViewById(R.id.rootView);
            avatar = (ImageView) itemView.findViewById(R.id.lc_listitem_im_user_icon);
            nameView = (TextView) itemView.findViewById(R.id.lc_listitem_im_user_name);
            statusView = (TextView) itemView.findViewById(R.id.lc_listitem_im_user_status);
            divider = itemView.findViewById(R.id.lc_listitem_im__user_divider);
            redDot = (ImageView) itemView.findViewById(R.id.lc_p_consultation_red_dot);
        }

        /**
         * Checked uses text color 2; unchecked uses color 3 when not online, otherwise color 1;
         * the avatar is visible only while checked.
         */
        public void setChecked(boolean isChecked) {
            rootView.setSelected(isChecked);
            if (isChecked) {
                nameView.setTextColor(itemView.getContext().getResources().getColor(R.color.lc_text_color2));
            } else {
                if (!online) {
                    nameView.setTextColor(itemView.getContext().getResources().getColor(R.color.lc_text_color3));
                } else {
                    nameView.setTextColor(itemView.getContext().getResources().getColor(R.color.lc_text_color1));
                }
            }
            if (avatar != null) {
                avatar.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        }

        public void bind(int position, ConsultationItem item, int statusMode) {
            setChecked(false);
            nameView.setText(item.getName());
            // Overrides the color setChecked(false) just applied, so every row starts with color 1
            // before the status branch.
            nameView.setTextColor(itemView.getContext().getResources().getColor(R.color.lc_text_color1));

            if (statusMode == 1) {
                String statusText;
                int textColor;
                int bgDrawableRes;
                // The red dot is optional in the layout and hidden first, so recycled rows only
                // show it for unread items.
                if (redDot != null) {
                    redDot.setVisibility(View.GONE);
                }
                // Unread takes priority over status, so an unread offline item shows the unread
                // label, not the leave-message one.
                if (item.isUnread()) {
                    //未读
                    statusText = "未读";
                    textColor = 0xffC02D2D;
                    bgDrawableRes = R.drawable.lc_im_unread_bg_1;
                    if (redDot != null) {
                        redDot.setVisibility(View.VISIBLE);
                    }
                } else if (item.getStatus() == UserStatus.ONLINE) {
                    statusText = "咨询";
                    textColor = 0xff33B169;
                    bgDrawableRes = R.drawable.lc_im_unread_bg_2;
                } else {
                    statusText = "留言";
                    textColor = 0xffEF7438;
                    bgDrawableRes = R.drawable.lc_im_unread_bg_3;
                    online = false;
                    // Offline rows get a suffix asking the user to leave a message, and a muted
                    // name color.
                    nameView.setText(item.getName() + "（离线，请留言）");
                    nameView.setTextColor(itemView.getContext().getResources().getColor(R.color.lc_text_color3));
                }

                statusView.setText(statusText);
                statusView.setTextColor(textColor);
                statusView.setBackgroundResource(bgDrawableRes);
            }

            if (divider != null) {
                // The first row has no divider above it.
                divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }

        }
    }
}
