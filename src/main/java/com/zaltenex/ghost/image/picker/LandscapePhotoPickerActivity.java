package com.zaltenex.ghost.image.picker;

/**
 * The photo picker that PhotoPickerBuilder opens for a landscape screen; the manifest holds it in
 * landscape, and the picker reads "isLandscape" from its intent.
 */
public class LandscapePhotoPickerActivity extends PhotoPickerActivity {
}
