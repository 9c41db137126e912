/*
 * Lets the user pick one knowledge point of a chapter and reports the choice through EventBus. The
 * chapter id from the intent drives a presenter load. Its callbacks switch a status view between
 * loading, hidden and error, and fill the adapter. The adapter holds the current selection. The
 * title bar's right button refuses to continue until something is selected, then posts the
 * selected knowledge point and finishes. An empty result shows a toast and closes the screen one
 * second later.
 */
package com.zaltenex.newclass.faq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.faq.entity.FAQKnowledge;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.faq.adapter.FAQKnowledgeListAdapter;
import com.zaltenex.newclass.faq.presenter.ChapterKnowledgePresenter;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;

import java.util.List;

public class FAQSelectKnowledgeActivity extends AppBaseActivity {

    // 标题栏
    private TitleBar titleBar;
    //知识点列表
    private RecyclerView recyclerView;
    //状态指示器
    private LoadingDataStatusView statusView;
    private FAQKnowledgeListAdapter knowledgeAdapter;
    //章节id
    int chapterId;
    private ChapterKnowledgePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chapter-selection layout is reused, so the same recycler_view, status_view and
        // title_bar ids are looked up.
        setContentView(R.layout.activity_select_chapter);
        // A missing extra yields chapter id 0, which is passed to the presenter unchanged.
        chapterId = getIntent().getIntExtra("chapter_id", 0);
        recyclerView = findViewById(R.id.recycler_view);
        statusView = findViewById(R.id.status_view);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View view, TitleBar titleBar) {
                // The adapter returns null while nothing is selected.
                if (knowledgeAdapter.getSelectedKnowledge() == null) {
                    ToastUtil.showMessage2(FAQSelectKnowledgeActivity.this, "请先选择相应的知识点");
                    return;
                }
                MessageBuilder builder = new MessageBuilder(EventType.ON_FAQ_SELECT_KNOWLEDGE);
                // The selected object is posted under "select_knowledge", and the post happens
                // before the screen finishes.
                builder.putData("select_knowledge", knowledgeAdapter.getSelectedKnowledge());
                EventBus.getDefault().post(builder);
                FAQSelectKnowledgeActivity.this.finish();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        knowledgeAdapter = new FAQKnowledgeListAdapter(this);
        // This listener only reports the click to the tracking helper; choosing an item is left to
        // the adapter.
        knowledgeAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        recyclerView.setAdapter(knowledgeAdapter);

        // The view is registered before loadKnowledge, so callbacks always have a target.
        presenter = new ChapterKnowledgePresenter();
        presenter.setKnowledgeView(knowledgeListener);
        presenter.loadKnowledge(compositeSubscription, chapterId);
    }

    public static void start(Context context, int chapter_id) {
        Intent intent = new Intent(context, FAQSelectKnowledgeActivity.class);
        intent.putExtra("chapter_id", chapter_id);
        context.startActivity(intent);
    }

    /**
     * As a field initializer this listener exists before onCreate registers it.
     */
    private ChapterKnowledgePresenter.KnowledgeView knowledgeListener = new ChapterKnowledgePresenter.KnowledgeView() {
        @Override
        public void showLoadingDialog() {
            statusView.showLoading();
        }

        @Override
        public void dismissLoadingDialog() {
            statusView.hide();
        }

        @Override
        public void onKnowledgeLoaded(List<FAQKnowledge> knowledges) {
            // The list is replaced and fully redrawn, with no per-item change events.
            knowledgeAdapter.setData(knowledges);
            knowledgeAdapter.notifyDataSetChanged();
        }

        @Override
        public void onNoKnowledge() {
            ToastUtil.showMessage2(FAQSelectKnowledgeActivity.this, "没有相应的知识点信息");
            // Finishing is delayed 1000 ms so the toast is seen before the screen closes.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }

        @Override
        public void onKnowledgeFailed(String message) {
            ToastUtil.showMessage2(FAQSelectKnowledgeActivity.this, message);
            statusView.showDefaultError();
        }

        @Override
        public void onError(Throwable e) {
            // Unlike onKnowledgeFailed, a thrown error shows only the error state, with no toast.
            statusView.showDefaultError();
        }
    };
}
