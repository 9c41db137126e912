/*
 * Shows the about screen. start opens it, and onCreate inflates the layout and writes a fixed
 * version label into the version text view.
 */
package com.cs.crazyschool.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.cs.crazyschool.ui.BaseActivity;

public class AboutActivity extends BaseActivity {
    public static void start(Context context) {
        final Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        // The label is a literal, so it does not change with the app's build.
        tvVersion.setText("当前版本 V2.1.0-233");
    }
}
