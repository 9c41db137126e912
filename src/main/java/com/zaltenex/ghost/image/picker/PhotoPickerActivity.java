/*
 * Hosts a PhotoPickerFragment, configures it from intent extras and turns its confirm or cancel
 * callback into an activity result. Confirm returns RESULT_OK with the chosen paths under
 * "SELECTED_PHOTOS" and the original-photo flag under "ORIGIN_PHOTO". Cancel returns
 * RESULT_CANCELED with no data.
 */
package com.zaltenex.ghost.image.picker;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.zaltenex.edu.R;
import com.umeng.pro.Orientation;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends Activity implements PhotoPickerFragment.PickerCallback {

    private PhotoPickerFragment pickerFragment;

    @Override
    public void onConfirm(List<String> selectedPaths, boolean isOrigin) {
        Intent result = new Intent();
        // Copied into an ArrayList because this extra requires one; the fragment passes the
        // adapter's live selection list.
        result.putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(selectedPaths));
        result.putExtra("ORIGIN_PHOTO", isOrigin);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public void onCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lc_photo_activity_photo_picker);

        // Only a recreated activity looks up an existing fragment. The framework re-adds that
        // fragment on recreation, so creating another one would stack a second picker.
        pickerFragment = savedInstanceState == null ? null : (PhotoPickerFragment)
                getFragmentManager().findFragmentById(R.id.lc_photo_activity_picker_root);
        boolean restored = pickerFragment != null;
        if (!restored) {
            pickerFragment = new PhotoPickerFragment();
        }
        // The callback and settings are re-applied even to a restored fragment, since it keeps
        // them only in plain fields.
        pickerFragment.setCallback(this);

        Intent intent = getIntent();
        Orientation orientation = intent.getBooleanExtra("isLandscape", false) ?
                Orientation.Landscape : Orientation.Portrait;
        pickerFragment.setOrientation(orientation);
        // Defaults: up to 9 photos, preview hidden, original-photo checkbox shown. The finish
        // label changes only when "actionName" is present.
        pickerFragment.setMaxSelectedNumber(intent.getIntExtra("maxSelectedNumber", 9));
        pickerFragment.setPreviewEnabled(intent.getBooleanExtra("previewEnable", false));
        pickerFragment.setOriginPhotoEnabled(intent.getBooleanExtra("originPhotoEnable", true));
        if (intent.hasExtra("actionName")) {
            pickerFragment.setFinishText(intent.getStringExtra("actionName"));
        }
        if (!restored) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.lc_photo_activity_picker_root, pickerFragment);
            transaction.commit();
        }
    }
}
