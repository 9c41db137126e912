/*
 * Shows a single thumbnail for a growing set of image URLs: the first URL added is loaded into the
 * picture, and a count badge appears once two or more have been added. Tapping the view opens the
 * image viewer with every URL collected so far.
 */
package com.zaltenex.newclass.studycenter.homework.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.zaltenex.newclass.ui.imageviewer.ImageViewerActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class QuestionImageView extends FrameLayout {

    private ImageView questionContentPicture;
    private TextView questionContentPictureCount;
    /**
     * Only grows; nothing here removes URLs. The click handler passes this same list to the
     * viewer.
     */
    private ArrayList<String> imageList = new ArrayList<>(0);

    public QuestionImageView(Context context) {
        super(context);
        initView();
    }

    public QuestionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuestionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Only the first URL is loaded and made visible, and later ones only raise the count. For
     * example, a third call shows the badge with "3".
     */
    public void addImage(String url) {
        if (imageList.size() == 0) {
            Glide.with(getContext())
                    .load(url)
                    .into(questionContentPicture);
            questionContentPicture.setVisibility(VISIBLE);
        }
        imageList.add(url);
        if (imageList.size() >= 2) {
            questionContentPictureCount.setVisibility(VISIBLE);
            questionContentPictureCount.setText("" + imageList.size());
        } else {
            questionContentPictureCount.setVisibility(GONE);
        }
    }

    /**
     * Inflates the layout and adds it as the only child. The click listener sits on that child and
     * reads imageList at tap time, so images added later are included. FLAG_ACTIVITY_NEW_TASK lets
     * startActivity work with a non-Activity context.
     */
    public void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_question_image_view, null);
        questionContentPicture = (ImageView) v.findViewById(R.id.content_picture);
        questionContentPictureCount = (TextView) v.findViewById(R.id.content_picture_count);
        addView(v);
        v.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                Intent intent = ImageViewerActivity.createImagesIntent(getContext(), imageList);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

    }
}
