/*
 * Shows a local PDF with horizontal page swiping and optional sharing. onCreate reads the path,
 * name and share flag from the Intent that start builds, restores the page saved for that name and
 * loads the file. onPageChanged keeps currentPage up to date and onDestroy saves it, so reopening
 * resumes there. Taps on the outer screen thirds turn pages, and the middle third toggles the
 * title bar. The right title button shares through a chooser limited to fixed target activities,
 * with sharePdfFile as the fallback when building that chooser throws.
 */
package com.zaltenex.newclass.ui.pdfview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.shockwave.pdfium.PdfDocument;
import com.yy.android.educommon.log.AppLogger;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PdfViewActivity extends AppBaseActivity implements OnPageChangeListener,
        OnLoadCompleteListener, OnPageErrorListener {

    /**
     * These extra keys are written by start and read by onCreate, so both must stay in step.
     */
    private static final String EXTRA_FILE_PATH = "extra_file_path";
    private static final String EXTRA_FILE_NAME = "extra_file_name";
    private static final String EXTRA_CAN_SHARE = "extra_can_share";

    private TitleBar titleBar;
    private PDFView pdfView;
    private String fileName;
    /**
     * The page on screen; it is seeded from preferences, updated by onPageChanged and saved in
     * onDestroy.
     */
    private int currentPage;
    private boolean canShare;

    private void sharePdfFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.showMessage2(getApplicationContext(), "文件路径异常！");
            return;
        }
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= 24) {
            // Allow sharing a file:// uri on API 24+
            try {
                Method m = StrictMode.class.getDeclaredMethod("disableDeathOnFileUriExposure");
                // A reflection failure is only logged, and the share below is still attempted.
                m.invoke(null);
            } catch (Exception e) {
                AppLogger.writeThrowableLog("file provider error", e);
            }

        }
        Intent share = new Intent(Intent.ACTION_SEND);
        Uri uri = Uri.fromFile(file);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setDataAndType(uri, "application/pdf");
        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
        List<Intent> targetShareIntents = new ArrayList<Intent>();
        for (ResolveInfo resolveInfo : resInfo) {
            // A target qualifies only if its lowercased package name contains the fixed substring
            // and its activity name equals one of the two listed classes.
            if (resolveInfo.activityInfo.packageName.toLowerCase().contains("tencent")
                    && ("com.tencent.mm.ui.tools.ShareImgUI".equals(resolveInfo.activityInfo.name)
                    || "com.tencent.mobileqq.activity.JumpActivity".equals(resolveInfo.activityInfo.name))) {
                Intent shareImageIntent = new Intent(Intent.ACTION_SEND);
                shareImageIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareImageIntent.setDataAndType(uri, "application/pdf");
                shareImageIntent.setClassName(resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);
                targetShareIntents.add(shareImageIntent);
            }
        }

        if (targetShareIntents.size() > 0) {
            // The first match becomes the chooser's main Intent and the rest become extra initial
            // choices; with three matches, one is main and two go into EXTRA_INITIAL_INTENTS.
            Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "分享文件至");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
            startActivity(chooserIntent);
        } else {
            ToastUtil.showMessage2(getApplicationContext(), "目前尚未安装QQ与微信，暂不支持其他应用分享！");
        }
    }

    /**
     * Installs the right-button handler with filePath captured as given, even when it is empty.
     * The FileProvider branch is chosen on API 24 and later. ActivityNotFoundException is shown as
     * a toast. Any other exception is logged and handed to sharePdfFile, including the
     * IndexOutOfBoundsException that buildChooserIntent throws when no target qualifies.
     */
    private void setupShareButton(String filePath) {
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                try {
                    Intent shareIntent = buildChooserIntent(filePath,
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    // No other application could handle this intent
                    ToastUtil.showMessage2(getApplication(), e.toString());
                } catch (Exception e) {
                    AppLogger.error(this, e);
                    sharePdfFile(filePath);
                }
            }
        });
    }

    /**
     * Applies the change 500 ms later through the title bar's message queue; hidden means GONE
     * here.
     */
    private void setTitleBarVisible(final boolean visibility) {
        titleBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                titleBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        }, 500);
    }

    /**
     * Loads the file into pdfView at currentPage with horizontal swiping and page snapping. This
     * activity receives the page-change, load and page-error callbacks, and tapListener handles
     * taps. A missing file only shows a toast and leaves the view empty.
     */
    private void showKickOutDialog(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtil.showMessage2(getApplicationContext(), "pdf文件不存在，读取失败！");
            return;
        }
        pdfView.fromFile(file)
                .defaultPage(currentPage)
                .onPageChange(this)
                .enableAnnotationRendering(false)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(0) // in dp
                .onPageError(this)
                .pageFitPolicy(FitPolicy.BOTH)
                .pageSnap(true)
                .swipeHorizontal(true)
                .onTap(tapListener)
                .load();
    }

    /**
     * Splits the width using integer division: at 1080 px, 1080/2 - 1080/6 = 360 and 540 + 180 =
     * 720. A raw x up to 360 goes back a page, 720 or more goes forward, and anything between
     * toggles the title bar. Only ACTION_DOWN is acted on.
     */
    private OnTapListener tapListener = new OnTapListener() {

        @Override
        public boolean onTap(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                int screenWidth = DensityUtils.getScreenWidth(getApplicationContext());
                if (e.getRawX() <= screenWidth / 2 - screenWidth / 6) {
                    pdfView.jumpTo(pdfView.getCurrentPage() - 1, true);
                    // Turning a page in either direction also hides a visible title bar.
                    if (titleBar.getVisibility() == View.VISIBLE) {
                        setTitleBarVisible(false);
                    }
                } else if (e.getRawX() >= screenWidth / 2 + screenWidth / 6) {
                    pdfView.jumpTo(pdfView.getCurrentPage() + 1, true);
                    if (titleBar.getVisibility() == View.VISIBLE) {
                        setTitleBarVisible(false);
                    }
                } else {
                    // Only VISIBLE counts as shown, so a middle tap brings back a bar left
                    // INVISIBLE by onCreate or GONE by setTitleBarVisible.
                    if (titleBar.getVisibility() == View.VISIBLE) {
                        setTitleBarVisible(false);
                    } else {
                        setTitleBarVisible(true);
                    }
                }
            }
            return false;
        }
    };

    @Override
    public void loadComplete(int nbPages) {
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        List<PdfDocument.Bookmark> bookmarks = pdfView.getTableOfContents();

        addBookmarks(bookmarks, "-");
    }

    /**
     * Recurses depth-first into bookmarks that have children, adding one dash to sep per level:
     * the top level passes "-" and its children "--".
     */
    public void addBookmarks(List<PdfDocument.Bookmark> bookmarks, String sep) {
        for (PdfDocument.Bookmark bookmark : bookmarks) {
            if (bookmark.hasChildren()) {
                addBookmarks(bookmark.getChildren(), sep + "-");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        // If the window is not already full screen, API 21 and later lay the content out behind a
        // transparent status bar. Otherwise API 23 and later reset the UI flags to visible and
        // paint the status bar black.
        boolean isFullScreen = DensityUtils.isFullScreen(this);
        if (!isFullScreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | uiOptions);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                getWindow().setStatusBarColor(Color.BLACK);
            }
        }
        titleBar = findViewById(R.id.title_bar);
        pdfView = findViewById(R.id.pdfView);

        final String filePath = getIntent().getStringExtra(EXTRA_FILE_PATH);
        fileName = getIntent().getStringExtra(EXTRA_FILE_NAME);
        canShare = getIntent().getBooleanExtra(EXTRA_CAN_SHARE, false);
        // Without the share flag the right button is hidden, though its click handler is still
        // installed below.
        if (!canShare) {
            titleBar.setRightVisibility(View.GONE);
        }
        // The saved page is keyed by fileName, the same key onDestroy writes under.
        currentPage = CommonPreferences.getInstance().getPdfNumber(fileName);
        titleBar.setTitle(fileName);
        // An empty path skips loading and shows a toast, yet the share button is still set up with
        // that path.
        if (!TextUtils.isEmpty(filePath)) {
            showKickOutDialog(filePath);
        } else {
            ToastUtil.showMessage2(getApplicationContext(), "pdf文件路径异常！");
        }

        setupShareButton(filePath);
        // 一段时间后隐藏标题栏
        titleBar.postDelayed(() -> titleBar.setVisibility(View.INVISIBLE),1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stores the last page that onPageChanged reported, or the restored page if no page change
        // was ever reported.
        CommonPreferences.getInstance().setPdfNumber(fileName, currentPage);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        currentPage = page;
    }

    @Override
    public void onPageError(int page, Throwable t) {
        ToastUtil.showMessage2(getApplicationContext(), "pdf文件解析失败！");
    }

    private Intent buildShareIntent(String filePath, boolean isAndroid7) {
        Intent targetShareIntent = new Intent(Intent.ACTION_SEND);
        if (isAndroid7) {
            String applicationId = getApplicationContext().getPackageName();
            Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                    applicationId + ".provider", new File(Uri.decode(filePath)));
            targetShareIntent.setDataAndType(uri, "application/pdf");
            //添加具体要分享的内容
            targetShareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            //添加读取内容的操作权限是至关重要的。
            targetShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            Uri uri = Uri.fromFile(new File(filePath));
            targetShareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            //添加具体要分享的内容
            targetShareIntent.setDataAndType(uri, "application/pdf");
        }
        return targetShareIntent;
    }

    /**
     * Uses the same target filter as sharePdfFile, but each qualifying activity gets a fresh
     * Intent from buildShareIntent, so each carries its own Uri and permission grant. With no
     * qualifying target, remove(0) on the empty list throws out to the caller.
     */
    private Intent buildChooserIntent(String filePath, boolean isAndroid7) {
        Intent shareIntent = buildShareIntent(filePath, isAndroid7);
        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);
        List<Intent> targetShareIntents = new ArrayList<>();
        for (ResolveInfo resolveInfo : resInfo) {
            if (resolveInfo.activityInfo.packageName.toLowerCase().contains("tencent")
                    && ("com.tencent.mm.ui.tools.ShareImgUI".equals(resolveInfo.activityInfo.name)
                    || "com.tencent.mobileqq.activity.JumpActivity".equals(resolveInfo.activityInfo.name))) {
                Intent tShareIntent = buildShareIntent(filePath, isAndroid7);
                tShareIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                targetShareIntents.add(tShareIntent);
            }
        }

        Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "分享文件至");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));

        return chooserIntent;
    }

    /**
     * Entry point for other screens: packs the path, display name and share flag under the keys
     * onCreate reads.
     */
    public static void start(Context context, String filePath, String fileName, boolean canShare) {
        Intent intent = new Intent(context, PdfViewActivity.class);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        intent.putExtra(EXTRA_FILE_NAME, fileName);
        intent.putExtra(EXTRA_CAN_SHARE, canShare);
        context.startActivity(intent);
    }
}
