/*
 * Builds a black ViewPager in code over a list of photos that is copied each time the view is
 * created. The photos come from the preview when hosted by PhotoPagerActivity, or else from the
 * selection manager's current folder. Each page is a plain ImageView that Glide loads from the
 * photo's file path, and it is removed when the pager destroys it. Both the start page and later
 * page changes go through updateTitle. The created pager is kept so that dismissSelf can fade it
 * out.
 */
package com.zaltenex.newclass.widget.photopicker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zaltenex.ghost.image.picker.PhotoItem;
import com.zaltenex.newclass.widget.photopicker.PhotoPagerActivity;
import com.zaltenex.newclass.widget.photopicker.PhotoPickerActivity;
import com.zaltenex.newclass.widget.photopicker.PhotoPreview;
import com.zaltenex.newclass.widget.photopicker.utils.PhotoSelectionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through photos full size: the preview's photos from its current index in
 * PhotoPagerActivity, the folder's photos in PhotoPickerActivity; the host's title shows
 * "n / total".
 */
public class ImagePagerFragment extends Fragment {
    private final List<PhotoItem> photos = new ArrayList<>();
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int startIndex = 0;
        // Cleared first so that a recreated view does not append the photos a second time.
        photos.clear();
        PhotoPreview preview = PhotoPreview.getInstance();
        // The preview is used only in PhotoPagerActivity and is the only source of a start index.
        // Any other host, or a missing preview, falls back to the folder images, which open at 0;
        // with neither source the list stays empty.
        if (getActivity() instanceof PhotoPagerActivity && preview != null) {
            photos.addAll(preview.getPhotos());
            startIndex = preview.getCurrentIndex();
        } else if (PhotoSelectionManager.getInstance() != null && PhotoSelectionManager.getInstance().getFolderImages() != null) {
            photos.addAll(PhotoSelectionManager.getInstance().getFolderImages());
        }
        ViewPager viewPager = new ViewPager(inflater.getContext());
        viewPager.setBackgroundColor(0xFF000000);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Identity is enough because instantiateItem returns the ImageView itself as the
                // page key.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Every instantiation creates a new ImageView, so no view is reused between
                // positions.
                Glide.with(container.getContext()).load(new File(photos.get(position).getPath())).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }
        });
        // The adapter is already set, so the pager has pages to move to.
        viewPager.setCurrentItem(startIndex);
        // Set directly as well, so the title is shown before any swipe; the listener covers later
        // page changes.
        updateTitle(startIndex);
        rootView = viewPager;
        return viewPager;
    }

    private void updateTitle(int position) {
        // Positions are 0-based and titles 1-based, so page 0 shows as 1. Hosts other than these
        // two activities get no title update.
        if (getActivity() instanceof PhotoPagerActivity) {
            ((PhotoPagerActivity) getActivity()).updateTitleCount(position + 1);
        } else if (getActivity() instanceof PhotoPickerActivity) {
            ((PhotoPickerActivity) getActivity()).updateLeftText(position + 1);
        }
    }

    /**
     * Fades the pages out, then runs the action.
     */
    public void dismissSelf(final Runnable afterDismiss) {
        // Before the view exists there is nothing to fade, so the action runs at once.
        if (rootView == null) {
            afterDismiss.run();
            return;
        }
        // The action is the animation's end action, so it runs only after the 200 ms fade to
        // transparent.
        rootView.animate().alpha(0f).setDuration(200).withEndAction(afterDismiss).start();
    }
}
