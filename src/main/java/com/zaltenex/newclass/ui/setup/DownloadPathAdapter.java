/*
 * Feeds a list widget one row per StorageInfo, showing its name, its free space and a marker on
 * the row whose path equals the selected path. The selection starts from the path saved in
 * StoragePrefs and is replaced through setSelectedPath, which redraws the rows; the list passed in
 * is read but never changed here.
 */
package com.zaltenex.newclass.ui.setup;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.storage.storage.StorageInfo;
import com.zaltenex.newclass.storage.storage.StoragePrefs;

import java.util.List;

/**
 * 下载路径选择列表的Adapter
 */

public class DownloadPathAdapter extends BaseAdapter {
    private Context context;
    private List<StorageInfo> downloadPaths;
    private LayoutInflater inflater;
    /**
     * Compared with equals against each StorageInfo path, so a null or empty value marks no row.
     */
    private String selectedPath;

    public DownloadPathAdapter(Context context, List<StorageInfo> downloadPaths) {
        this.context = context;
        this.downloadPaths = downloadPaths;
        this.inflater = LayoutInflater.from(context);
        this.selectedPath = StoragePrefs.getSavedPath(context);
    }

    public void setSelectedPath(String path) {
        selectedPath = path;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return downloadPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return downloadPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A view is inflated and its children cached in a ViewHolder tag only when no old row is
        // offered; a recycled row reuses its holder, and every field below is overwritten.
        if (convertView  == null) {
            convertView = inflater.inflate(R.layout.item_download_card_info, null);
            viewHolder = new ViewHolder();
            viewHolder.pathText = (TextView) convertView.findViewById(R.id.card_download_path_text);
            viewHolder.sizeText = (TextView) convertView.findViewById(R.id.card_current_download_size);
            viewHolder.selectedImage = (ImageView) convertView.findViewById(R.id.card_current_download_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        StorageInfo storageInfo = downloadPaths.get(position);
        // Free bytes are read through their string form and parsed, so text that is not a whole
        // number makes Long.valueOf throw NumberFormatException.
        long size = Long.valueOf(storageInfo.getFreeBytes().toString());
        String formatStr = Formatter.formatFileSize(context, size);
        viewHolder.pathText.setText(String.valueOf(storageInfo.getName()));
        viewHolder.sizeText.setText(context.getResources().getString(R.string.card_item_download_available, formatStr));

        if (!TextUtils.isEmpty(selectedPath) && selectedPath.equals(downloadPaths.get(position).getPath())) {
            viewHolder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            // The else branch is needed because a recycled row may still show the marker from its
            // earlier position; INVISIBLE keeps the marker's space so every row lines up.
            viewHolder.selectedImage.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView pathText;
        TextView sizeText;
        ImageView selectedImage;
    }
}
