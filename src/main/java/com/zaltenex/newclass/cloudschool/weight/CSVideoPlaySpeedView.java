/*
 * A row of six playback-speed choices (0.8, 1.0, 1.2, 1.3, 1.5 and 2.0). A tap marks that choice
 * as selected, clears the previous one and reports its speed to the registered listener.
 * setInitRateView marks the starting choice without notifying anyone. Both paths share
 * selectedSpeedView as the single record of the current choice.
 */
package com.zaltenex.newclass.cloudschool.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CSVideoPlaySpeedView extends LinearLayout implements View.OnClickListener {

    private Context context;

    private TextView speed08View;
    private TextView speed10View;
    private TextView speed12View;
    private TextView speed13View;
    private TextView speed15View;
    private TextView speed20View;

    /**
     * Null until the first tap or the first setInitRateView call; onClick uses it to deselect the
     * old choice before selecting the new one.
     */
    private TextView selectedSpeedView;//当前选中

    private OnSpeedClickListener speedClickListener;//播放速度-监听

    public CSVideoPlaySpeedView(Context context) {
        this(context, null);
    }

    public CSVideoPlaySpeedView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CSVideoPlaySpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void initViews(){
        // With attachToRoot true the layout's children are added to this LinearLayout, so rootView
        // is this view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_portrait_media_player_speed_view,this,true);
        speed08View = rootView.findViewById(R.id.cs_video_speed_zero_point_eight_view);
        speed10View = rootView.findViewById(R.id.cs_video_speed_one_point_zero_view);
        speed12View = rootView.findViewById(R.id.cs_video_speed_one_point_two_view);
        speed13View = rootView.findViewById(R.id.cs_video_speed_one_point_three_view);
        speed15View = rootView.findViewById(R.id.cs_video_speed_one_point_five_view);
        speed20View = rootView.findViewById(R.id.cs_video_speed_two_point_zero_view);

        // Each of the six options has its own listener registration, and onClick tells them apart
        // by view id.
        speed08View.setOnClickListener(this);
        speed10View.setOnClickListener(this);
        speed12View.setOnClickListener(this);
        speed13View.setOnClickListener(this);
        speed15View.setOnClickListener(this);
        speed20View.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(selectedSpeedView != null){
            selectedSpeedView.setSelected(false);
        }
        // The selected state is updated before the listener call, so the highlight moves even when
        // no listener is set.
        v.setSelected(true);
        // The cast holds because only the six TextViews above register this listener.
        selectedSpeedView = (TextView) v;

        // Each id maps to one fixed speed; without a listener the choice changes on screen but no
        // speed is reported.
        switch (v.getId()){
            case R.id.cs_video_speed_zero_point_eight_view://0.8
                if(speedClickListener != null){
                    speedClickListener.onSpeedSelected(0.8f);
                }
                break;
            case R.id.cs_video_speed_one_point_zero_view://1.0
                if(speedClickListener != null){
                    speedClickListener.onSpeedSelected(1.0f);
                }
                break;
            case R.id.cs_video_speed_one_point_two_view://1.2
                if(speedClickListener != null){
                    speedClickListener.onSpeedSelected(1.2f);
                }
                break;
            case R.id.cs_video_speed_one_point_three_view://1.3
                if(speedClickListener != null){
                    speedClickListener.onSpeedSelected(1.3f);
                }
                break;
            case R.id.cs_video_speed_one_point_five_view://1.5
                if(speedClickListener != null){
                    speedClickListener.onSpeedSelected(1.5f);
                }
                break;
            case R.id.cs_video_speed_two_point_zero_view://2.0
                if(speedClickListener != null){
                    speedClickListener.onSpeedSelected(2.0f);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置当前选中项
     */
    public void setInitRateView(float rate){
        // Exact float comparison: a rate such as 1.25 matches none of the six options and falls
        // through to the 1.0 option. The listener is not called here.
        if(rate == 0.8f){
            selectedSpeedView = speed08View;
        } else if(rate == 1.0f){
            selectedSpeedView = speed10View;
        } else if(rate == 1.2f){
            selectedSpeedView = speed12View;
        } else if(rate == 1.3f){
            selectedSpeedView = speed13View;
        } else if(rate == 1.5f){
            selectedSpeedView = speed15View;
        } else if(rate == 2.0f){
            selectedSpeedView = speed20View;
        } else {
            selectedSpeedView = speed10View;
        }
        // After the fallback branch selectedSpeedView is never null here, so there is always one
        // highlighted option.
        selectedSpeedView.setSelected(true);
    }

    /**
     * 更新速度
     */
    public interface OnSpeedClickListener{
        /**
         * Receives one of the six fixed speeds, such as 1.5f when the 1.5 option is tapped.
         */
        void onSpeedSelected(float speed);
    }

    /**
     * Replaces any earlier listener; passing null stops speed reports but still lets the selection
     * change.
     */
    public void setOnCSVideoPlaySpeedClickListener(OnSpeedClickListener speedClickListener){
        this.speedClickListener = speedClickListener;
    }

}
