/*
 * A modal dialog that shows one image and can be closed only by its close icons or by tapping the
 * image. The Builder gathers the context, size, image source and click listener into ImageParams,
 * then create() builds the dialog, copies those values in through its setters and makes it
 * non-cancelable. onCreate reads width, height, largeMode and imageSource once, so the setters
 * only take effect if they are called before the dialog is first shown. The image comes from
 * ImageSource in a fixed order: bitmap first, then resource id, then a URI loaded through Glide.
 */
package com.lorlanex.android.platform.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lorlanex.android.platform.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HqImageDialog extends Dialog {

    private ImageView closeIcon;
    private ImageView bottomCloseIcon;
    private ViewGroup centerLayout;

    private ImageView normalImageView;
    private ImageView largeImageView;

    private OnImageClickListener clickListener;

    /**
     * Zero means the layout size is kept, because the size is applied only when both this and
     * height are positive.
     */
    private int width;
    private int height;
    /**
     * Chooses the large layout with the second image view and the bottom close icon; it is read
     * only in onCreate.
     */
    private boolean largeMode;

    public void setWidth(int width) {
        this.width = width;
    }

    private ImageSource imageSource;

    public interface OnImageClickListener {
        void onImageClick(HqImageDialog dialog);
    }

    public HqImageDialog(@NonNull Context context) {
        super(context, R.style.Platform_HqDialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hq_image_dialog);

        normalImageView = findViewById(R.id.image);
        largeImageView  = findViewById(R.id.image2);
        closeIcon = findViewById(R.id.iv_close);
        bottomCloseIcon = findViewById(R.id.iv_bottom_close);
        centerLayout = findViewById(R.id.constaint_layout_center);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        bottomCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The normal view is the default target; in large mode every later step (size, image,
        // click) goes to the large view instead.
        ImageView imageView = normalImageView;
        if (largeMode) {
            showLargeLayout();
            imageView = largeImageView;
        }

        // Both values must be positive, so for example width 600 with height 0 leaves the layout
        // params untouched.
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = height;
            params.width = width;
            imageView.setLayoutParams(params);
        }

        if (imageSource != null) {
            if (imageSource.getBitmap() != null) {
                imageView.setImageBitmap(imageSource.getBitmap());
            } else if (imageSource.getResourceId() > 0) {
                imageView.setImageResource(imageSource.getResourceId());
            } else if (imageSource.getUri() != null) {
                Glide.with(getContext())
                        .load(imageSource.getUri())
                        .into(imageView);
            }
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs, so the listener is called on a
                // dialog that is already closing.
                dismiss();
                if (clickListener != null) {
                    clickListener.onImageClick(HqImageDialog.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageSource(ImageSource imageSource) {
        this.imageSource = imageSource;
    }

    public void setClickListener(OnImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLargeMode(boolean largeMode) {
        this.largeMode = largeMode;
    }

    private void showLargeLayout() {
        closeIcon.setVisibility(View.GONE);
        normalImageView.setVisibility(View.GONE);

        centerLayout.setVisibility(View.VISIBLE);
        bottomCloseIcon.setVisibility(View.VISIBLE);
        largeImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Holds only what the Builder collects; large mode is not stored here and is passed straight
     * to create instead.
     */
    private static class ImageParams {
        public final Context context;

        ImageParams(Context context) {
            this.context = context;
        }


        int width;
        int height;
        ImageSource imageSource;
        OnImageClickListener clickListener;

        /**
         * Copies all four values, including zeros and nulls, so unset builder fields leave the
         * dialog at its defaults.
         */
        public void applyTo(HqImageDialog dialog) {
            dialog.setWidth(width);
            dialog.setHeight(height);
            dialog.setImageSource(imageSource);
            dialog.setClickListener(clickListener);
        }

    }

    public static class Builder {
        private ImageParams params;

        public Builder(Context context) {
            this.params = new ImageParams(context);
        }

        public Builder setHeight(int height) {
            this.params.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            this.params.width = width;
            return this;
        }

        public Builder setImage(ImageSource imageSource, OnImageClickListener clickListener) {
            this.params.imageSource = imageSource;
            this.params.clickListener = clickListener;
            return this;
        }

        public HqImageDialog build() {
            return create(false);
        }

        /**
         * Each call builds a new dialog from the same params, so one Builder can produce several
         * dialogs; setCancelable(false) and setCanceledOnTouchOutside(false) stop the back key and
         * outside taps from closing it.
         */
        public HqImageDialog create(boolean largeDialog) {
            final HqImageDialog dialog = new HqImageDialog(this.params.context);
            if (largeDialog) {
                dialog.setLargeMode(true);
            }
            this.params.applyTo(dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }
}
