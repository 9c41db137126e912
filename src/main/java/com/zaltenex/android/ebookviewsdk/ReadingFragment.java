/*
 * Hosts the reading screen. It inflates a BookView with title and page-count labels, routes
 * touches through a GestureDetector and BookViewGestureListener, and acts as the BookView's
 * listener, so paging, taps and load events come back here. Loading starts in onActivityCreated
 * from the arguments set by newInstance; a positive book id first needs a key file, or a signing
 * step through EbookController, before loadBook runs. loadBook restores the saved chapter index
 * and position, and onStop writes them back under the same file-path key. Anything the fragment
 * does not handle itself goes to the host activity through ReadingFragmentListener.
 */
package com.zaltenex.android.ebookviewsdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zaltenex.ebook.EbookSDK;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ReadingFragment extends Fragment implements BookView.BookViewListener {
    private final static String TAG = "ReadingFragment";
    private ReadingFragmentListener listener;
    private GestureDetector gestureDetector;
    private ProgressDialog progressDialog;
    private BookView bookView;
    private InnerView textHolder;
    private TextView chapterTitleView;
    private TextView pagePercentView;
    private String filePath;
    private int bookId;
    /**
     * Optional; set only when the host activity also implements FontSizeChangeListener.
     */
    private FontSizeChangeListener fontSizeListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement ReadingFragmentListener, or attaching fails with a
        // RuntimeException.
        if (!(activity instanceof ReadingFragmentListener)) {
            throw new RuntimeException("Activity must be implement OnReadingFragmentListener");
        }
        listener = (ReadingFragmentListener) activity;
        if (activity instanceof FontSizeChangeListener) {
            fontSizeListener = (FontSizeChangeListener) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_reading, null);
        bookView = v.findViewById(R.id.book_view);
        chapterTitleView = v.findViewById(R.id.current_chapter_title);
        pagePercentView = v.findViewById(R.id.book_page_percent);
        textHolder = v.findViewById(R.id.book_text_holder);

        bookView.setOnBookViewListener(this);

        // The detector turns this view's touch stream into fling and tap callbacks, which
        // BookViewGestureListener maps back onto this fragment's BookViewListener methods.
        gestureDetector = new GestureDetector(getActivity().getApplicationContext(), new BookViewGestureListener(bookView, this));
        View.OnTouchListener gestureListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        };
        bookView.setOnTouchListener(gestureListener);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view goes away so the dialog does not outlive it.
        dismissProgressDialog();
        super.onDestroyView();
    }

    private void showProgressDialog(String message) {
        // Reuses an existing dialog. dismissProgressDialog clears the field, so the first call
        // after a dismiss creates a new dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // bookView is null until onCreateView has run.
        if (bookView != null)
            bookView.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        FragmentActivity activity = getActivity();
        // filePath is set only in loadBook, so nothing is saved before a book has been loaded.
        // Both values are keyed by the file path that loadBook reads them back with.
        if (activity != null && filePath != null) {
            BookPreferences.saveChapterIndex(activity, filePath, bookView.getIndex());
            BookPreferences.saveChapterPosition(activity, filePath, bookView.getProgressPosition());
        }
        if (bookView != null)
            bookView.onPause();
    }

    @Override
    public void onBookLoading() {
        // A host returning true takes over the loading UI, and the built-in progress dialog is not
        // shown.
        if (listener != null && listener.onBookLoading()) {
            return;
        }
        showProgressDialog(getString(R.string.book_open_tips));
    }

    @Override
    public void onBookReady() {
        // A host returning true handles readiness itself, and this method leaves the dialog
        // untouched.
        if (listener != null && listener.onBookReady()) {
            return;
        }
        dismissProgressDialog();
    }

    @Override
    public boolean onFlingLeft(BookView view) {
        // Flings always report the event as handled once the page has been turned.
        view.nextPage();
        return true;
    }

    @Override
    public boolean onFlingRight(BookView view) {
        view.previousPage();
        return true;
    }

    @Override
    public boolean onTagCenter(BookView view) {
        Log.i(TAG, "onTagCenter: ");
        return listener != null && listener.onTagCenter();
    }

    @Override
    public boolean onTapLeft(BookView view) {
        Log.i(TAG, "onTapLeft: ");
        view.previousPage();
        // The page turns, but the tap is reported as not consumed.
        return false;
    }

    @Override
    public boolean onTapRight(BookView view) {
        Log.i(TAG, "onTapRight: ");
        view.nextPage();
        return false;
    }

    @Override
    public void onTapImage(String resId) {
        Log.i(TAG, "onTapImage: " + resId);
        if (listener != null) {
            listener.onTapImage(resId);
        }

    }

    @Override
    public void setChapterTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            chapterTitleView.setVisibility(View.INVISIBLE);
        } else {
            chapterTitleView.setVisibility(View.VISIBLE);
            chapterTitleView.setText(title);
        }
    }

    @Override
    public void onContentsChanged(List<BookIndexInfo.BookContent> bookContents) {
        if (listener != null) {
            listener.onContentListChanged(bookContents);
        }
    }

    @Override
    public void onPageChanged(int scrollY, int chapterLocalPages, int chapterPages) {
        // A chapterPages of zero hides the label. Otherwise both numbers are shown with one added,
        // so chapterLocalPages 2 and chapterPages 9 display as 3/10.
        if (chapterPages == 0) {
            pagePercentView.setVisibility(View.INVISIBLE);
        } else {
            pagePercentView.setVisibility(View.VISIBLE);
            String percent = (chapterLocalPages + 1) + "/" + (chapterPages + 1);
            pagePercentView.setText(percent);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        // Without a file path argument nothing is loaded.
        if (args == null || !args.containsKey(ARG_FILE_PATH)) {
            Log.w(TAG, "run: file path is empty!");
            return;
        }
        int bookId = args.getInt(ARG_BOOK_ID);
        this.bookId = bookId;
        // Only a positive id goes through the key-file check; zero or negative ids load directly.
        if (this.bookId > 0) {
            // With a stored key file the book opens at once. Otherwise it is signed first while a
            // progress dialog is shown.
            if (EbookController.getInstance().hasPemFile(this.bookId)) {
                loadBook(this.bookId);
            } else {
                showProgressDialog(getString(R.string.book_open_tips));
                EbookController.getInstance().signBook(this.bookId, new EbookSDK.SignBookCallback() {
                    @Override
                    public void onSignBookResult(int code, String msg, long bookID, String extra) {
                        Log.i(TAG, "sign onFinish: " + code + " " + msg);
                        dismissProgressDialog();
                        // The callback may arrive after the fragment has lost its activity or
                        // view; in that case it stops here.
                        if (getActivity() == null || getView() == null) {
                            return;
                        }
                        // Loads only when the code is 0 and the signed id matches the id this
                        // fragment still holds. Any other result goes to the host as a sign
                        // failure.
                        if (code == 0 && bookID == ReadingFragment.this.bookId) {
                            loadBook(ReadingFragment.this.bookId);
                        } else {
                            if (listener != null) {
                                listener.onSignFailed(code, msg);
                            }
                        }
                    }
                });
            }
        } else {
            loadBook(bookId);
        }
    }

    /**
     * 开始加载电子书
     */
    private void loadBook(int bookId) {
        EbookController.getInstance().setSessionId((long) bookId);

        Bundle args = getArguments();
        filePath = args.getString(ARG_FILE_PATH);
        final int userStep = args.getInt(ARG_FONT_SIZE_STEP, 0);
        // Base size 49 plus the user's step: step 0 gives 49, and step 3 gives 52.
        final float size = 49 + userStep;
        bookView.setFilePath(filePath);
        bookView.setTextHolder(textHolder, size);
        // The saved position and chapter index are applied before loadContent, so the content
        // opens at the stored place.
        bookView.setPosition(BookPreferences.getChapterPosition(getActivity(), filePath));
        bookView.setIndex(BookPreferences.getChapterIndex(getActivity(), filePath));
        bookView.loadContent();
        bookView.setFontSizeOffsets(size);
    }

    @Override
    public void onSdkError() {
        if (listener != null) {
            // Code and message are read from the controller at the time of the error.
            listener.onSdkError(EbookController.getInstance().getRespCode(),
                    EbookController.getInstance().getRespMsg());
        }
    }

    private static final String ARG_FONT_SIZE_STEP = "ARG_FONT_SIZE_STEP";
    private static final String ARG_FILE_PATH = "ARG_FILE_PATH";
    private static final String ARG_BOOK_ID = "ARG_BOOK_ID";

    /**
     * The only place in this class that sets the arguments onActivityCreated reads; a fragment
     * built without them never loads a book.
     */
    public static ReadingFragment newInstance(String filePath, int bookId, int fontSizeStep) {
        ReadingFragment fragment = new ReadingFragment();
        Bundle args = new Bundle(3);
        args.putString(ARG_FILE_PATH, filePath);
        args.putInt(ARG_BOOK_ID, bookId);
        args.putInt(ARG_FONT_SIZE_STEP, fontSizeStep);
        fragment.setArguments(args);
        return fragment;
    }

    public void setFontSize(float size) {
        if (bookView == null){
            return;
        }
        bookView.setFontSizeTotalOffsets(size);
        bookView.refreshLayout(size);
        // The page label stays hidden until the next onPageChanged call shows it again.
        pagePercentView.setVisibility(View.INVISIBLE);
        if (fontSizeListener != null) {
            fontSizeListener.onFontSizeChanged();
        }
    }

    public int getPageCount() {
        // 0 when the view or its page spine is not yet available.
        return bookView != null && bookView.getPageSpine() != null ? bookView.getPageSpine().getPageCount() : 0;
    }

    public void navigateTo(int id) {
        Log.i(TAG, "navigateTo: " + id);
        bookView.goToPage(id, 0);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the visibility change to the analytics helper after the framework call.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports the created view to the analytics helper.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports the visible-hint change to the analytics helper.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


    /**
     * onBookLoading and onBookReady return true when the host handles the progress dialog itself;
     * the result of onTagCenter becomes the centre tap's consumed result.
     */
    public static interface ReadingFragmentListener {

        boolean onTagCenter();

        boolean onBookLoading();

        boolean onBookReady();

        void onSdkError(int code, String msg);

        void onSignFailed(int code, String msg);

        void onTapImage(String resId);

        void onContentListChanged(List<BookIndexInfo.BookContent> bookContents);
    }

    /**
     * Called after setFontSize has applied a new size to the BookView.
     */
    public static interface FontSizeChangeListener {

        void onFontSizeChanged();
    }
}
