// Stand-in for the Agora 3.x RTC SDK (not served here): gives the surface remote video would be drawn on.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

public class RtcEngine {

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }
}
