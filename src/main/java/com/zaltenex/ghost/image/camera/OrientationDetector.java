/*
 * Turns raw sensor angles from an OrientationEventListener into one of four snapped rotations and
 * reports each change through the abstract onRotationChanged. The anonymous listener drops unknown
 * and repeated raw angles. handleRotation then snaps the angle with hysteresis and fires only when
 * the snapped value differs from the last one. Listening starts as soon as the constructor runs.
 */
package com.zaltenex.ghost.image.camera;

import android.content.Context;
import android.view.OrientationEventListener;

// Snaps the device orientation to 0, 90, 180 or 270 degrees.
public abstract class OrientationDetector {
    /**
     * Last snapped rotation reported, or ORIENTATION_UNKNOWN before the first snap. The inner
     * listener's field of the same name shadows this one and holds raw degrees instead.
     */
    private int lastOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
    private final OrientationEventListener listener;

    public OrientationDetector(Context context) {
        listener = new OrientationEventListener(context) {

            private int lastOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;

            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }

                if (lastOrientation != orientation) {
                    lastOrientation = orientation;
                    handleRotation(orientation);
                }
            }
        };
        listener.enable();
    }

    private void handleRotation(int orientation) {
        // On the first reading a 45-degree band lets every angle snap. After that, 30 leaves dead
        // zones, so small wobbles near a boundary don't flip the rotation. Example: a first
        // reading of 50 gives 90; a later 58 falls in no band and keeps 90.
        final int snapTolerance = (lastOrientation < 0) ? 45 : 30;
        int newRotation;
        if ((orientation >= (360 - snapTolerance)) || (orientation <= (0 + snapTolerance))) {
            newRotation = 0;
        } else if ((orientation >= (90 - snapTolerance)) && (orientation <= (90 + snapTolerance))) {
            newRotation = 90;
        } else if ((orientation >= (180 - snapTolerance)) && (orientation <= (180 + snapTolerance))) {
            newRotation = 180;
        } else if ((orientation >= (270 - snapTolerance)) && (orientation <= (270 + snapTolerance))) {
            newRotation = 270;
        } else {
            newRotation = -1;
        }

        if (newRotation >= 0 && lastOrientation != newRotation) {
            lastOrientation = newRotation;
            onRotationChanged(newRotation);
        }
    }

    public abstract void onRotationChanged(int rotation);
}
