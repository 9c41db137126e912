/*
 * Lays out article images, each cell being a LinearLayout wrapping an ImageView built in code. A
 * single image is sized from its own aspect ratio, with the longer side at 200dp. Its final size
 * is reported through SizeChangeListener, and it is loaded with FitCenter. Two or more images
 * become square cells sized from the screen width and loaded with CenterCrop. Tapping any image
 * opens the image viewer with every URL, starting at the tapped one.
 */
package com.zaltenex.newclass.discover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleImage;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.RoundedCornersTransformation;
import com.lorlanex.android.service.RouterNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class DiscoverShortPicListAdapter extends RecyclerView.Adapter<DiscoverShortPicListAdapter.ImageViewHolder> {
    private Context context;
    /**
     * The adapter's own list, cleared and refilled by setImages rather than replaced.
     */
    private List<ArticleImage> imageList = new ArrayList<>();
    /**
     * 2dp converted to pixels, used only as the size argument of cornerTransform.
     */
    private int spacing;
    private RoundedCornersTransformation cornerTransform;

    /**
     * Optional; notified only in the single-image case, after the cell size has been computed.
     */
    private SizeChangeListener sizeListener = null;

    public interface SizeChangeListener {
        void onSizeChanged(int w, int h);
    }

    public DiscoverShortPicListAdapter(Context context) {
        this.context = context;
        spacing = DensityUtils.dp2px(context, 2.0F);
        cornerTransform = new RoundedCornersTransformation(
                this.context, spacing, 0);
    }

    @Override
    public int getItemCount() {
        return imageList == null ? 0 : imageList.size();
    }

    /**
     * A null argument just empties the list; this method sends no adapter notification.
     */
    public void setImages(List<ArticleImage> imageList) {
        this.imageList.clear();
        if (imageList != null) {
            this.imageList.addAll(imageList);
        }
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The container starts as WRAP_CONTENT; onBindViewHolder then overwrites its width and
        // height on every bind.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageViewHolder viewHolder = new ImageViewHolder(linearLayout);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        if (getItemCount() == 1) {
            ArticleImage articleImage = imageList.get(position);
            int width = articleImage.getWidth();
            int height = articleImage.getHeight();
            // For a zero or negative dimension only a warning is logged: no size is set or
            // reported and no image is loaded, but the click listener below is still attached.
            if (width <= 0 || height <= 0) {
                AppLogger.warn(this, "onBindViewHolder: Image width or height invalid.");
            } else {
                RecyclerView.LayoutParams layoutParams;
                // Landscape: width is fixed at 200dp and height is scaled to keep the ratio.
                // Example with 200dp = 600px: a 1200x800 image gives height 800 / (1200 / 600) =
                // 400, so the cell is 600x400.
                if (width > height) {
                    layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    layoutParams.width = DensityUtils.dp2px(context, 200.0F);
                    layoutParams.height = (int) ((double) height / ((double) width * 1.0 / (double) layoutParams.width));
                    holder.itemView.setLayoutParams(layoutParams);
                    if (sizeListener != null) {
                        //在子控件中获取图片的大小并监听到父控件
                        sizeListener.onSizeChanged(layoutParams.width, layoutParams.height);
                    }
                } else {
                    // Portrait or square: height is fixed at 200dp. Example with 200dp = 600px: a
                    // 600x900 image gives width 600 / (900 / 600) = 400, and a square image gives
                    // 600x600.
                    layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 200.0F);
                    layoutParams.width = (int) ((double) width / ((double) height * 1.0 / (double) layoutParams.height));
                    holder.itemView.setLayoutParams(layoutParams);
                    if (sizeListener != null) {
                        //在子控件中获取图片的大小并监听到父控件
                        sizeListener.onSizeChanged(layoutParams.width, layoutParams.height);
                    }
                }
                // FitCenter fits the whole image inside the computed cell size, then the corner
                // transform is applied.
                DrawableRequestBuilder<String> requestBuilder = Glide.with(context)
                        .load(articleImage.getUrl())
                        .transform(new FitCenter(context), cornerTransform)
                        .override(layoutParams.width, layoutParams.height)
                        .placeholder(R.mipmap.discover_article_default_img)
                        .dontAnimate();
                requestBuilder.into(holder.imageView);
            }
        } else {
            // With 2 or 4 images, 15dp and 8dp are subtracted once from the screen width; with
            // other counts each is subtracted twice. Example at density 3 on a 1080px screen: 2 or
            // 4 images give (1080 - 45 - 24) / 3 = 337px, and 3 images give (1080 - 90 - 48) / 3 =
            // 314px.
            int imageMaxWidth = 0;
            if (getItemCount() == 2 || getItemCount() == 4) {
                imageMaxWidth = (DensityUtils.getScreenWidth(context)
                        - DensityUtils.dp2px(context, 15.0F) - DensityUtils.dp2px(context, 8.0F)) / 3;
            } else {
                imageMaxWidth = (DensityUtils.getScreenWidth(context)
                        - DensityUtils.dp2px(context, 15.0F) * 2 - DensityUtils.dp2px(context, 8.0F) * 2) / 3;
            }
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = imageMaxWidth;
            layoutParams.height = imageMaxWidth;
            holder.itemView.setLayoutParams(layoutParams);
            // CenterCrop fills the square cell, trimming whichever side is longer.
            DrawableRequestBuilder<String> requestBuilder = Glide.with(context)
                    .load(imageList.get(position).getUrl())
                    .transform(new CenterCrop(context), cornerTransform)
                    .override(imageMaxWidth, imageMaxWidth)
                    .placeholder(R.mipmap.discover_article_default_img)
                    .dontAnimate();
            requestBuilder.into(holder.imageView);
        }
        // A new listener is set on each bind, and it captures the position from that bind.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The URL list is rebuilt from the current imageList on every click.
                ArrayList<String> list = new ArrayList<>(imageList.size());
                for (ArticleImage image : imageList) {
                    list.add(image.url);
                }
                RouterNavigator.openImageViewer(context, list, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setSizeListener(SizeChangeListener listener) {
        this.sizeListener = listener;
    }

    /**
     * An inner class so that it can use the adapter's context to build its ImageView. The cast
     * below requires itemView to be the LinearLayout made in onCreateViewHolder; the ImageView
     * fills it through MATCH_PARENT.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((LinearLayout) itemView).addView(imageView);
        }
    }
}
