package com.zaltenex.newclass.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round progress of an e-book download, 0 to 100.
 */
public class EBookDownloadRoundProgress extends RingProgressBar {

    public EBookDownloadRoundProgress(Context context) {
        super(context);
    }

    public EBookDownloadRoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
