/*
 * Lists the FAQ categories under one second-level category and lets the user pick the one to ask a
 * question in. onCreate reads the source and the parent id from the Intent, builds the list, wires
 * the clicks, then has FAQCategoryMaterialPresenter load the categories. They come back through
 * the callback field and fill the adapter. Tapping a category opens
 * FAQCommitQuestionWithSearchActivity, the guide text opens a help page in BrowseActivity, and the
 * screen finishes when an ON_FAQ_COMMIT_SUCCESS event arrives over EventBus.
 */
package com.zaltenex.newclass.faq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.faq.entity.FAQCategory;
import com.velrono.data.server.material.entity.Material;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.faq.adapter.FAQSelectCategoryListAdapter;
import com.zaltenex.newclass.faq.presenter.FAQCategoryMaterialPresenter;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.ui.browse.BrowseActivity;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.FaqMaterialQuestionParams;

import java.util.List;

public class FAQOnlySelectCategoryActivity extends AppBaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private FAQSelectCategoryListAdapter adapter;
    private List<FAQCategory> categories;
    private TextView otherQuestionText;
    /**
     * -1 when the Intent carries no value. It is passed as-is to the category request.
     */
    private int secondCategoryId;
    private FAQCategoryMaterialPresenter presenter;

    /**
     * Last category tapped. It is set before the question screen opens, and its ids fill the
     * parameters.
     */
    private FAQCategory selectedCategory;

    private String faqSource;

    /**
     * Sets the click handling for category rows and for the guide text. It uses adapter and
     * otherQuestionText, so it must run after initViews.
     */
    private void logout() {
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Expects each row view to carry its FAQCategory in its tag.
                FAQCategory faqCategory = (FAQCategory) view.getTag();
                selectedCategory = faqCategory;
                FaqMaterialQuestionParams commitQuestionParams = new FaqMaterialQuestionParams();
                commitQuestionParams.source = faqSource;
                // The chosen category's parent becomes the second category, and the category
                // itself becomes the question category. For example, id 12 with parent_id 3 gives
                // categoryId 12 and secondCategoryId 3.
                commitQuestionParams.secondCategoryId = selectedCategory.parent_id;
                commitQuestionParams.categoryId = selectedCategory.id;
                FAQCommitQuestionWithSearchActivity.launch(FAQOnlySelectCategoryActivity.this, commitQuestionParams);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        otherQuestionText.setOnClickListener(this);
    }

    /**
     * Sets up a vertical list with an empty adapter. The rows arrive later through showCategories.
     */
    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new FAQSelectCategoryListAdapter(this);
        recyclerView.setAdapter(adapter);
        otherQuestionText = (TextView) findViewById(R.id.text_other_question);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the guide text is handled. Its URL is the submit_question_guide_url format filled
        // in with the server base URL string.
        if (v.getId() == R.id.text_other_question) {
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "QA_Asking_Textbook_clickQuestionGuide");
            BrowseActivity.start12(this, getString(R.string.submit_question_guide_url, getString(R.string.server_base_url)));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_select_category);
        // Null when the launcher put no source in the Intent. It is copied unchanged into every
        // question's parameters.
        faqSource = getIntent().getStringExtra("faqSource");
        secondCategoryId = getIntent().getIntExtra("secondCategoryId", -1);
        initViews();
        logout();

        // Loading starts only after the list and the handlers exist, so categories can be shown as
        // soon as they return.
        presenter = new FAQCategoryMaterialPresenter();
        presenter.setCategoryView(callback);
        presenter.loadCategories(compositeSubscription, secondCategoryId);

        // Registered for the screen's whole life and unregistered in onDestroy, so events posted
        // while the question screen is on top still reach this picker.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for every MessageBuilder event; every type other than
     * commit success is ignored.
     */
    public void onEventMainThread(MessageBuilder messageEvent) {
        if (messageEvent.type == EventType.ON_FAQ_COMMIT_SUCCESS) {
            finish();
        }
    }


    /**
     * Presenter callbacks: loading shows a progress dialog, and category results replace the list.
     * Category messages and an empty material result appear as toasts, while material lists and
     * material messages are ignored here.
     */
    FAQCategoryMaterialPresenter.FAQCategoryView callback = new FAQCategoryMaterialPresenter.FAQCategoryView() {
        @Override
        public void showLoadingDialog() {
            ProgressDialogUtils.showProgress(FAQOnlySelectCategoryActivity.this);
        }

        @Override
        public void dismissLoadingDialog() {
            ProgressDialogUtils.dismissProgress();
        }

        @Override
        public void showCategories(List<FAQCategory> categoryList) {
            categories = categoryList;
            adapter.setData(categories);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void showMaterials(List<Material> materialList) {

        }

        @Override
        public void showCategoryMessage(String message) {
            ToastUtil.showMessage2(FAQOnlySelectCategoryActivity.this, message);
        }

        @Override
        public void showMaterialMessage(String message) {

        }

        @Override
        public void showNoMaterials() {
            ToastUtil.showMessage2(FAQOnlySelectCategoryActivity.this, "没有相应的教材");
        }
    };

    /**
     * secondCategoryId chooses which categories are loaded, and faqSource is carried into each
     * question opened from this screen.
     */
    public static void launch(Context context, String faqSource, int secondCategoryId) {
        Intent intent = new Intent(context, FAQOnlySelectCategoryActivity.class);
        intent.putExtra("faqSource", faqSource);
        intent.putExtra("secondCategoryId", secondCategoryId);
        context.startActivity(intent);
    }

}
