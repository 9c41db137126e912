/*
 * Binds each material row of a RecyclerView list: the file-format icon, the name, a user-type
 * badge, speed or progress text, and an action button whose label and style follow the item's
 * download state. onBindViewHolder reads the item's DBMaterialDetailInfo and its download task,
 * then tags the row and its button with the item. The view holder's click listeners read that tag
 * back and pass it, with the adapter's current editMode, to the registered
 * OnMaterialItemActionListener. setEditMode clears every item's selection, and formatSize picks MB
 * or KB from the total size.
 */
package com.zaltenex.newclass.ui.material;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBMaterialDetailInfo;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;

public class MaterialDetailListAdapter extends AbstractBaseRecycleViewAdapter<MaterialDetailItem> {
    /**
     * Read at bind time to show or hide the checkboxes, and at click time by the holder's
     * listeners; changing it does not redraw rows by itself.
     */
    private boolean editMode;
    /**
     * May stay null; both click listeners check for null and then only pass the click to the
     * analytics helper.
     */
    private OnMaterialItemActionListener listener;

    /**
     * Both callbacks get the edit mode at the moment of the click and the item from the clicked
     * view's tag, so the item is whatever was last bound to that holder.
     */
    public interface OnMaterialItemActionListener{
        void onItemClick(boolean editMode, MaterialDetailItem item);

        void onFuncClick(boolean editMode, MaterialDetailItem item);
    }

    public MaterialDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any other holder type is left untouched.
        if (holder instanceof MaterialDetailViewHolder) {
            MaterialDetailViewHolder viewHolder = (MaterialDetailViewHolder) holder;
            MaterialDetailItem item = getItem(position);
            // A null item leaves the holder showing what it last displayed, since nothing below
            // runs.
            if (item == null) {
                return;
            }

            DBMaterialDetailInfo info = item.info;

            // Only "pdf" and "epub" set an icon; for any other format the icon view keeps its
            // current image.
            if ("pdf".equals(info.getMaterialFileFormat())) {
                viewHolder.iconView.setImageResource(R.mipmap.icon_material_detail_pdf);
            } else if ("epub".equals(info.getMaterialFileFormat())) {
                viewHolder.iconView.setImageResource(R.mipmap.icon_material_detail_epub);
            }

            // 资料名称
            viewHolder.nameView.setText(info.getMaterialName());

            // Visibility and colour are reset on every bind because the paused branch recolours
            // this view and the complete and not-started branches hide it; a recycled holder would
            // otherwise keep those settings.
            viewHolder.stateView.setVisibility(View.VISIBLE);
            viewHolder.stateView.setTextColor(mContext.getResources().getColor(R.color.material_detail_download_state_color));

            // The badge shows only for user type 2.
            viewHolder.useTypeView.setVisibility(info.getUserType() == 2 ? View.VISIBLE : View.GONE);

            // 绑定按钮状态
            if (item.isPaused()) {
                // This switch runs only when isPaused() returns true: states 1 and 2 show a
                // waiting label, 3 shows the speed, 4 a resume label and 5 the view button; any
                // other state sets nothing and keeps the previous row's text.
                switch (item.getState()) {
                    case 1:
                    case 2:
                    {
                        viewHolder.funcView.setText("暂停");
                        viewHolder.funcView.setBackgroundResource(R.drawable.selector_material_download_btn);
                        viewHolder.funcView.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.common_btn_color));

                        viewHolder.stateView.setText("等待中");
                        if (item.getDownloadTask() != null) {
                            // The downloaded bytes are formatted with the unit chosen from the
                            // full size and followed by the item's size string, e.g. 1,572,864
                            // bytes of a 3 MB file gives "1.5MB/" and then
                            // getMaterialStringSize().
                            String stateInfo = formatSize(item.getDownloadTask().currentBytes, info.getSafeMaterialSizeByte()) + "/" + info.getMaterialStringSize();
                            viewHolder.percentView.setText(stateInfo);
                        }
                    }
                    break;
                    case 3: // download
                    {
                        viewHolder.funcView.setText("暂停");
                        viewHolder.funcView.setBackgroundResource(R.drawable.selector_material_download_btn);
                        viewHolder.funcView.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.common_btn_color));

                        if (item.getDownloadTask() != null) {
                            // 下载速度
                            String state = Formatter.formatFileSize(mContext, item.getDownloadTask().speed) + "/s";
                            viewHolder.stateView.setText(state);

                            // 文件尺寸
                            String stateInfo = formatSize(item.getDownloadTask().currentBytes, info.getSafeMaterialSizeByte()) + "/" + info.getMaterialStringSize();
                            viewHolder.percentView.setText(stateInfo);
                        }
                    }
                    break;
                    case 4: // pause
                    {
                        viewHolder.funcView.setText("继续");
                        viewHolder.funcView.setBackgroundResource(R.drawable.selector_material_download_btn);
                        viewHolder.funcView.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.common_btn_color));

                        viewHolder.stateView.setText("已暂停");

                        if (item.getDownloadTask() != null) {
                            String sizeText = formatSize(item.getDownloadTask().currentBytes, info.getSafeMaterialSizeByte()) + "/" + info.getMaterialStringSize();
                            viewHolder.percentView.setText(sizeText);
                        }
                        // Only this state recolours the status text; the reset before the switch
                        // restores the default on the next bind.
                        viewHolder.stateView.setTextColor(mContext.getResources().getColor(R.color.common_btn_color));
                    }
                    break;
                    case 5: // complete
                    {
                        viewHolder.funcView.setText("查看");
                        viewHolder.funcView.setBackgroundResource(R.drawable.selector_material_view_btn);
                        // The complete state uses its own background with white text, unlike the
                        // common button colour of the other states.
                        viewHolder.funcView.setTextColor(Color.WHITE);

                        viewHolder.percentView.setText(info.getMaterialStringSize());
                        viewHolder.stateView.setVisibility(View.GONE);
                    }
                    break;
                }

            } else {
                // When isPaused() returns false the row shows the start-download button and the
                // full size string, with no status text.
                viewHolder.funcView.setText("下载");
                viewHolder.funcView.setBackgroundResource(R.drawable.selector_material_download_btn);
                viewHolder.funcView.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.common_btn_color));

                viewHolder.percentView.setText(info.getMaterialStringSize());
                viewHolder.stateView.setVisibility(View.GONE);
            }

            // In edit mode the checkbox appears only for items whose isPaused() is false, and it
            // mirrors item.selected; outside edit mode it is always hidden.
            if (editMode) {
                if (item.isPaused()) {
                    viewHolder.checkBox.setVisibility(View.GONE);
                } else {
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                    viewHolder.checkBox.setChecked(item.selected);
                }
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
            }

            // Both tags are read back by the holder's click listeners, so they must be set on
            // every bind to point at the current item.
            viewHolder.itemView.setTag(item);
            viewHolder.funcView.setTag(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        return new MaterialDetailViewHolder(initItemLayoutInflater(parent, R.layout.item_material_detail_layout));
    }

    private View initItemLayoutInflater(ViewGroup parent, @LayoutRes int id) {
        // Passing parent with attachToRoot false gives the view RecyclerView-style LayoutParams
        // without adding it; RecyclerView attaches it itself.
        return LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
    }

    public void setListener(OnMaterialItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Clears selected on every item in mDatas but does not notify the adapter, so the caller must
     * refresh before the new mode and cleared checkboxes appear.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        Iterator<MaterialDetailItem> iterator = mDatas.iterator();
        while (iterator.hasNext()) {
            MaterialDetailItem item = iterator.next();
            item.selected = false;
        }
    }

    /**
     * The unit is chosen from total, not v: above 104857.6 bytes (0.1 MB) v is shown in MB with
     * one decimal, otherwise in KB. For total 5,000,000 and v 2,621,440 the result is "2.5MB"; for
     * total 80,000 and v 40,960 it is "40.0KB". String.format uses the default locale, so the
     * decimal separator may be a comma.
     */
    private String formatSize(long v, long total) {
        String formated = null;
        if (total > 104857.6) {
            formated = String.format("%.1f", v / (1024.0f * 1024)) + "MB";
        } else {
            formated = String.format("%.1f", v / 1024.0f) + "KB";
        }
        return formated;
    }

    /**
     * An inner, non-static class, so its listeners can read the adapter's listener and editMode
     * fields at click time.
     */
    class MaterialDetailViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public ImageView iconView;
        public TextView nameView;
        public TextView percentView;
        public TextView stateView;
        public TextView funcView;
        TextView useTypeView;

        public MaterialDetailViewHolder(final View itemView) {
            super(itemView);

            checkBox = (CheckBox) itemView.findViewById(R.id.item_material_detail_cb_select);
            iconView = (ImageView) itemView.findViewById(R.id.item_material_detail_img_view);
            nameView = (TextView) itemView.findViewById(R.id.item_material_detail_name_view);
            percentView = (TextView) itemView.findViewById(R.id.item_material_detail_download_percent_view);
            stateView = (TextView) itemView.findViewById(R.id.item_material_detail_download_state_view);
            funcView = (TextView) itemView.findViewById(R.id.item_material_detail_download_func_view);
            useTypeView = (TextView) itemView.findViewById(R.id.item_material_detail_use_type);

            // Listeners are attached once per holder and find the item through the tag set in
            // onBindViewHolder, so they stay correct when the holder is reused.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(editMode, (MaterialDetailItem) itemView.getTag());
                    }
                    // The analytics call runs on every click, even when no listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            funcView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFuncClick(editMode, (MaterialDetailItem) funcView.getTag());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
