/*
 * Collects picker options into a Bundle using the keys PhotoPickerActivity reads, then launches a
 * picker for a result from an activity or a fragment. buildIntent picks the activity class from
 * the orientation given to setLandscape and merges the collected extras into one Intent that the
 * builder keeps.
 */
package com.zaltenex.ghost.image.picker;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.pro.Orientation;

public class PhotoPickerBuilder {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        /**
         * Stays null until setLandscape is called, which makes buildIntent choose
         * PhotoPickerActivity.
         */
        private Orientation orientation;
        private Intent intent;
        private Bundle extras;

        public Builder() {
            extras = new Bundle();
            intent = new Intent();
        }

        /**
         * 设置横向排列
         */
        public Builder setLandscape(Orientation orientation) {
            this.orientation = orientation;
            // Stored as a boolean so the launched activity can rebuild the Orientation from it.
            extras.putBoolean("isLandscape", orientation == Orientation.Landscape);
            return this;
        }

        /**
         * 预览是否可见
         */
        public Builder setPreviewEnabled(boolean enabled) {
            extras.putBoolean("previewEnable", enabled);
            return this;
        }

        /**
         * 设置最大可选图片数量
         */
        public Builder setMaxSelectedNumber(int num) {
            extras.putInt("maxSelectedNumber", num);
            return this;
        }

        /**
         * 原图是否可选
         */
        public Builder setOriginPhotoEnabled(boolean enable) {
            extras.putBoolean("originPhotoEnable", enable);
            return this;
        }

        /**
         * 设置确认按钮文字
         */
        public Builder setActionName(String name) {
            extras.putString("actionName", name);
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(buildIntent(activity), requestCode);
        }

        /**
         * The context is used only to resolve the activity class; the result is delivered to the
         * fragment's onActivityResult.
         */
        public void startForFragment(Context context, Fragment fragment, int requestCode) {
            fragment.startActivityForResult(buildIntent(context), requestCode);
        }

        private Intent buildIntent(Context context) {
            if (orientation == Orientation.Landscape) {
                intent.setClass(context, LandscapePhotoPickerActivity.class);
            } else {
                intent.setClass(context, PhotoPickerActivity.class);
            }
            // The same Intent is reused, so a second start from one builder carries the earlier
            // extras plus any set since. Later values replace equal keys.
            intent.putExtras(extras);
            return intent;
        }
    }
}
