/*
 * Shows a picture grid and either opens the pager or takes a new photo. onCreateView builds a
 * RecyclerView with a column count from the PhotoPicker singleton and gives the adapter the shared
 * folders list. onActivityCreated then asks AlbumLoader to fill that list in place and refresh the
 * adapter. A tap on the camera cell starts a capture through ImageCaptureManager. A successful
 * capture is added to the gallery and reported to PhotoSelectionManager, and then the host
 * activity closes.
 */
package com.zaltenex.newclass.widget.photopicker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.umeng.pro.OnPhotoClickListener;
import com.umeng.pro.PhotoAdapter;
import com.umeng.pro.PhotoFolder;
import com.yy.android.educommon.log.AppLogger;
import com.zaltenex.newclass.widget.photopicker.PhotoPicker;
import com.zaltenex.newclass.widget.photopicker.PhotoPickerActivity;
import com.zaltenex.newclass.widget.photopicker.utils.AlbumLoader;
import com.zaltenex.newclass.widget.photopicker.utils.ImageCaptureManager;
import com.zaltenex.newclass.widget.photopicker.utils.PhotoSelectionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of the picker: every picture of the device (the "ALL" album), with a camera cell first
 * when the picker allows the camera. A tap on the check mark selects through
 * PhotoSelectionManager, a tap on the picture opens the pager of the album.
 */
public class PhotoPickerFragment extends Fragment {

    /**
     * Request code that onActivityResult checks to pick out the camera result from any other
     * result.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;

    /**
     * Final and only refilled in place, so the list object handed to the adapter stays the one the
     * album callback updates.
     */
    private final List<PhotoFolder> folders = new ArrayList<>();
    private PhotoAdapter adapter;
    private ImageCaptureManager captureManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same count goes to the grid span and to the adapter, so both work from one column
        // figure.
        int columnCount = PhotoPicker.getInstance().getColumnCount();
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), columnCount));
        adapter = new PhotoAdapter(inflater.getContext(), Glide.with(inflater.getContext()), folders, columnCount);
        adapter.setShowCamera(PhotoPicker.getInstance().isCamera());
        adapter.setOnItemClickListener(new OnPhotoClickListener() {
            @Override
            public void onPhotoClick(View view, int position, boolean showCamera) {
                // instanceof is false for null, so a tap after detaching does nothing; position
                // and showCamera are not passed on to the pager.
                if (getActivity() instanceof PhotoPickerActivity) {
                    ((PhotoPickerActivity) getActivity()).showPagerFragment();
                }
            }
        });
        adapter.setCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
        recyclerView.setAdapter(adapter);
        // One instance serves both openCamera and onActivityResult, because the photo path is read
        // back from it after the capture returns.
        captureManager = new ImageCaptureManager(inflater.getContext());
        return recyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The callback uses adapter, which onCreateView sets and which runs before
        // onActivityCreated in the fragment lifecycle.
        AlbumLoader.loadAlbums(getActivity(), getArguments(), new AlbumLoader.AlbumLoadCallback() {
            @Override
            public void onAlbumsLoaded(List<PhotoFolder> albums) {
                // Clearing first means a repeated load replaces the albums instead of appending
                // duplicates.
                folders.clear();
                folders.addAll(albums);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void openCamera() {
        // Any exception while building or launching the capture intent is only logged, so the grid
        // stays open.
        try {
            startActivityForResult(captureManager.getTakePictureIntent(), REQUEST_TAKE_PHOTO);
        } catch (Exception e) {
            AppLogger.error(this, e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or another request code is ignored.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == android.app.Activity.RESULT_OK) {
            String path = captureManager.getCurrentPhotoPath();
            // With an empty path there is no file to register or select, so nothing happens.
            if (!TextUtils.isEmpty(path)) {
                captureManager.addToGallery();
                PhotoSelectionManager.getInstance().notifyPhotoTaken(path);
                // A photo just taken ends the picking session; getActivity is null if the fragment
                // is already detached.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    }
}
