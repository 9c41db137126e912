/*
 * Lets the user pick one entry from a dictionary list passed in by the caller, shown grouped by
 * initial letter with a search box above it. start() puts the type and list into the intent and
 * launches with a request code derived from the type. onCreate reads both back, sets the title and
 * hint by type, hands the list to LetterFilterListView, and refilters it on every keystroke.
 * Tapping a row's title returns that row's name under EXTRA_SELECT_NAME with RESULT_OK and
 * finishes.
 */
package com.lorlanex.android.account.ui.letter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.UserInfoDicItemBean;
import com.lorlanex.android.account.ui.letter.adapter.LetterItem;
import com.lorlanex.android.account.ui.letter.widget.LetterFilterListView;
import com.lorlanex.android.account.ui.letter.widget.SearchLayout;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.platform.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ChooseOccupationActivity extends BaseActivity
        implements TextWatcher,
        LetterFilterListView.OnItemClickListener {

    private static final String EXTRA_TYPE = "extra_type"; //传入的type
    private static final String EXTRA_DIC_LIST = "extra_dic_list";
    /**
     * Key under which the chosen item's name is put into the result intent.
     */
    private static final String EXTRA_SELECT_NAME = "extra_select_name";

    private LetterFilterListView letterFilterListView;
    private EditText searchEditText;
    private TitleBar titleBar;

    private String type;
    private ArrayList<UserInfoDicItemBean> dicList;

    /**
     * @param type "4" 为专业，"5" 为行业，"6" 为职业
     */
    public static void start(Activity context, String type, ArrayList<UserInfoDicItemBean> dicList){
        Intent intent = new Intent(context, ChooseOccupationActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        // The code comes from getRequestCode, so "4", "5" and "6" launch with 4, 3 and 5, and any
        // other type launches with 0.
        int requestCode = getRequestCode(type);
        intent.putParcelableArrayListExtra(EXTRA_DIC_LIST, dicList);
        // startActivityForResult is why the caller must be an Activity and not just a Context.
        context.startActivityForResult(intent, requestCode);
    }

    private void bindData(){
        // With the raw cast, the UserInfoDicItemBean overload is chosen, since a raw List cannot
        // match ArrayList<String>. That overload sorts the rows by letter.
        letterFilterListView.setFilterData((List) dicList);
    }

    private void initViews(){
        letterFilterListView = findViewById(R.id.letter_filter_lv);
        SearchLayout searchLayout = findViewById(R.id.search_layout);
        titleBar = findViewById(R.id.title_bar);
        searchEditText = searchLayout.getSearchET();

        searchEditText.addTextChangedListener(this);
        letterFilterListView.setOnItemClickListener(this);

        // Any other type, including null, leaves the title and hint as the layout defines them.
        if ("4".equals(type)){
            titleBar.setTitle("专业");
            searchEditText.setHint("请输入专业");
        }else if ("5".equals(type)){
            titleBar.setTitle("行业");
            searchEditText.setHint("请输入行业");
        }else if ("6".equals(type)){
            titleBar.setTitle("职业");
            searchEditText.setHint("请输入职业");
        }
    }

    /**
     * Maps a type string to a request code; null or unknown types fall through to 0, because
     * "4".equals(null) is false.
     */
    private static int getRequestCode(String type){
        if ("4".equals(type)){
            return 4;
        }else if ("5".equals(type)){
            return 3;
        }else if ("6".equals(type)){
            return 5;
        }

        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_occupation);
        // Both extras must be read before initViews and bindData, which use type and dicList.
        type = getIntent().getStringExtra(EXTRA_TYPE);
        dicList = getIntent().getParcelableArrayListExtra(EXTRA_DIC_LIST);

        initViews();
        bindData();

        // Selection goes through the adapter's listener, which SortViewHolder calls when a title
        // is tapped; the name is returned instead of the position because positions refer to the
        // current filtered list.
        letterFilterListView.getSortAdapter().setBaseOnItemClickListener(new AbstractBaseRecycleViewAdapter.OnItemClickListener<LetterItem>() {
            @Override
            public void onItemClick(LetterItem data, int position) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_SELECT_NAME, data.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change filters the full source list again, so deleting characters widens the
        // results and empty text shows every item.
        letterFilterListView.filterByKeyword(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {}

}
