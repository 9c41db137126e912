/*
 * Full-screen preview of the photos held by PhotoPreview, with a title bar whose right button
 * confirms the selection. onCreate reads the shared PhotoPreview and PhotoSelectionManager
 * singletons, so PhotoPreview.createInstance must have run first. It also registers for count
 * changes, so the right button text follows the selected count. Confirming with at least one
 * selected image dispatches a non-cancelled result, back dispatches a cancelled one, and both set
 * RESULT_OK.
 */
package com.zaltenex.newclass.widget.photopicker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.widget.photopicker.fragment.ImagePagerFragment;
import com.zaltenex.newclass.widget.photopicker.utils.PhotoSelectionManager;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.zaltenex.ghost.image.picker.PhotoItem;

import java.util.List;

public class PhotoPagerActivity extends AppCompatActivity implements PhotoSelectionManager.CountChangeListener{
    private ImagePagerFragment pagerFragment;
    private TitleBar titleBar;
    private PhotoPreview previewConfig;

    private PhotoSelectionManager selectionManager;

    private void initPagerFragment() {
        if (pagerFragment == null) {
            // The fragment comes from the layout, so it is looked up by id rather than added,
            // which only works after setContentView.
            pagerFragment = (ImagePagerFragment) getSupportFragmentManager().findFragmentById(R.id.photoPagerFragment);
        }
    }

    private void initTitleBar() {
        // rightHidden defaults to true in PhotoPreview, so the confirm button only appears when a
        // caller turns it off.
        if (previewConfig.isRightHidden()) {
            titleBar.setRightVisibility(View.GONE);
        } else {
            titleBar.setRightVisibility(View.VISIBLE);
            updateRightText();
            titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
                @Override
                public void onRightClick(View view, TitleBar titleBar) {
                    List<PhotoItem> images = PhotoSelectionManager
                            .getInstance().getSelectedImages();
                    if (images != null && images.size() > 0) {
                        // false marks the result as not cancelled; the result is delivered through
                        // the selection manager.
                        PhotoSelectionManager.getInstance().dispatchResult(false);
                        setResult(Activity.RESULT_OK);
                        PhotoPagerActivity.this.finish();
                    } else {
                        Toast.makeText(titleBar.getContext(), "还没有选择图片", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(View view, TitleBar titleBar) {
                // Routing through onBackPressed makes the left button and the system back key
                // dispatch the same cancelled result.
                onBackPressed();
            }
        });
        titleBar.setLeftVisibility(View.VISIBLE);
    }

    private void updateRightText() {
        // With a max of 0 or 1 the button shows a plain complete label; otherwise, e.g. 2 selected
        // of 9, the count string is formatted with 2 and 9.
        if (previewConfig.getMaxCount() <= 1) {
            titleBar.setRightText(R.string.complete);
        } else {
            String completed = getString(R.string.picker_done_with_count, selectionManager.getSelectedImages().size(), previewConfig.getMaxCount());
            titleBar.setRightText(completed);
        }
    }

    @Override
    public void onBackPressed() {
        // Dispatched before super finishes the screen; RESULT_OK is set even on cancel, so callers
        // tell a cancel apart through the callback's cancel flag.
        PhotoSelectionManager.getInstance().dispatchResult(true);
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.__picker_activity_photo_pager);
        titleBar = findViewById(R.id.titlebar);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            titleBar.setTitle(title);
        }

        initPagerFragment();
        // getInstance returns null unless createInstance ran, and initTitleBar below dereferences
        // this value.
        previewConfig = PhotoPreview.getInstance();

        selectionManager = PhotoSelectionManager.getInstance();
        selectionManager.addCountListener(this);

        initTitleBar();
    }

    @Override
    public void onCountChanged(int count) {
        // Single-picture mode keeps the fixed complete label set in updateRightText.
        if (previewConfig.getMaxCount() > 1) {
            titleBar.setRightText(getString(R.string.picker_done_with_count, count, previewConfig.getMaxCount()));
        }
    }

    public void updateTitleCount(int currentPosition) {
        // Shows the position exactly as passed, e.g. 3 with five photos gives "3 / 5".
        titleBar.setLeftText((currentPosition) + " / " + previewConfig.getPhotos().size());
    }
}
