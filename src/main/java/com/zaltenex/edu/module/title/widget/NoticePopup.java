/*
 * Full-screen PopupWindow that pages through class notices in a ViewPager. Each page shows one
 * notice's text, underlined when the notice has a link. Tapping a linked notice posts an
 * OpenInBrowserEvent with that link, and the close view dismisses the popup.
 */
package com.zaltenex.edu.module.title.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaltenex.edu.R;
import com.zaltenex.liveclass.ClassNotice;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.OpenInBrowserEvent;

import java.util.ArrayList;
import java.util.List;

public class NoticePopup extends PopupWindow {

    private NoticePagerAdapter adapter;
    private ViewPager viewPager;

    public NoticePopup(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.lc_popup_notice_l, null, false);
        setContentView(contentView);

        View closeView = contentView.findViewById(R.id.lc_notice_close);
        closeView.setClickable(true);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        adapter = new NoticePagerAdapter(context);
        viewPager = (ViewPager) contentView.findViewById(R.id.lc_notice_viewpager);
        viewPager.setAdapter(adapter);
    }

    public static class NoticePagerAdapter extends PagerAdapter implements View.OnClickListener {
        /**
         * Starts empty, so getCount returns 0 and the pager shows no pages.
         */
        private List<ClassNotice> notices = new ArrayList<>();

        public NoticePagerAdapter(Context context) {
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page after a data change, so position
            // tags never point at stale items.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's view is also its key, because instantiateItem returns the view it added.
            return view == object;
        }

        @Override
        public int getCount() {
            return notices.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            View view = inflater.inflate(R.layout.lc_item_notice, null, false);

            TextView textView = (TextView) view.findViewById(R.id.lc_item_notice_text);
            // The position tag lets the single shared onClick find the notice for the tapped page.
            textView.setTag(position);
            textView.setOnClickListener(this);
            ClassNotice notice = notices.get(position);
            if (!TextUtils.isEmpty(notice.link)) {
                textView.setClickable(true);
                // The text is parsed as HTML inside the <u> wrapper; for example, "A" shows as an
                // underlined "A".
                textView.setText(Html.fromHtml("<u>" + notice.text + "</u>"));
            } else {
                // setOnClickListener above makes the view clickable, so setting it back to false
                // must come after that call.
                textView.setClickable(false);
                textView.setText(notice.text);
            }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            int pos = (int) view.getTag();
            ClassNotice notice = notices.get(pos);
            // The link is checked again, so a tap on a notice without a link posts nothing.
            if (!TextUtils.isEmpty(notice.link)) {
                EventBus.getDefault().post(new OpenInBrowserEvent(notice.link));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
