/*
 * Full-screen popup that pages through notices one at a time, with a dot indicator bound to the
 * pager and a close control that dismisses it. setNotices replaces the list while trying to stay
 * on the notice that was showing, matched by noticeId. Each page shows a notice's text, underlined
 * and clickable when the notice has a link. A click on a linked page posts that link on the
 * EventBus as a TextValue.
 */
package com.zaltenex.liveclass.view.landscape.title;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.liveclass.LiveClassResources;
import com.zaltenex.liveclass.model.text.TextValue;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表气泡
 */
public class NoticePopupWindow extends PopupWindow {

    private ViewPager viewPager;
    private ViewPagerIndicator indicator;
    private NoticePagerAdapter adapter;

    public NoticePopupWindow(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LayoutInflater inflater = LayoutInflater.from(context);
        View content = inflater.inflate(LiveClassResources.LayoutIds.lc_popup_notice_l, null, false);
        setContentView(content);

        View closeButton = content.findViewById(LiveClassResources.IdRes.lc_notice_close);
        closeButton.setClickable(true);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        adapter = new NoticePagerAdapter(context);
        viewPager = (ViewPager) content.findViewById(LiveClassResources.IdRes.lc_notice_viewpager);
        viewPager.setAdapter(adapter);

        indicator = (ViewPagerIndicator) content.findViewById(LiveClassResources.IdRes.lc_notice_indicator);
        indicator.setViewPager(viewPager);
    }

    public void setNotices(List<Notice> notices) {
        // The current notice id must be read before the adapter gets the new list. For example, if
        // id 42 is showing at index 2 and the new list has 42 at index 0, that notice stays on
        // screen. An id that is no longer present falls back to page 0.
        int currentPosition = findPosition(currentNoticeId(), notices);
        adapter.setNotices(notices);
        // A single notice gets an indicator count of 0, and an empty list also reaches the else
        // branch with a count of 0.
        if (notices.size() == 1) {
            indicator.setCount(0);
        } else {
            indicator.setCount(notices.size());
        }
        viewPager.setCurrentItem(currentPosition);
    }

    private int findPosition(long id, List<Notice> notices) {
        for (int i = 0; i < notices.size(); i++) {
            Notice notice = notices.get(i);
            if (notice.noticeId == id) {
                return i;
            }
        }
        // When the id is not found, including when the list is empty, the first page is selected.
        return 0;
    }

    private long currentNoticeId() {
        int position = viewPager.getCurrentItem();
        List<Notice> notices = adapter.getNotices();
        if (position >= 0 && position < notices.size()) {
            return notices.get(position).noticeId;
        }
        // Returned when the pager position is outside the list, for example while the list is
        // empty.
        return 0;
    }

    public static class NoticePagerAdapter extends PagerAdapter implements View.OnClickListener {

        private Context context;
        private List<Notice> notices = new ArrayList<>();

        public NoticePagerAdapter(Context context) {
            this.context = context;
        }

        public void setNotices(List<Notice> notices) {
            // Keeps the caller's list reference rather than a copy.
            this.notices = notices;

            notifyDataSetChanged();
        }

        public List<Notice> getNotices() {
            return notices;
        }

        @Override
        public int getCount() {
            return notices.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager discard and re-create every page on
            // notifyDataSetChanged, so no page keeps text from a replaced list.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            View content = inflater.inflate(LiveClassResources.LayoutIds.lc_item_notice, null, false);

            TextView textView = (TextView) content.findViewById(LiveClassResources.IdRes.lc_item_notice_text);
            // The position tag is how onClick finds this page's notice in the current list.
            textView.setTag(position);
            textView.setOnClickListener(this);
            Notice notice = notices.get(position);
            if (!TextUtils.isEmpty(notice.link)) {
                // setClickable runs after setOnClickListener, because setting a listener makes the
                // view clickable. Without a link, the later setClickable(false) turns that back
                // off.
                textView.setClickable(true);
                textView.setText(Html.fromHtml("<u>" + notice.text + "</u>"));
            } else {
                textView.setClickable(false);
                textView.setText(notice.text);
            }
            container.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return content;
        }

        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            Notice notice = notices.get(position);
            if (!TextUtils.isEmpty(notice.link)) {
                EventBus.getDefault().post(new TextValue(notice.link));
            }
        }

    }

}
