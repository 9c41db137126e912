/*
 * Three-star rating row that maps a score from 0 to 3, in half steps, onto empty, half and full
 * star images. The layout is inflated into this horizontal LinearLayout and the three ImageViews
 * are bound in the constructor, so setScore works as soon as the view is built.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cs.crazyschool.R;

public class ScoreStarView extends LinearLayout {
    public ImageView firstStar;
    public ImageView secondStar;
    public ImageView thirdStar;

    /**
     * Only the exact values 0, 0.5, 1, 1.5, 2, 2.5 and 3 match; all are exact in binary floating
     * point, so the == tests hold for them. Any other value, such as 2.2, 4 or a negative, leaves
     * the stars as they were. Each branch sets all three images, so moving between scores never
     * leaves a stale star.
     */
    public void setScore(float score) {
        if (score == 0) {
            firstStar.setImageResource(R.mipmap.icon_empty_star);
            secondStar.setImageResource(R.mipmap.icon_empty_star);
            thirdStar.setImageResource(R.mipmap.icon_empty_star);
        } else if (score == 0.5) {
            firstStar.setImageResource(R.mipmap.icon_half_star);
            secondStar.setImageResource(R.mipmap.icon_empty_star);
            thirdStar.setImageResource(R.mipmap.icon_empty_star);
        } else if (score == 1) {
            firstStar.setImageResource(R.mipmap.icon_complete_star);
            secondStar.setImageResource(R.mipmap.icon_empty_star);
            thirdStar.setImageResource(R.mipmap.icon_empty_star);
        } else if (score == 1.5) {
            firstStar.setImageResource(R.mipmap.icon_complete_star);
            secondStar.setImageResource(R.mipmap.icon_half_star);
            thirdStar.setImageResource(R.mipmap.icon_empty_star);
        } else if (score == 2) {
            firstStar.setImageResource(R.mipmap.icon_complete_star);
            secondStar.setImageResource(R.mipmap.icon_complete_star);
            thirdStar.setImageResource(R.mipmap.icon_empty_star);
        } else if (score == 2.5) {
            firstStar.setImageResource(R.mipmap.icon_complete_star);
            secondStar.setImageResource(R.mipmap.icon_complete_star);
            thirdStar.setImageResource(R.mipmap.icon_half_star);
        } else if (score == 3) {
            firstStar.setImageResource(R.mipmap.icon_complete_star);
            secondStar.setImageResource(R.mipmap.icon_complete_star);
            thirdStar.setImageResource(R.mipmap.icon_complete_star);
        }
    }

    public ScoreStarView(Context context) {
        this(context,null);
    }

    public ScoreStarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        // The layout is attached to this view, which is what lets the findViewById calls below
        // find the three stars.
        LayoutInflater.from(context).inflate(R.layout.weight_start_layout, this, true);

        firstStar = findViewById(R.id.first_star_view);
        secondStar = findViewById(R.id.second_star_view);
        thirdStar = findViewById(R.id.third_star_view);
    }
}
