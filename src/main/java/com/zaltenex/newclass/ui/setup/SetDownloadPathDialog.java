/*
 * Shows a dialog listing the mounted storages so the user can pick where downloads go. Picking an
 * entry marks it in the adapter and checks that the app-specific Downloads folder on that storage
 * is writable. On success it stores that folder in CommonPreferences and the chosen root in
 * StoragePrefs, then tells the hosting SetupActivity to refresh. The dialog closes whether or not
 * the path was accepted, and failures are reported with toasts whose message depends on the
 * storage's free space.
 */
package com.zaltenex.newclass.ui.setup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.storage.StorageInfo;
import com.zaltenex.newclass.storage.storage.StorageManager;
import com.zaltenex.newclass.storage.storage.StoragePrefs;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.FileUtils2;
import com.yy.android.educommon.log.AppLogger;

import java.io.File;
import java.util.List;

public class SetDownloadPathDialog extends Dialog implements
        android.view.View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ListView downloadPathList;
    private TextView closeView;
    private List<StorageInfo> storageItems;
    private DownloadPathAdapter adapter;
    private Context context;

    public SetDownloadPathDialog(Context context) {
        super(context, R.style.update_dialog);
        setContentView(R.layout.download_path_set_dialog);
        this.context = context;
        downloadPathList = (ListView) findViewById(R.id.download_path_list);
        closeView = (TextView) findViewById(R.id.close_set_download_view);
        // The storage list is read once when the dialog is built, so storages mounted later only
        // appear in a newly created dialog.
        storageItems = StorageManager.getInstance(context, context.getPackageName()).getMountedStorages(context, true);
        adapter = new DownloadPathAdapter(context, storageItems);
        downloadPathList.setAdapter(adapter);
        downloadPathList.setOnItemClickListener(this);
        closeView.setOnClickListener(this);
    }

    /**
     * 校验并保存下载目录，成功时确保该目录存在
     */
    private boolean applyDownloadPath(Context aContext, String aRootPath, long requestSize) {

        if (null == aContext) {
            throw new RuntimeException("createNewDownloadFullPath method param context is null");
        }
        // The app's own external Downloads folder; it is null when external storage is
        // unavailable, and then the second branch below is used.
        File preferFile = aContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        try {
            // A null root throws here and is caught below, which gives the fail toast and false.
            // The trailing separator keeps the prefix test from matching a sibling, e.g. root
            // "/storage/sd1/" does not prefix "/storage/sd10/...".
            if (!aRootPath.endsWith(File.separator)) {
                aRootPath += File.separator;
            }

            if (!TextUtils.isEmpty(aRootPath)) {

                // When the chosen root contains the app's own Downloads folder, that folder is
                // used directly.
                if (preferFile != null && preferFile.getAbsolutePath().startsWith(aRootPath)) {
                    String installLoction = preferFile + File.separator;
                    if (!FileUtils2.isDirWritable(installLoction)) {
                        // requestSize is the storage's free byte count: zero selects the set-fail
                        // message, and any other value selects the set-error message.
                        if (requestSize == 0) {
                            ToastUtil.showMessage2(getContext(), getContext().getResources().getString(R.string.card_location_set_fail));
                        } else {
                            ToastUtil.showMessage2(aContext, getContext().getResources().getString(R.string.card_location_set_error));
                        }
                        return false;
                    }

                    AppLogger.info(this, "set download path loaction :" + installLoction);
                    // The preference is saved before the folder is checked, so it already holds
                    // the new path even if mkdirs below returns false.
                    CommonPreferences.getInstance().setSdCardPath(installLoction);

                    File aRootFile = new File(installLoction);
                    if (aRootFile.exists() && aRootFile.isDirectory()) {
                        return true;
                    }
                    // mkdirs also creates any missing parents, and its result becomes the method's
                    // result.
                    return aRootFile.mkdirs();
                }

                // Otherwise the folder is built under the chosen root, e.g. root "/storage/sd1/"
                // gives "/storage/sd1/Android/data/<package>/files/Download/".
                String installLoction = aRootPath + "Android/data/"
                        + aContext.getPackageName() + File.separator + "files" + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator;
                if (!FileUtils2.isDirWritable(installLoction)) {
                    if (requestSize == 0) {
                        ToastUtil.showMessage2(getContext(), getContext().getResources().getString(R.string.card_location_set_fail));
                    } else {
                        ToastUtil.showMessage2(aContext, getContext().getResources().getString(R.string.card_location_set_error));
                    }
                    return false;
                }

                AppLogger.info(this, "set download path loaction :" + installLoction);
                CommonPreferences.getInstance().setSdCardPath(installLoction);

                File aRootFile = new File(installLoction);
                if (aRootFile.exists() && aRootFile.isDirectory()) {
                    return true;
                }
                return aRootFile.mkdirs();
            }
        } catch (Exception e) {
            ToastUtil.showMessage2(getContext(), getContext().getResources().getString(R.string.card_location_set_fail));
            e.printStackTrace();
            return false;
        }
        return true;
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Only the close view dismisses the dialog; the analytics call below runs for every click.
        switch (view.getId()) {
            case R.id.close_set_download_view:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StorageInfo storageInfo = (StorageInfo) parent.getAdapter().getItem(position);
        // The selection is marked before validation, so the list shows the entry as chosen even if
        // applying it fails.
        adapter.setSelectedPath(storageInfo.getPath());
        // Without a context the pick is only tracked: the path is not applied and the dialog stays
        // open.
        if (context == null) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        UmengEventTracker.trackUmengEvent(context, "My_SetUp_Download_Location");

        String downloadPath = storageInfo.getPath();
        // Free space is parsed from the text form of getFreeBytes and is used only to choose the
        // failure message.
        long requestSize = Long.valueOf(storageInfo.getFreeBytes().toString());
        AppLogger.info(this, "setup download path start ");
        if (applyDownloadPath(getContext(), downloadPath, requestSize)) {
            AppLogger.info(this, "setup download path sucess and path:" + downloadPath);
            // StoragePrefs gets the raw root the user picked, while CommonPreferences received the
            // full Downloads folder inside applyDownloadPath.
            StoragePrefs.savePath(getContext(), downloadPath);
            // The context passed to the constructor must be a SetupActivity here, or this cast
            // throws.
            SetupActivity activity = (SetupActivity) context;
            if (activity != null) {
                activity.refreshDownloadPath();
            }
            ToastUtil.showMessage2(getContext(), getContext().getResources().getString(R.string.card_location_set_success));
        }
        // The dialog closes whether or not the path was applied.
        dismiss();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void show() {
        super.show();
    }
}
