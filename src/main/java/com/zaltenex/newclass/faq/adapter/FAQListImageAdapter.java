/*
 * Feeds a grid of FAQ images from a list of URL strings, loading each with Glide into a square
 * cell with a placeholder and center crop. setData normalises the strings before storing them, and
 * tapping a cell opens the image viewer on the whole list at that cell's index.
 */
package com.zaltenex.newclass.faq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AbstractBaseAdapter;
import com.zaltenex.newclass.ui.imageviewer.ImageViewerActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zaltenex.newclass.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FAQListImageAdapter extends AbstractBaseAdapter<String> {

    public FAQListImageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder = null;
        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_square_gridview, null);
            holder.imageView = convertView.findViewById(R.id.iv_image);
            // The listener is made only for new cells; reused cells keep theirs and read the index
            // from the tag.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    mContext.startActivity(ImageViewerActivity.createImagesIntentAt(mContext, getDatas(), (int) v.getTag(R.id.iv_image)));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The holder is stored as the view's tag, so a reused convertView finds its image view
            // without another lookup.
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder)convertView.getTag();
        }
        // The click reads the position bound last, so a recycled convertView opens its own image.
        holder.imageView.setTag(R.id.iv_image, position);
        com.bumptech.glide.DrawableRequestBuilder drawableRequestBuilder = Glide.with(mContext)
                .load(getItem(position));
        drawableRequestBuilder.placeholder(R.mipmap.faq_default_img);
        drawableRequestBuilder.centerCrop();
        drawableRequestBuilder.into(holder.imageView);
        return convertView;
    }

    private class ImageViewHolder {
        ImageView imageView;
    }

    @Override
    public void setData(List<String> datas) {
        // A null input stays null and is passed on as is. Each entry is HTML-unescaped and, when
        // wrapped in double quotes, stripped of them, so a quoted "a.jpg" becomes a.jpg.
        List<String> destList = null;
        if (datas != null) {
            destList = new ArrayList<>(datas.size());
            for (String url : datas) {
                String fUrl = StringUtils.unescapeHtml(url);
                if (fUrl.startsWith("\"") && fUrl.endsWith("\"")) {
                    fUrl = fUrl.substring(1, fUrl.length() - 1);
                }
                destList.add(fUrl);
            }
        }
        super.setData(destList);
    }
}
