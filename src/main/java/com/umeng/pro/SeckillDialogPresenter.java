/*
 * Implements LessonView by driving a bottom-centered dialog that hosts a seckill web view.
 * setPresenter links the presenter, loadLessons passes lesson ids and URL params into the web
 * view, and selectLesson pushes one id to it. The first loadLessons is deferred 500 ms on a
 * Handler.
 */
package com.umeng.pro;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppLayout;
import com.zaltenex.edu.base.model.UrlParamsModel;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.edu.module.seckill.widget.SeckillWebView;
import de.greenrobot.event.EventBus;
import com.lorlanex.android.platform.utils.DensityUtils;

/**
 * Owns one SeckillDialog from construction until destroy() destroys and nulls it. After that,
 * loadLessons and selectLesson do nothing.
 */
public class SeckillDialogPresenter implements LessonView {

  private SeckillDialog dialog;

  /**
   * Set when the first delayed load is posted, not when it runs, and never reset.
   */
  private boolean delayScheduled = false;

  private Handler handler;

  public SeckillDialogPresenter(Context context, GroupManager callback) {
    dialog = new SeckillDialog(context, callback);
  }

  /**
   * Loading hides the dialog and hideLoading shows it.
   */
  @Override
  public void showLoading() {
    dialog.dismiss();
  }

  @Override
  public void hideLoading() {
    dialog.show();
  }

  @Override
  public void destroy() {
    // presenter is used without a null check, so setPresenter must run before destroy. A second
    // destroy skips the dialog block but still calls onEnd.
    presenter.onEnd();
    if (dialog != null) {
      dialog.dismiss();
      dialog.destroy();
      dialog = null;
    }
    // Pending delayed loads stay queued; the runnable's null check covers them.
    handler = null;
  }

  private LessonPresenter presenter;

  @Override
  public void setPresenter(LessonPresenter presenter) {
    // Stored before accept, so the field is already set if the presenter calls back during accept.
    this.presenter = presenter;
    presenter.accept(this);
  }

  @Override
  public void loadLessons(final long[] ids, final UrlParamsModel params) {
    if (dialog == null) {
      return;
    }
    // Only the first call waits 500 ms; every later call loads at once, even one made during that
    // delay.
    if (!delayScheduled) {
      if (handler == null) {
        // new Handler() binds to the calling thread's Looper, so the first load must come from a
        // Looper thread such as the main thread.
        handler = new Handler();
      }
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          // destroy() may have destroyed the dialog during the delay.
          if (dialog != null) {
            dialog.loadData(params, ids);
          }
        }
      }, 500);
      delayScheduled = true;
    } else {
      dialog.loadData(params, ids);
    }

  }

  @Override
  public void selectLesson(long id) {
    if (dialog != null) {
      dialog.updateCountdown(id);
    }
  }

  /**
   * Dialog hosting a SeckillWebView; all web view access goes through loadData, updateCountdown
   * and destroy.
   */
  private class SeckillDialog extends FineDialog {

    private SeckillWebView webView;

    public SeckillDialog(Context context, GroupManager callback) {
      super(context);
      initWindow();
      initStyle();
      initFlags();
      setManager(callback);
      setPriority(400);
      setOnOrientationChangeListener(new FineDialog.OnOrientationChangeListener() {

        @Override
        public void onOrientationChanged(FineDialog dialog, Orientation orientation) {
          // Portrait uses AppLayout.landscapeHeight as width and 275 dp as height; landscape uses
          // 375 by 275 dp.
          if (orientation == Orientation.Portrait) {
            dialog.setSize(AppLayout.landscapeHeight, DensityUtils.dpToPx(context, 275.0F));
          } else {
            dialog.setSize(DensityUtils.dpToPx(context, 375.0F), DensityUtils.dpToPx(context, 275.0F));
          }
        }
      });
      setGravity(Gravity.CENTER | Gravity.BOTTOM);
      setContentView(R.layout.lc_dialog_seckill);
      webView = (SeckillWebView) findViewById(R.id.lc_dialog_seckill_webview);
      // Color 0 is fully transparent, so the web view draws no background of its own.
      webView.setBackgroundColor(0);
      webView.setCallback(new SeckillWebView.SeckillCallback() {
        @Override
        public void onAppScheme(String scheme) {
          // App scheme links go out on the default EventBus as a LinkClickEvent carrying the
          // constant 2.
          EventBus.getDefault().post(new LinkClickEvent(scheme, 2));
        }

        @Override
        public void onPageLoaded() {

        }

        @Override
        public void onClose() {
          // A close from the page goes through this dialog's dismiss, so it also posts the
          // tracking event.
          dismiss();
        }
      });
    }

    public void loadData(UrlParamsModel params, long[] ids) {
      webView.openSeckill(params, ids);
    }

    public void updateCountdown(long id) {
      webView.pushFlashSaleId(id);
    }
    @Override
    public void dismiss() {
      // Every dismiss posts a tracking event, including those from showLoading, the page close and
      // destroy().
      super.dismiss();
      EventBus.getDefault().post(new LiveRoomClickTrackEvent("LiveRoomClick", "秒杀闪购窗口", getContext().getResources().getString(R.string.event_button_close), null));
    }

    @Override
    public void destroy() {
      // After this the web view is null, so loadData and updateCountdown must not run; the
      // presenter's null dialog checks keep them from running.
      super.destroy();
      if (webView != null) {
        webView.destroy();
        webView = null;
      }
    }
  }
}
