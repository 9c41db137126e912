/*
 * Shows the post-payment screen and returns the user to MainActivity after a five-second countdown
 * or when the back-home button is pressed. A CountDownTimer ticks once per second, and each tick
 * redraws the hint text. Its finish callback performs the same navigation as the button. onDestroy
 * cancels the timer so it cannot navigate after the screen is gone.
 */
package com.cs.crazyschool.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.appcompat.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.cs.crazyschool.ui.home.MainActivity;

public class PayResultActivity extends AppCompatActivity {

    private TextView countDownText;

    private CountDownTimer countDownTimer;

    public static void start(Context context) {
        Intent intent = new Intent(context, PayResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        countDownText = (TextView) findViewById(R.id.tv_count_down);
        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4,980 ms left shows as 4.
                long seconds = millisUntilFinished / 1000;
                showCountdown(seconds);
            }

            @Override
            public void onFinish() {
                navigateHome();
            }
        };
        findViewById(R.id.btn_back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateHome();
            }
        });
        // Fills the hint with 5 right away, before any tick arrives.
        showCountdown(5);
        countDownTimer.start();
    }

    private void showCountdown(long seconds) {
        SpannableString hint = new SpannableString(seconds + "秒后自动跳转到用户中心");
        // Only the first character gets this fixed ARGB color, which covers the whole number while
        // it is a single digit.
        hint.setSpan(new ForegroundColorSpan(-62464),
                0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        countDownText.setText(hint);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void navigateHome() {
        MainActivity.start(this);
        // Finishing keeps this screen off the back stack once home is shown.
        finish();
    }
}
