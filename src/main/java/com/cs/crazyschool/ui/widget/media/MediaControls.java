/*
 * Lists the controller operations IjkVideoView calls: attaching itself as player, anchoring,
 * enabling, and showing or hiding.
 */
package com.cs.crazyschool.ui.widget.media;

import android.view.View;
import android.widget.MediaController;

/**
 * What IjkVideoView drives on its controller.
 */
public interface MediaControls {

    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);

    void show();
}
