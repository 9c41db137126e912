/*
 * Binds material download rows for a RecyclerView, choosing each row's icon, name, size or
 * progress text, status text and action label from the MaterialDetailItem's file format and state
 * and from the adapter's manageType. Row taps and action-label taps both go to one
 * OnItemActionListener, which receives the item stored in each view's tag during binding.
 * setManageType and setEditMode change how later binds draw rows, and setEditMode also clears
 * every item's selected flag. formatSizeText turns the downloaded byte count into KB or MB text
 * for the progress line.
 */
package com.zaltenex.newclass.ui.material;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBMaterialDetailInfo;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

public class MaterialDownloadManageListAdapter extends AbstractBaseRecycleViewAdapter<MaterialDetailItem> {

    private OnItemActionListener listener;
    /**
     * When true, binding shows each row's checkbox with the item's selected flag, and row taps
     * report edit mode to the listener.
     */
    private boolean editMode;
    /**
     * 0 draws download progress and actions from the item state; 1 draws every row as a finished
     * file with a view action.
     */
    private int manageType;

    public MaterialDownloadManageListAdapter(Context context) {
        super(context);
    }

    private View initItemLayoutInflater(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates DownloadItemViewHolder, so this check passes for every
        // row.
        if (holder instanceof DownloadItemViewHolder) {
            DownloadItemViewHolder itemHolder = (DownloadItemViewHolder) holder;
            MaterialDetailItem item = getItem(position);
            DBMaterialDetailInfo info = item.info;
            // Formats other than pdf and epub leave whatever icon the reused view already shows.
            if ("pdf".equals(info.getMaterialFileFormat())) {
                itemHolder.iconView.setImageResource(R.mipmap.icon_material_detail_pdf);
            } else if ("epub".equals(info.getMaterialFileFormat())) {
                itemHolder.iconView.setImageResource(R.mipmap.icon_material_detail_epub);
            }
            itemHolder.nameView.setText(info.getMaterialName());
            if (manageType == 0) {
                // Visibility and color are reset first because rows are reused and other branches
                // hide the status text or recolor it.
                itemHolder.stateView.setVisibility(View.VISIBLE);
                itemHolder.stateView.setTextColor(mContext.getResources().getColor(R.color.material_detail_download_state_color));
                // When isPaused() is false the row shows only the download label and full size;
                // otherwise the numeric state picks the labels: 3 shows speed and progress, 1 and
                // 2 show a waiting text, 4 shows a resume label in the button color, and 5 shows a
                // view label.
                if (item.isPaused()) {
                    switch (item.getState()) {
                        case 3:
                            itemHolder.actionView.setText("暂停");
                            if (item.getDownloadTask() != null) {
                                // The task's speed value is formatted with the platform file-size
                                // formatter and suffixed with /s.
                                String currentSize = Formatter.formatFileSize(mContext, item.getDownloadTask().speed) + "/s";
                                itemHolder.stateView.setText(currentSize);
                                // Progress reads as downloaded/total: the downloaded part comes
                                // from formatSizeText, whose unit is chosen from the file's total
                                // byte size, and the total is the stored size string.
                                String percent = formatSizeText(item.getDownloadTask().currentBytes, info.getSafeMaterialSizeByte()) + "/" + info.getMaterialStringSize();
                                itemHolder.percentView.setText(percent);
                            }
                            break;
                        case 1:
                        case 2:
                            itemHolder.actionView.setText("暂停");
                            itemHolder.stateView.setText("等待中");
                            if (item.getDownloadTask() != null) {
                                String percent1 = formatSizeText(item.getDownloadTask().currentBytes, info.getSafeMaterialSizeByte()) + "/" + info.getMaterialStringSize();
                                itemHolder.percentView.setText(percent1);
                            }
                            break;
                        case 4:
                            itemHolder.actionView.setText("继续");
                            itemHolder.stateView.setText("已暂停");
                            if (item.getDownloadTask() != null) {
                                String percent2 = formatSizeText(item.getDownloadTask().currentBytes, info.getSafeMaterialSizeByte()) + "/" + info.getMaterialStringSize();
                                itemHolder.percentView.setText(percent2);
                            }
                            itemHolder.stateView.setTextColor(mContext.getResources().getColor(R.color.common_btn_color));
                            break;
                        case 5:
                            itemHolder.actionView.setText("查看");
                            itemHolder.percentView.setText(info.getMaterialStringSize());
                            // INVISIBLE rather than GONE, so the row keeps the space the status
                            // text takes.
                            itemHolder.stateView.setVisibility(View.INVISIBLE);
                            break;
                    }
                } else {
                    itemHolder.actionView.setText("下载");
                    itemHolder.percentView.setText(info.getMaterialStringSize());
                    itemHolder.stateView.setVisibility(View.INVISIBLE);
                }
            } else if (manageType == 1) {
                itemHolder.actionView.setText("查看");
                itemHolder.percentView.setText(info.getMaterialStringSize());
                itemHolder.stateView.setVisibility(View.INVISIBLE);
            }

            // Checkbox state comes from item.selected, which setEditMode clears on each mode
            // change.
            if (editMode) {
                itemHolder.checkBox.setVisibility(View.VISIBLE);
                itemHolder.checkBox.setChecked(item.selected);

            } else {
                itemHolder.checkBox.setVisibility(View.GONE);
            }

            // Both tags hold the bound item so the click listeners installed in
            // DownloadItemViewHolder return the row's current item even after the holder is reused
            // for another position.
            itemHolder.itemView.setTag(item);
            itemHolder.actionView.setTag(item);
            // The extra label shows only when the material's user type is 2.
            itemHolder.useTypeView.setVisibility(info.getUserType() == 2 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadItemViewHolder(initItemLayoutInflater(parent, R.layout.item_material_detail_layout));
    }


    public void setManageType(int manageType) {
        this.manageType = manageType;
    }

    /**
     * Clears selected on every item in mDatas but does not notify the adapter, so rows show the
     * new mode on their next bind.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        for (MaterialDetailItem item : mDatas) {
            item.selected = false;
        }
    }

    /**
     * Looks up the row views once, and installs the two click listeners a single time because they
     * read the item from the view tags set in onBindViewHolder rather than capturing it.
     */
    class DownloadItemViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public ImageView iconView;
        public TextView nameView, percentView, stateView, actionView;

        TextView useTypeView;

        public DownloadItemViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_material_detail_cb_select);
            iconView = (ImageView) itemView.findViewById(R.id.item_material_detail_img_view);
            nameView = (TextView) itemView.findViewById(R.id.item_material_detail_name_view);
            percentView = (TextView) itemView.findViewById(R.id.item_material_detail_download_percent_view);
            stateView = (TextView) itemView.findViewById(R.id.item_material_detail_download_state_view);
            actionView = (TextView) itemView.findViewById(R.id.item_material_detail_download_func_view);
            useTypeView = (TextView) itemView.findViewById(R.id.item_material_detail_use_type);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing happens if no listener has been set; the current editMode is passed
                    // along with the tagged item.
                    if (listener != null) {
                        listener.onItemClick(editMode, (MaterialDetailItem) itemView.getTag());
                    }
                }
            });

            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onFuncClick((MaterialDetailItem) actionView.getTag());
                    }
                }
            });
        }
    }

    /**
     * The unit is chosen from the total, not the current count: totals above 104857.6 bytes (one
     * tenth of 1024*1024) use MB, others KB, always with one decimal. Example: total 5,242,880 and
     * current 1,572,864 give 1.5MB; total 51,200 and current 25,600 give 25.0KB.
     */
    private String formatSizeText(long currentBytes, long totalBytes) {
        //最后需要格式化为KB,MB
        float temp;
        String result;
        if (totalBytes > 104857.6) {
            temp = currentBytes / (1024f * 1024f);
            result = String.format("%.1f", temp) + "MB";
        } else {
            temp = currentBytes / 1024f;
            result = String.format("%.1f", temp) + "KB";
        }
        return result;
    }

    /**
     * Callbacks for row taps and action-label taps, each receiving the item bound to that row.
     */
    public interface OnItemActionListener {
        void onItemClick(boolean selectMode, MaterialDetailItem item);

        void onFuncClick(MaterialDetailItem item);
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }
}
