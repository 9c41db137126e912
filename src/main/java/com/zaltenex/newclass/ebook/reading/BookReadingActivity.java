/*
 * Opens a local ebook file in a ReadingFragment and wraps it with a title bar, a chapter list and
 * a font-size slider. onCreate checks the file path and book id extras, restores the saved slider
 * position and starts the fragment at the matching font offset. It then schedules message 1 so
 * that the title bar hides after three seconds. Taps on the page toggle the bars; the contents
 * button opens BookChapterListActivity, and the chapter picked there is passed back through
 * onActivityResult to the fragment. Open and signature errors show a toast and finish, and
 * onDestroy closes the book in the controller.
 */
package com.zaltenex.newclass.ebook.reading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.cs.crazyschool.R;
import com.zaltenex.android.ebookviewsdk.BookIndexInfo;
import com.zaltenex.android.ebookviewsdk.EbookController;
import com.zaltenex.android.ebookviewsdk.ReadingFragment;
import com.zaltenex.android.hqdns.DnsManager;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.base.AppBaseActivity.ActivityHandler;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.ui.imageviewer.ImageViewerActivity;
import com.zaltenex.newclass.widget.LinePointView;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.AppLogger;
import com.yy.android.educommon.widget.ContentPopupWindow;
import com.yy.android.educommon.widget.PopupController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 电子书阅读界面
 */
public class BookReadingActivity extends AppBaseActivity implements
        ReadingFragment.ReadingFragmentListener, ReadingFragment.FontSizeChangeListener, LinePointView.OnStepChangeListener {
    /**
     * Indexed by slider position 0 to 6, so a saved position outside that range makes the lookup
     * throw. Position 3 means no change; position 0 gives 49 - 6 = 43 in onStepSelected.
     */
    private static final int[] FONT_SIZE_OFFSETS = new int[]{-6, -4, -2, 0, 2, 4, 6};

    private View titleLayout;
    private View fontChangeLayout;
    private TitleBar titleBar;
    private LinePointView linePointView;
    private ReadingFragment readingFragment;
    /**
     * Filled only by onContentListChanged, so a chapter list opened before that callback arrives
     * is empty.
     */
    private ArrayList<BookIndexInfo.BookContent> chapters = new ArrayList<>(0);
    private ActivityHandler delayHandler;

    /**
     * Only hides the title bar; it is reached through delayed message 1 in onHandleMessage.
     */
    private void logout() {
        titleLayout.setVisibility(View.GONE);
    }

    private void showGuideIfNeeded() {
        // The guide appears only when consumeFlag returns false for this key.
        if (!CommonPreferences.getInstance().consumeFlag("TAG_SHOW_EBOOK_GUIDE")) {
            final View rootView = findViewById(R.id.root_view);
            // Deferred with post so that the popup is shown after the root view has been attached
            // and laid out.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    ContentPopupWindow.showProvider(BookReadingActivity.this, rootView,
                            new ContentPopupWindow.ViewProvider() {
                        @Override
                        public View createView(final PopupController controller, int index) {
                            View view = BookReadingActivity.this.getLayoutInflater().inflate(R.layout.ebook_guide_layout, null);
                            view.findViewById(R.id.btn_try).setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    controller.dismissPopup();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            return view;
                        }
                    });
                }
            });
        }
    }

    /**
     * Hiding the title bar also hides the font panel, so the panel is never left open without its
     * bar; showing restores only the title bar.
     */
    private void toggleBars() {
        if (titleLayout.getVisibility() == View.VISIBLE) {
            fontChangeLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击屏幕的回调
     */
    @Override
    public boolean onTagCenter() {
        toggleBars();
        return true;
    }

    /**
     * 回调缩放图片
     */
    @Override
    public void onTapImage(String filepath) {
        // An empty path is only logged, and no viewer is opened.
        if (TextUtils.isEmpty(filepath)) {
            AppLogger.warn(this, "image file path: %s", filepath);
        } else {
            startActivity(ImageViewerActivity.createSingleImageIntent(this, filepath));
        }
    }

    @Override
    public boolean onBookLoading() {
        return false;
    }

    @Override
    public boolean onBookReady() {
        return false;
    }

    @Override
    public void onFontSizeChanged() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from BookChapterListActivity.start. A canceled result is ignored,
        // and -1 marks a missing index extra.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                int chapterIndex = data.getIntExtra("extra_chapter_index", -1);
                if (chapterIndex == -1) {
                    return;
                }
                readingFragment.navigateTo(chapterIndex);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_reading);

        String filePath = getIntent().getStringExtra("book_file_path");
        int bookId = getIntent().getIntExtra("book_id", 0);
        AppLogger.info(this, "ebook file path: %s bookid: %d", filePath, bookId);
        // Rejects a missing path or a book id below 1 before any view is looked up; onDestroy
        // still calls closeBook afterwards.
        if (TextUtils.isEmpty(filePath) || bookId < 1) {
            finish();
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            AppLogger.info(this, "the file path %s not exists!", filePath);
            finish();
            return;
        }

        titleLayout = findViewById(R.id.title_layout);
        fontChangeLayout = findViewById(R.id.font_change_layout);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        linePointView = (LinePointView) findViewById(R.id.line_point_view);
        // The saved slider position drives both the slider and the fragment's starting font
        // offset.
        int defaultSelectPoint = CommonPreferences.getInstance().getFontSizePosition();
        linePointView.setOnSelectPoint(defaultSelectPoint);
        linePointView.setOnStepChangeListener(this);

        View action = getLayoutInflater().inflate(R.layout.layout_book_titlebar_right, null);
        action.findViewById(R.id.book_content).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Passes the chapters collected so far; the selection comes back in
                // onActivityResult.
                BookChapterListActivity.start(BookReadingActivity.this, chapters, readingFragment.getPageCount());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        action.findViewById(R.id.font_size).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (fontChangeLayout.getVisibility() == View.VISIBLE) {
                    fontChangeLayout.setVisibility(View.GONE);
                } else {
                    fontChangeLayout.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleBar.setRightCustomView(action);

        // The fragment starts from an offset, while later slider changes send an absolute size
        // through setFontSize.
        readingFragment = ReadingFragment.newInstance(filePath, bookId, FONT_SIZE_OFFSETS[defaultSelectPoint]);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(com.mobile.auth.R.id.content, readingFragment);
        transaction.commit();
        delayHandler = new ActivityHandler(this);
        // After 3000 ms, message 1 reaches onHandleMessage, which hides the title bar.
        delayHandler.sendEmptyMessageDelayed(1, 3000);

        showGuideIfNeeded();
    }

    @Override
    protected void onHandleMessage(Activity activity, Message msg) {
        super.onHandleMessage(activity, msg);
        // The handler was built with this activity, so the cast matches the instance that
        // scheduled the message.
        BookReadingActivity readingActivity = (BookReadingActivity) activity;
        switch (msg.what) {
            case 1:
                readingActivity.logout();
                break;
            default:
                break;
        }
    }

    /**
     * 电子书打开失败的处理
     */
    @Override
    public void onSdkError(int code, String msg) {
        AppLogger.error(this, "book open error code %d msg %s", code, msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 电子书签名校验失败的处理
     */
    @Override
    public void onSignFailed(int code, String msg) {
        AppLogger.error(this, "book sign error code %d msg %s", code, msg);
        String toast = msg;
        // Code 999 shows the app's network tip instead of the SDK's message; other codes show the
        // message as given.
        if (code == 999) {
            toast = getString(R.string.book_open_network_tips);
        }
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
        // For codes 995 to 997, a resolved IP is registered with the SDK for the host on port 443.
        // The activity finishes either way, so the new host entry applies only to a later open.
        if (code == 995 || code == 996 || code == 997) {
            // resolve the host through the dns module
            String dnsIp = DnsManager.getInstance().getIpIfAvailable("ebook.example");
            AppLogger.error(this, "book sign in dnsIp is " + dnsIp);
            if (!TextUtils.isEmpty(dnsIp)) {
                // add new available ip in sdk
                ToastUtil.showToast(getApplicationContext(), R.string.book_open_sign_dns_error_tips);
                EbookController.getInstance().getSdk().addHostConfig("ebook.example", dnsIp, 443);
            }
        }
        finish();
    }

    @Override
    public void onContentListChanged(List<BookIndexInfo.BookContent> contents) {
        if (contents != null) {
            // A null list is ignored; otherwise the contents are appended to what is already held.
            chapters.addAll(contents);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including the early finishes in onCreate.
        EbookController.getInstance().closeBook();
    }

    @Override
    public void onStepSelected(int position) {
        // Stores the position before applying it, so the next open restores it. Position 5 gives
        // 49 + 4 = 53.
        CommonPreferences.getInstance().setFontSizePosition(position);
        float fontSize = 49 + FONT_SIZE_OFFSETS[position];
        readingFragment.setFontSize(fontSize);
    }

    /**
     * onCreate finishes straight away unless filePath names an existing file and bookId is at
     * least 1.
     */
    public static void start(Context context, String filePath, int bookId) {
        Intent intent = new Intent(context, BookReadingActivity.class);
        intent.putExtra("book_file_path", filePath);
        intent.putExtra("book_id", bookId);
        context.startActivity(intent);
    }
}
