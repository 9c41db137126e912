/*
 * Shows gesture feedback as a small non-dimming dialog with a title, icon and progress bar. The
 * presenter opens it, switches it between volume and brightness modes, updates it and dismisses
 * it. setPresenter links both directions by handing this view to the presenter's accept. destroy
 * detaches the view through onEnd before closing the dialog.
 */
package com.zaltenex.edu.module.gesture.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.widget.dialog.DialogExt;

public class GestureView implements GestureViewContract {
  private GestureViewPresenter presenter;
  private GestureDialog dialog;

  public GestureView(Context context) {
    dialog = new GestureDialog(context);
  }

  @Override
  public void show() {

    dialog.show();
  }

  @Override
  public void setPresenter(GestureViewPresenter presenter) {
    this.presenter = presenter;
    presenter.accept(this);
  }

  @Override
  public void destroy() {
    // Detaching first makes the controller ignore further touches before the dialog is released.
    presenter.onEnd();
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
  }

  @Override
  public void showVolume() {
    dialog.showVolume();
  }

  @Override
  public void showBrightness() {
    dialog.showBrightness();
  }

  @Override
  public void dismiss() {
    dialog.dismiss();
  }

  @Override
  public void setProgress(int progress) {
    dialog.setProgress(progress);
  }

  private class GestureDialog extends DialogExt {
    private ProgressBar progressBar;
    private TextView titleView;
    private ImageView iconView;

    /**
     * Without dimming and with outside touches not cancelling it, the content underneath stays
     * visible while progress is shown.
     */
    public GestureDialog(Context context) {
      super(context);
      setDimEnabled(false);
      setFocusable(false);
      applyWindowFlags();
      applyWindowLayout();
      setCanceledOnTouchOutside(false);
      setContentView(R.layout.lc_layout_window_seekbar);
      titleView = (TextView) findViewById(R.id.lc_seek_bar_title);
      iconView = (ImageView) findViewById(R.id.lc_seek_bar_icon);
      progressBar = (ProgressBar) findViewById(R.id.lc_seek_bar_progressbar);
    }

    /**
     * Receives the percentage computed by the controller.
     */
    public void setProgress(int progress) {
      progressBar.setProgress(progress);
    }

    public void showVolume() {
      titleView.setText("音量");
      iconView.setImageResource(R.drawable.lc_icon_voice);
    }

    public void showBrightness() {
      titleView.setText("亮度");
      iconView.setImageResource(R.drawable.lc_icon_bright);
    }
  }
}
