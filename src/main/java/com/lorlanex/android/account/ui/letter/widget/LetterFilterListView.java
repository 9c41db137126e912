/*
 * Composite view with a RecyclerView of LetterItems, a side bar of letters and an overlay showing
 * the touched letter. setFilterData turns dictionary beans or plain names into items with a group
 * letter, sorts them with sortComparator and keeps them as sourceList. filterByKeyword builds
 * filteredList from sourceList and swaps it into the adapter. Touching the side bar scrolls to the
 * letter's first row, while manual scrolling sets the bar's current letter from the first visible
 * row unless the bar is being touched.
 */
package com.lorlanex.android.account.ui.letter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.UserInfoDicItemBean;
import com.lorlanex.android.account.ui.letter.adapter.SortAdapter;
import com.lorlanex.android.account.ui.letter.adapter.LetterItem;
import com.umeng.pro.CharacterParser;
import com.umeng.pro.LetterComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LetterFilterListView extends RelativeLayout implements LetterSideBar.OnTouchingLetterChangedListener {


    private Context context;

    private TextView selectedLetterView;

    private RecyclerView recyclerView;
    private SortAdapter sortAdapter = null;

    private LetterSideBar sideBar;


    private LetterComparator sortComparator;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;

    /**
     * 过滤后的集合
     */
    private List<LetterItem> filteredList;
    /**
     * Full sorted list from the last setFilterData; null until then, which filterByKeyword checks
     * for.
     */
    private List<LetterItem> sourceList;

    public LetterFilterListView(Context context) {
        this(context, null);
    }

    public LetterFilterListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterFilterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // initViews must run before initListeners, because the listeners attach to the sideBar and
        // recyclerView it finds.
        initViews();
        initListeners();
        initHelpers();
    }

    private void initHelpers() {
        sortComparator = new LetterComparator();
        characterParser = CharacterParser.getInstance();
        filteredList = new ArrayList<>();
    }


    private void initViews(){
        // Inflates the layout with this view as its parent, so the findViewById calls below search
        // it.
        inflate(context, R.layout.account_ui_letter_filter_view, this);
        sideBar = findViewById(R.id.latter_side_bar);
        selectedLetterView = findViewById(R.id.select_letter_show);
        recyclerView = findViewById(R.id.sort_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        sortAdapter = new SortAdapter(context);

        recyclerView.setAdapter(sortAdapter);
    }

    private void initListeners(){
        sideBar.setOnTouchingLetterChangedListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (sortAdapter != null && sideBar != null) {
                    // Skipped while touching, so the scroll started by scrollToLetter does not
                    // reset the letter under the finger.
                    if (!sideBar.isTouching()) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) LetterFilterListView.this.recyclerView.getLayoutManager();
                        int position = linearLayoutManager.findFirstVisibleItemPosition();
                        sideBar.setCurrentLetter(sortAdapter.getLetterAt(position));
                    }
                }
            }
        });
    }

    @Override
    public void onTouchingLetterChanged(String letter, boolean touching) {
        // Touching true shows the overlay and jumps to the letter; false hides the overlay.
        if (touching){
            selectedLetterView.setText(letter);
            selectedLetterView.setVisibility(VISIBLE);
            scrollToLetter(letter);
        }else{
            selectedLetterView.setVisibility(GONE);
        }
    }

    /**
     * 将字典数据转换为列表项
     */
    public final List<LetterItem> buildItemsFromDicBeans(List<UserInfoDicItemBean> list) {

        List<LetterItem> letterItems = new ArrayList<>();

        // Null or empty input gives an empty list, and null beans are skipped, so the result can
        // be shorter than the input.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                LetterItem letterItem = new LetterItem();
                UserInfoDicItemBean dictItemBean = list.get(i);
                if (dictItemBean != null) {
                    letterItem.setName(dictItemBean.getDicName());
                    if (!TextUtils.isEmpty(dictItemBean.getRemark())) {
                        // A non-empty remark is used, upper-cased, as the group letter in place of
                        // the pinyin initial.
                        letterItem.setLetter(dictItemBean.getRemark().toUpperCase());
                    } else {
                        // 汉字转换成拼音
                        String pinyin = characterParser.toPinyin(dictItemBean.getDicName());
                        // Only the first pinyin char counts: pinyin starting "z" gives "Z", while
                        // a digit or symbol fails the [A-Z] test and gives "#".
                        String sortString = pinyin.substring(0, 1).toUpperCase();

                        // 正则表达式，判断首字母是否是英文字母
                        if (sortString.matches("[A-Z]")) {
                            letterItem.setLetter(sortString.toUpperCase());
                        } else {
                            letterItem.setLetter("#");
                        }
                    }

                    letterItems.add(letterItem);
                }
            }

        }

        return letterItems;
    }

    private void scrollToLetter(String letter){
        if (sortAdapter != null) {
            int position = sortAdapter.getPositionForLetter(letter);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Offset 0 puts the letter's first row at the top of the list.
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    public final List<LetterItem> buildItemsFromNames(ArrayList<String> names){
        List<LetterItem> letterItems = new ArrayList<>();

        if (names != null && names.size() > 0){
            for (int i=0;i<names.size();i++){
                LetterItem letterItem = new LetterItem();
                letterItem.setName(names.get(i));

                String pinyin = characterParser.toPinyin(names.get(i));
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    letterItem.setLetter(sortString.toUpperCase());
                } else {
                    letterItem.setLetter("#");
                }

                letterItems.add(letterItem);
            }
        }

        return letterItems;
    }

    public void setFilterData(List<UserInfoDicItemBean> list){
        // The list is sorted in place and the same object is handed to the adapter, so sourceList
        // and the adapter share it until a filter replaces it.
        sourceList = buildItemsFromDicBeans(list);
        Collections.sort(sourceList, sortComparator);
        sortAdapter.setData(sourceList);
        // The refresh is called here after setData, unlike setData2, which refreshes itself.
        sortAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as the bean overload, but letters come only from each name's pinyin.
     */
    public void setFilterData(ArrayList<String> names){
        sourceList = buildItemsFromNames(names);

        Collections.sort(sourceList, sortComparator);

        sortAdapter.setData(sourceList);
        sortAdapter.notifyDataSetChanged();
    }

    /**
     * 根据输入的关键字过滤数据并更新列表
     */
    public void filterByKeyword(String filterStr) {
        if (sourceList == null){
            return;
        }
        // filteredList is reused across calls; clearing it first stops items from an earlier
        // keyword from staying in it.
        filteredList.clear();
        if (TextUtils.isEmpty(filterStr)) {
            filteredList.addAll(sourceList);
        }else {
            for (LetterItem name : sourceList) {
                String letterItem = name.getName();
                // An item matches if its name contains the keyword as typed, or its pinyin starts
                // with the lower-cased keyword, so "zy" can match a name whose pinyin begins "zy".
                if (letterItem.indexOf(filterStr.toString()) != -1 || characterParser.toPinyin(letterItem).startsWith(filterStr.toString().toLowerCase())) {
                    filteredList.add(name);
                }
            }
        }
        // 排序
        Collections.sort(filteredList, sortComparator);
        // The cast holds because initHelpers creates filteredList as an ArrayList; from here the
        // adapter shares filteredList, so the next call's clear also empties the adapter's list
        // until it is refilled.
        sortAdapter.setData2((ArrayList<LetterItem>) filteredList);
    }

    public void setOnItemClickListener(OnItemClickListener listener){

    }

    public interface OnItemClickListener{

    }

    /**
     * Exposes the adapter so the hosting activity can set its item click listener.
     */
    public SortAdapter getSortAdapter() {
        return sortAdapter;
    }
}
