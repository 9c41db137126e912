/*
 * Shows a book's chapter titles in a list, with the current chapter highlighted, and returns the
 * tapped chapter to the caller. start passes the chapters and current index as extras and opens
 * this screen for a result with request code 1. onCreate builds a title list in the same order as
 * the chapters, so a list position equals a chapter index. A tap returns that index under
 * "extra_chapter_index" with RESULT_OK; the title bar's left button returns RESULT_CANCELED.
 */
package com.zaltenex.newclass.ebook.reading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.android.ebookviewsdk.BookIndexInfo;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class BookChapterListActivity extends AppBaseActivity {

    /**
     * Extra keys written by start and read back in onCreate; the two must stay identical.
     */
    private static final String EXTRA_BOOK_CONTENTS = "extra_book_contents";
    private static final String EXTRA_CURRENT_INDEX = "extra_current_index";

    private ArrayList<BookIndexInfo.BookContent> chapters;
    private int currentIndex = 0;

    /**
     * Request code 1 is the value the caller checks in onActivityResult; the contents list is sent
     * as parcelables.
     */
    public static void start(Activity activity, ArrayList<BookIndexInfo.BookContent> bookContents, int currentIndex) {
        Intent intent = new Intent(activity, BookChapterListActivity.class);
        intent.putExtra(EXTRA_BOOK_CONTENTS, bookContents);
        intent.putExtra(EXTRA_CURRENT_INDEX, currentIndex);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_chapter_list);

        chapters = getIntent().getParcelableArrayListExtra(EXTRA_BOOK_CONTENTS);
        currentIndex = getIntent().getIntExtra(EXTRA_CURRENT_INDEX, 0);
        // Finishing without setResult leaves the default RESULT_CANCELED, so the caller simply
        // ignores this open.
        if (chapters == null) {
            finish();
            return;
        }
        // Built in chapter order, so a row position maps directly back to an index in chapters.
        List<String> titles = new ArrayList<>(chapters.size());
        for (int i = 0; i < chapters.size(); i++) {
            titles.add(chapters.get(i).chapterTitle);
        }
        ListView listView = (ListView) findViewById(R.id.list);
        ChapterAdapter adapter = new ChapterAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1,
                titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The returned value is the row position, meaning an index into the list that was
                // passed to start.
                data.putExtra("extra_chapter_index", position);
                setResult(RESULT_OK, data);
                finish();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, TitleBar titleBar) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // Scrolls the list so that the current chapter is in view when the screen opens.
        listView.setSelection(currentIndex);
    }

    /**
     * Restyles each row on every getView call. Both branches set the typeface and the color,
     * because recycled convertView rows keep whatever style they had before.
     */
    private class ChapterAdapter extends ArrayAdapter<String> {
        public ChapterAdapter(Context context, int resource, int textViewResourceId, List<String> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView tv = (TextView) view.findViewById(android.R.id.text1);
            tv.setTextSize(14f);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            // Highlights the row whose position equals the index passed in the extra.
            if (currentIndex == position) {
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                tv.setTextColor(getResources().getColor(R.color.common_main_blue));
            } else {
                tv.setTextColor(getResources().getColor(R.color.common_black_text_333333));
                tv.setTypeface(Typeface.DEFAULT);
            }
            return view;
        }
    }
}
