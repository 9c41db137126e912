/*
 * Tracks whether courseware can be opened and, on request, offers to open every courseware entry
 * in a browser. After attach, the suite service's courseware callback feeds a visibility flag and
 * an entry list into the component. These two values decide the `available` flag, and a
 * CoursewareStateEvent is posted on EventBus each time it flips. An OpenCoursewareEvent arriving
 * on the bus shows a confirm dialog that opens each current entry. onAttached must run before
 * onDetached, because the service and listener it removes are only set there.
 */
package com.zaltenex.edu.component.courseware;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.utils.BrowserLauncher;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.liveclass.LiveClassCallbackAdapter;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.liveclass.model.LiveMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.BaseModule;
import com.umeng.pro.ServiceType;
import com.umeng.pro.ComponentType;
import com.umeng.pro.CoursewareStateEvent;
import de.greenrobot.event.EventBus;
import com.umeng.pro.OpenCoursewareEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 负责课件
 */
public class CoursewareComponent extends BaseModule {

    private Context context;

    /**
     * True only while courseware is visible and the list is non-empty; it changes only through
     * updateAvailable.
     */
    private boolean available = false; //可用状态

    private boolean visible = false; //是否显示课件
    /**
     * Replaced wholesale by setItems, so the dialog's click handler walks whatever list is current
     * when the button is pressed, not when the dialog was shown.
     */
    private List<LiveMessage> items = new ArrayList<>(); //课件列表

    private SuiteService suiteService;
    private SuiteListener suiteListener;

    public CoursewareComponent(Context context) {
        this.context = context;
    }

    //提示用户是否打开浏览器
    private void showOpenBrowserDialog() {
        DialogExt dialog = new DialogExt(context);
        dialog.applyDefaultStyle();
        dialog.applyDefaultSize();
        dialog.setCancelable(true);

        CommonDialogView.Builder dialogView = new CommonDialogView.Builder(dialog);
        dialogView.setLayoutId(R.layout.lc_dlg_common_5);
        dialogView.setMessage2("是否打开浏览器下载讲义?");
        dialogView.setNegativeButton("取消", null);
        dialogView.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // Each entry's text is used as the URL, and failures are reported per entry, so
                // two entries that fail to open give two toasts.
                for (LiveMessage item : items) {
                    //打开浏览器
                    boolean opened = BrowserLauncher.openBrowser(context, item.getText());
                    if (!opened) {
                        Toast.makeText(context, "打开浏览器失败", Toast.LENGTH_SHORT).show();
                    }
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        dialog.setContentView(dialogView.build());
        dialog.show();
    }

    //更新课件可用状态
    private void updateAvailable() {
        // Example: visible with an empty list gives false; the event is posted only on a change,
        // so repeated updates with the same outcome post nothing.
        boolean val = visible && items.size() > 0;
        if (val != available) {
            available = val;
            EventBus.getDefault().post(new CoursewareStateEvent(available));
        }
    }

    @Override
    protected void onAttached() {
        // Kept in a field because onDetached needs the same service instance to remove the
        // listener.
        suiteService = (SuiteService)getComponent(ServiceType.Suite);
        suiteListener = new LiveClassCallbackAdapter() {
            @Override
            public void onCoursewareInfoUpdate(boolean isVisible, List<LiveMessage> messages) {
                // Visibility is applied before the items, so a single callback can post two
                // events. For example, it turns visible while the old list is non-empty (true),
                // then gets an empty list (false).
                setVisible(isVisible);
                setItems(messages);
            }
        };
        suiteService.addListener(suiteListener);
        // Registering lets EventBus deliver OpenCoursewareEvent to onEventMainThread on the main
        // thread, where the dialog can be built.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetached() {
        EventBus.getDefault().unregister(this);
        suiteService.removeListener(suiteListener);
    }

    public boolean isAvailable() {
        return available;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Courseware;
    }

    public void onEventMainThread(OpenCoursewareEvent event) {
        showOpenBrowserDialog();
    }

    private void setVisible(boolean visible) {
        // Skips the recompute when the value is unchanged.
        if (this.visible != visible) {
            this.visible = visible;
            updateAvailable();
        }
    }

    private void setItems(List<LiveMessage> msgs) {
        // A null list becomes an empty list, so the size check and the dialog loop never
        // dereference null; availability is recomputed on every call, even for the same list.
        this.items = (msgs != null) ? msgs : Collections.<LiveMessage>emptyList();
        updateAvailable();
    }
}
