/*
 * Lets animators read and write an ImageView's image matrix, with set applying it to the view and
 * get copying the view's matrix into one reused instance.
 */
package com.umeng.pro;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * A property class to animate image matrices.
 */
public class ImageMatrixProperty extends Property<ImageView, Matrix> {
    private final Matrix matrix = new Matrix();

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }

    @Override
    public void set(@NonNull ImageView imageView, @NonNull Matrix matrix) {
        imageView.setImageMatrix(matrix);
    }

    @NonNull
    @Override
    public Matrix get(@NonNull ImageView imageView) {
        // The same Matrix object is returned on every call, so a caller keeping it sees it
        // overwritten by the next get and must copy it if it needs to hold it.
        matrix.set(imageView.getImageMatrix());
        return matrix;
    }
}
