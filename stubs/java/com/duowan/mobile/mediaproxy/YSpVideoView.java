// Stand-in for the YY media SDK's video surface (engine not served): a view that takes a scale mode.
package com.duowan.mobile.mediaproxy;

import com.duowan.mobile.Constant;

public interface YSpVideoView {
    void setScaleMode(Constant.ScaleMode scaleMode);
}
