package com.zaltenex.newclass.faq;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.umeng.pro.BaseBean;

/**
 * Follow-up to an existing question: the text goes out under the parent question (questionId in
 * the params, sent as pid) with the parent's title, so only the text field is shown.
 */
public class FAQCommitAppendQuestionActivity extends FAQCommitQuestionActivity {

    public static void start(Context context, BaseBean params) {
        Intent intent = new Intent(context, FAQCommitAppendQuestionActivity.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBar.setTitle("追问");
        titleEdit.setText(commitParams.title);
        titleEdit.setVisibility(View.GONE);
    }

    @Override
    protected String getQuestionTitle() {
        return commitParams.title;
    }
}
