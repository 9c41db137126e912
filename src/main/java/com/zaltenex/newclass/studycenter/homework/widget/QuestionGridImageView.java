package com.zaltenex.newclass.studycenter.homework.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AbstractBaseAdapter;
import com.zaltenex.newclass.ui.imageviewer.ImageViewerActivity;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * GridVIew to display images
 *
 */
public class QuestionGridImageView extends GridView {

    /**
     * Created in init and holds the URL list; both the grid cells and the click handler read from
     * it.
     */
    private ImageAdapter mAdapter;
    /**
     * Read once at construction, so cell sizes follow the screen width at that moment.
     */
    private int screenWidth;
    public QuestionGridImageView(Context context) {
        super(context);
        init();
    }

    public QuestionGridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public QuestionGridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Wires the adapter and click handling and reads the screen width used for cell sizing.
     */
    private void init() {
        mAdapter = new ImageAdapter(getContext());
        setAdapter(mAdapter);
        setOnItemClickListener(itemClickListener);
        screenWidth =  DensityUtils.getScreenWidth(getContext());
    }

    /**
     * Opens the image viewer at the tapped position with the whole URL list.
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = ImageViewerActivity.createImagesIntentAt(getContext(), mAdapter.getDatas(), position);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge height lets the grid measure all of its rows, so its full height
        // shows inside a scrolling parent. The value is shifted right by 2 because the top two
        // bits of a MeasureSpec hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Replaces the URLs through the adapter and redraws the grid.
     */
    public void setImageData(List<String> mDataList) {
        if (mAdapter != null) {
            mAdapter.setData(mDataList);
            mAdapter.notifyDataSetChanged();
        }
    }

    private class ImageAdapter extends AbstractBaseAdapter<String> {


        public ImageAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_question_image_item_view, null);
                holder = new ViewHolder();
                holder.content_picture = (ImageView) convertView.findViewById(R.id.content_picture);
                // Each cell is a quarter of the width left after two margins and two 10dp gaps.
                // For example, a width of 1080px, a 30px margin and 10dp = 30px give (1080 - 60 -
                // 60) / 4 = 240px square. It is only set when a new cell is inflated, so recycled
                // cells keep their first size.
                int width = (screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.question_view_margin) * 2 - DensityUtils.dip2px(mContext, 10) * 2) / 4;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
                // GridView children need AbsListView.LayoutParams, so the FrameLayout params are
                // wrapped.
                convertView.setLayoutParams(new AbsListView.LayoutParams(params));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String url = (String) getItem(position);
            // Loads on every bind, including recycled cells, so a reused ImageView gets the URL
            // for its new position.
            Glide.with(QuestionGridImageView.this.getContext())
                    .load(url)
                    .into(holder.content_picture);
            return convertView;
        }

        private class ViewHolder {
            private ImageView content_picture;
        }
    }
}
