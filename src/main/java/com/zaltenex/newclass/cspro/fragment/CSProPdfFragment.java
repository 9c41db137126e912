/*
 * Shows a local PDF file in a PDFView and remembers the last page read under the file name.
 * newInstance stores the path and name as arguments. onCreateView reads them, finds the view and
 * calls loadPdf, which takes the saved page from CommonPreferences and opens the file at that
 * page. onPageChanged keeps currentPage current and onDestroy writes it back under fileName, so
 * reopening a file with the same name resumes where it was left.
 */
package com.zaltenex.newclass.cspro.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.List;

/**
 * 云私塾PDF
 */
public class CSProPdfFragment extends AppBaseFragment implements
        OnPageChangeListener,
        OnLoadCompleteListener,
        OnPageErrorListener {

    /**
     * Argument keys shared by newInstance and onCreateView.
     */
    private static final String EXTRA_FILE_NAME = "extra_file_name";
    private static final String EXTRA_FILE_PATH = "extra_file_path";

    private PDFView pdfView;
    private String filePath; // pdf本地文件路径
    private int currentPage; // pdf当前页码
    private String fileName; // pdf文件名

    private OnTapListener tapListener = new OnTapListener() {
        @Override
        public boolean onTap(MotionEvent event) {
            event.getAction();
            return false;
        }
    };

    /**
     * The stored page is read before opening, because openFile passes currentPage to defaultPage.
     * With an empty or null path a toast is shown and nothing loads.
     */
    private void loadPdf() {
        currentPage = CommonPreferences.getInstance().getPdfNumber(fileName);
        if (!TextUtils.isEmpty(filePath)) {
            openFile(filePath);
        } else {
            ToastUtil.showMessage(getActivity(), "pdf文件路径异常！");
        }
    }

    private void initViews(View root) {
        pdfView = root.findViewById(R.id.pdfView);
    }

    private void openFile(String path) {
        File pdfFile = new File(path);
        // A missing file only shows a toast; currentPage keeps the stored value, which onDestroy
        // then saves back unchanged.
        if (!pdfFile.exists()) {
            ToastUtil.showMessage(getActivity(), "pdf文件不存在，读取失败！");
            return;
        }
        // Pages are swiped horizontally with snapping and no spacing, each fitted by
        // FitPolicy.BOTH; page changes, load completion and page errors call back into this
        // fragment.
        pdfView.fromFile(pdfFile)
                .defaultPage(currentPage)
                .onPageChange(this)
                .enableAnnotationRendering(false)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(getActivity()))
                .spacing(0)
                .onPageError(this)
                .pageFitPolicy(FitPolicy.BOTH)
                .pageSnap(true)
                .swipeHorizontal(true)
                .onTap(tapListener)
                .load();
    }

    public static CSProPdfFragment newInstance(String filePath, String fileName) {
        CSProPdfFragment fragment = new CSProPdfFragment();
        Bundle args = new Bundle(5);
        args.putString(EXTRA_FILE_PATH, filePath);
        args.putString(EXTRA_FILE_NAME, fileName);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onPageChanged(int page, int pageCount) {
        // The page reported here becomes the defaultPage on the next open after onDestroy saves
        // it.
        currentPage = page;
    }

    @Override
    public void loadComplete(int nbPages) {
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        addBookmarks(pdfView.getTableOfContents(),"-");
    }

    @Override
    public void onPageError(int page, Throwable t) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_cspro_pdf, null);
        Bundle bundle = getArguments();
        // Without arguments, fileName and filePath stay null and loadPdf shows the path toast.
        if (bundle != null) {
            fileName = bundle.getString(EXTRA_FILE_NAME);
            filePath = bundle.getString(EXTRA_FILE_PATH);
        }
        initViews(root);
        loadPdf();
        return root;
    }

    public void addBookmarks(List<PdfDocument.Bookmark> bookmarks,String add) {
        for (PdfDocument.Bookmark b : bookmarks) {
            if (b.hasChildren()) {
                addBookmarks(b.getChildren(),add+"-");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The page is saved on destroy, so a page reached while the fragment is alive is persisted
        // only once the fragment is destroyed.
        CommonPreferences.getInstance().setPdfNumber(fileName, currentPage);
    }
}
