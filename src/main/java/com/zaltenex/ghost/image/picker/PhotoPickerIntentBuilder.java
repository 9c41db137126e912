/*
 * Builds the Intent that opens PhotoPickerActivity and starts it from a Fragment, so the result
 * returns to that fragment with reqId. newBuilder returns a Starter, whose start sets the target
 * class and copies its extras Bundle into the intent before launching.
 */
package com.zaltenex.ghost.image.picker;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PhotoPickerIntentBuilder {

    public static Starter newBuilder() {
        return new Starter();
    }

    public static class Starter {
        private Bundle extras;
        private Intent intent;

        public Starter() {
            this.extras = new Bundle();
            this.intent = new Intent();
        }

        public void start(Context context, Fragment fragment, int reqId) {
            Intent intent = this.buildIntent(context);
            fragment.startActivityForResult(intent, reqId);
        }

        private Intent buildIntent(Context context) {
            this.intent.setClass(context, PhotoPickerActivity.class);
            this.intent.putExtras(this.extras);
            return this.intent;
        }
    }
}
