/*
 * Hosts the photo grid fragment and an overlay pager fragment, with a title bar showing the
 * selected count against PhotoPicker's max count. The grid is added once under a tag, and
 * showPagerFragment pushes the pager onto the back stack. Back first animates the pager away;
 * otherwise it dispatches a cancelled result. The right button dispatches a non-cancelled result
 * only when something is selected, and onDestroy clears the PhotoSelectionManager singleton.
 */
package com.zaltenex.newclass.widget.photopicker;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.widget.photopicker.fragment.ImagePagerFragment;
import com.zaltenex.newclass.widget.photopicker.fragment.PhotoPickerFragment;
import com.zaltenex.newclass.widget.photopicker.utils.PhotoSelectionManager;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.zaltenex.ghost.image.picker.PhotoItem;

import java.util.List;

public class PhotoPickerActivity extends AppCompatActivity implements PhotoSelectionManager.CountChangeListener {
    private PhotoPickerFragment pickerFragment;
    private int maxCount;
    private ImagePagerFragment pagerFragment;
    private TitleBar titleBar;


    private void initPickerFragment() {
        // After recreation the fragment manager restores the grid fragment, so looking it up by
        // tag avoids adding a second copy.
        pickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentByTag("tag");
        if (pickerFragment == null) {
            pickerFragment = new PhotoPickerFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container_grid, pickerFragment, "tag");
            transaction.commit();
            // Runs the commit at once so the grid fragment is attached before onCreate returns.
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    private void initTitleBarListeners() {
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View view, TitleBar titleBar) {
                List<PhotoItem> images = PhotoSelectionManager
                        .getInstance().getSelectedImages();
                if (images != null && images.size() > 0) {
                    PhotoSelectionManager.getInstance().dispatchResult(false);
                    finish();
                } else {
                    ToastUtil.showMessage(PhotoPickerActivity.this.titleBar.getContext(), "还没有选择图片", 0);
                }
            }
        });

        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(View view, TitleBar titleBar) {
                PhotoSelectionManager.getInstance().dispatchResult(true);
                finish();
            }
        });
        // The first label reflects any preselection that PhotoPicker.start copied into the
        // manager.
        updateRightText(PhotoSelectionManager.getInstance().getSelectedImages().size());
    }

    private void updateRightText(int count) {
        if (maxCount <= 1) {
            titleBar.setRightText(R.string.complete);
        } else {
            String completed = getString(R.string.picker_done_with_count, count, maxCount);
            titleBar.setRightText(completed);
        }
    }

    public void showPagerFragment() {
        if (pagerFragment == null) {
            pagerFragment = new ImagePagerFragment();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container_page, pagerFragment);
        // The back-stack entry lets super.onBackPressed pop the pager and leave the grid
        // underneath.
        transaction.addToBackStack((String) null);
        transaction.commit();
        // The semi-transparent title bar is raised above the pager so its left counter stays
        // visible over the photos.
        titleBar.setAlpha(0.8f);
        titleBar.bringToFront();
        titleBar.setLeftVisibility(View.VISIBLE);

    }

    @Override
    public void onBackPressed() {
        if (pagerFragment != null && pagerFragment.isVisible()) {
            pagerFragment.dismissSelf(new Runnable() {
                @Override
                public void run() {
                    // The isAdded check skips the removal when the pager is already gone, e.g.
                    // once the back-stack pop below has taken it off; the alpha and field reset
                    // either way.
                    if (pagerFragment.isAdded()) {
                        titleBar.setLeftVisibility(View.GONE);
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.remove(pagerFragment);
                        transaction.commit();
                    }
                    pagerFragment = null;
                    titleBar.setAlpha(1F);
                }
            });
        }else if(PhotoSelectionManager.getInstance() != null){
            // With no pager on screen, back counts as a cancel, and super below then finishes the
            // activity.
            PhotoSelectionManager.getInstance().dispatchResult(true);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.__picker_activity_photo_picker);
        titleBar = findViewById(R.id.titlebar);

        PhotoSelectionManager.getInstance().addCountListener(this);
        // Read once here, so later changes to PhotoPicker's max count don't affect an open screen.
        maxCount = PhotoPicker.getInstance().getMaxCount();

        // The title bar is wired before the grid fragment is attached, so its count label is set
        // when the grid appears.
        initTitleBarListeners();
        initPickerFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (PhotoSelectionManager.getInstance() != null) {
            // Clears the shared selection singleton once this screen is destroyed.
            PhotoSelectionManager.clearInstance();
        }
    }

    @Override
    public void onCountChanged(int count) {
        updateRightText(count);
    }

    public void updateLeftText(final int currentPosition) {
        // The denominator is the image count of the current folder, not the selection size.
        titleBar.setLeftText(currentPosition  + " / " + PhotoSelectionManager.getInstance().getFolderImages().size());
    }


}
