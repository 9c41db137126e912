/*
 * Shows a list of image sources from the launching Intent as swipeable, zoomable pages, with a
 * page indicator, a save button and a back button. The static factories put the list, and
 * optionally a start index, into the Intent, and onCreate reads them back before the adapter is
 * attached, so `sources` is set before any page is built. Each page is a SubsamplingScaleImageView
 * that a Glide bitmap load fills through SubsamplingImageTarget. A single tap that lands outside
 * the image bounds closes the activity. The save button passes the source of the visible page to
 * ImageSaver, and `saveCallback` reports the outcome.
 */
package com.zaltenex.newclass.ui.imageviewer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.utils.FilePaths;
import com.zaltenex.newclass.utils.ImageSaver;
import com.zaltenex.newclass.widget.viewpager.indicator.CirclePageIndicator;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.animation.GlideAnimation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看器，支持多张图片的查看和保存
 *
 * <p>Feature: 支持横向滚动图片
 * <p>Feature: 支持通过URL加载图片
 *
 * <p>使用：
 * <pre>{@code
 * Intent intent = ImageViewerActivity.createSingleImageIntent(
 *     ImageViewerActivity.this, "http://example.com");
 * startActivity(intent);
 * }</pre>
 * 或者
 * <pre>{@code
 * URI:  "/imageViewer"
 * Param: extra_sources   { "http://example.com" }
 * Param: select_position { "0" }
 * }</pre>
 */
@RouterUri(path = "/imageViewer")
public class ImageViewerActivity extends AppBaseActivity {

    /**
     * The factories write these keys and onCreate reads them, so renaming one side alone would
     * lose the extras.
     */
    private static final String EXTRA_SOURCES_KEY = "extra_sources";
    private static final String EXTRA_SELECT_POSITION = "select_position";

    /**
     * 图片来源列表
     */
    private List<String> sources;

    /**
     * Stays 0 when the Intent carries no position extra, as with createSingleImageIntent and
     * createImagesIntent.
     */
    private int selectedPosition = 0;

    /**
     * Wraps the single source in a one-element list, so onCreate reads the same ArrayList extra
     * for every entry point. No position is added, so the viewer opens at page 0.
     */
    public static Intent createSingleImageIntent(Context context, String imageSource) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        ArrayList<String> sources = new ArrayList<>(1);
        sources.add(imageSource);
        intent.putStringArrayListExtra(EXTRA_SOURCES_KEY, sources);
        return intent;
    }

    public static Intent createImagesIntent(Context context, ArrayList<String> imageSources) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putStringArrayListExtra(EXTRA_SOURCES_KEY, imageSources);
        return intent;
    }

    /**
     * The position is stored unchecked here; only the pager decides what happens with an index
     * outside the list.
     */
    public static Intent createImagesIntentAt(Context context, ArrayList<String> imageSources, int selectedPosition) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putStringArrayListExtra(EXTRA_SOURCES_KEY, imageSources);
        intent.putExtra(EXTRA_SELECT_POSITION, selectedPosition);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when the extra is absent; getCount treats that as zero pages.
        sources = getIntent().getStringArrayListExtra(EXTRA_SOURCES_KEY);
        selectedPosition = getIntent().getIntExtra(EXTRA_SELECT_POSITION, 0);

        setContentView(R.layout.activity_image_viewer);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // The adapter itself does not know the activity; it reports outside taps through this
        // listener, which closes the screen.
        ImagePagerAdapter adapter = new ImagePagerAdapter(new OnOutsideTapListener() {
            @Override
            public void onOutsideTap() {
                finish();
            }
        });
        viewPager.setAdapter(adapter);

        // bind ViewPager with CirclePageIndicator
        CirclePageIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        // Runs after setAdapter because ViewPager cannot move to a page without an adapter.
        viewPager.setCurrentItem(selectedPosition);

        //保存图片
        ImageView ivDownload = findViewById(R.id.iv_download);
        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read at click time, so the saved image is the page on screen, not
                // the one the viewer opened on.
                showKickOutDialog(sources.get(viewPager.getCurrentItem()));
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * One shared callback for every save started from this screen; it does nothing on start.
     */
    private ImageSaver.SaveCallback saveCallback = new ImageSaver.SaveCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String path) {
            //发送扫描文件的广播
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The scan broadcast with a file Uri asks the media scanner to index the new file, so
            // it shows up in gallery apps.
            Uri uri = Uri.fromFile(new File(path));
            intent.setData(uri);
            sendBroadcast(intent);
            ToastUtil.showMessage2(getApplicationContext(), "已保存到：" + path);
        }

        @Override
        public void onError(Throwable error) {
            // String concatenation turns a null message into the text "null".
            ToastUtil.showMessage2(getApplicationContext(), "保存失败：" + error.getMessage());
        }
    };

    /**
     * Saves the image at `url` into the folder from FilePaths.getImageDir and reports through
     * saveCallback, with this activity as the context.
     */
    private void showKickOutDialog(String url) {
        String saveFolder = FilePaths.getImageDir();
        new ImageSaver(url, saveFolder, saveCallback, this).downloadAndSave();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a new view for every page and keeps no cache of them; the views live only as long as
     * the pager holds them in the container.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private OnOutsideTapListener listener;

        public ImagePagerAdapter(OnOutsideTapListener listener) {
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return sources == null ? 0 : sources.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds a full-size zoom view with a tap detector to the container and starts loading
            // the image for `position` into it.
            SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(container.getContext());
            final GestureDetector gestureDetector = new GestureDetector(getApplicationContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {

                            // viewToSourceCoord maps the tap to image pixel coordinates, and null
                            // is only checked here. Example: for an image with getSWidth 1000 and
                            // getSHeight 800, a tap mapping to (500, -20) is above the top edge
                            // and finishes the activity, while (500, 400) falls through to super.
                            PointF point = imageView.viewToSourceCoord(e.getX(), e.getY());
                            if (point != null) {
                                int realHeight = imageView.getSHeight();
                                int realWidth = imageView.getSWidth();
                                if (point.x < 0 || point.y < 0 || point.x > realWidth || point.y > realHeight) {
                                    // With no listener, an outside tap is not consumed and falls
                                    // through like a tap inside the image.
                                    if (listener != null) {
                                        listener.onOutsideTap();
                                        return true;
                                    }
                                }
                            }
                            return super.onSingleTapConfirmed(e);
                        }
                    });

            // When the detector returns false, the view's own touch handling still runs, because a
            // View calls onTouchEvent only when its OnTouchListener returns false. Panning and
            // zooming depend on this.
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return gestureDetector.onTouchEvent(event);
                }
            });

            // MATCH_PARENT makes each page fill the pager.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            container.addView(imageView, params);

            // asBitmap is needed because the zoom view takes an ImageSource built from a Bitmap.
            // skipMemoryCache(true) keeps these decoded bitmaps out of Glide's memory cache.
            com.bumptech.glide.BitmapTypeRequest<String> requestBuilder = Glide.with(ImageViewerActivity.this)
                    .load(sources.get(position))
                    .asBitmap();
            requestBuilder.skipMemoryCache(true);
            requestBuilder.into(new SubsamplingImageTarget(imageView));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the pager drops it afterwards.
            container.removeView((View) object);
        }
    }

    /**
     * Glide target that passes the loaded bitmap to the zoom view. The no-argument SimpleTarget
     * constructor asks Glide for the image at its original size.
     */
    private class SubsamplingImageTarget extends SimpleTarget<Bitmap> {

        private SubsamplingScaleImageView imageView;

        public SubsamplingImageTarget(SubsamplingScaleImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            imageView.setImage(com.davemorrissey.labs.subscaleview.ImageSource.bitmap(resource));
        }
    }

    /**
     * Lets the page adapter report a tap outside the image bounds.
     */
    public interface OnOutsideTapListener {
        void onOutsideTap();
    }
}
