/*
 * Shows the result of a micro-lesson paper. The right and wrong counts arrive as intent extras set
 * by start; they are printed and used to pick a pass or not-pass image. Tapping the analysis view
 * broadcasts a request to show the paper analysis and closes this screen, so whatever listens for
 * that action takes over.
 */
package com.zaltenex.newclass.cloudschool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 微课 试卷结果页
 */

public class CSWeiKePaperResultActivity extends AppBaseActivity {
    private TextView rightNumView, wrongNumView;
    private ImageView statusImage;
    private View analyseView;

    private int rightNum, wrongNum;
    /**
     * The extra keys here must match the ones read in onCreate, where a missing extra reads as 0.
     */
    public static void start(Context context, int right, int wrong) {
        Intent intent = new Intent(context, CSWeiKePaperResultActivity.class);
        intent.putExtra("extra_right_num", right);
        intent.putExtra("extra_wrong_num", wrong);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cswei_ke_paper_result);

        rightNumView = (TextView) findViewById(R.id.cs_weike_paper_result_right_num_view);
        wrongNumView = (TextView) findViewById(R.id.cs_weike_paper_result_wrong_num_view);
        statusImage = (ImageView) findViewById(R.id.cs_weike_paper_result_status_img);
        analyseView = findViewById(R.id.cs_weike_paper_result_show_analyse_view);

        rightNum = getIntent().getIntExtra("extra_right_num", 0);
        wrongNum = getIntent().getIntExtra("extra_wrong_num", 0);

        rightNumView.setText("答对：" + rightNum);
        wrongNumView.setText("答错：" + wrongNum);

        int total = rightNum + wrongNum;
        if(total > 0) {
            // Integer division truncates before the strict comparison, so exactly 60 percent
            // fails. For example, 3 right and 2 wrong gives 300/5 = 60, which is not a pass, while
            // 7 right and 3 wrong gives 70, which passes.
            if (rightNum * 100 / total > 60) {
                statusImage.setBackgroundDrawable(getResources().getDrawable(R.mipmap.img_cs_weike_paper_pass));
            } else {
                statusImage.setBackgroundDrawable(getResources().getDrawable(R.mipmap.img_cs_weike_paper_not_pass));
            }
        } else {
            // With no answers at all, the not-pass image is shown and the division is skipped, so
            // there is no divide by zero.
            statusImage.setBackgroundDrawable(getResources().getDrawable(R.mipmap.img_cs_weike_paper_not_pass));
        }

        analyseView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent("action_case_show_weike_paper_analyse");
                // The broadcast carries no extras; a receiver registered for this action decides
                // how to show the analysis.
                sendBroadcast(intent);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
