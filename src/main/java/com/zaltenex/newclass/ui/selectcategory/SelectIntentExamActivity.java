/*
 * Screen where the user picks intended exams from category groups, each shown as a row with a
 * title and a tag flow of child categories. Checked child ids live in the shared IntSet selection,
 * which is seeded from CommonPreferences, rebuilt whenever tags in a group change, and read back
 * by the tag adapters so that rebinding keeps tags checked. Clicking tags in another group first
 * clears the previous group. On confirm the ids are written to preferences; a logged-in user's
 * first id then goes to CategoryPresenter for saving, while other users go straight to
 * HomeActivity. The fromStart extra blocks the back key, skips clipboard handling and decides
 * where a successful save leads.
 */
package com.zaltenex.newclass.ui.selectcategory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.ui.home.HomeActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.IntSet;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.flowlayout.FlowLayout;
import com.lorlanex.android.platform.widgets.flowlayout.TagFlowLayout;
import com.lorlanex.android.platform.widgets.flowlayout.TagView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 选择意向考试 activity
 */
public class SelectIntentExamActivity extends AppBaseActivity implements IntentExamView {
    /**
     * True only when the activity is launched with the extra set by startFromStart or
     * createIntent; start leaves it false.
     */
    private boolean fromStart;
    private CategoryPresenter presenter;
    /**
     * Backing list of the adapter, to which showExams appends.
     */
    private List<ExamCategory2> exams = new ArrayList<>(0);
    private ExamAdapter adapter;
    /**
     * Ids of the checked child categories, read by each tag adapter's setSelected and by logout.
     */
    private IntSet selection = new IntSet();
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_intent_exam);
        fromStart = getIntent().getBooleanExtra("extra_from_start", false);

        confirmButton = (Button) findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Preferences are written before the branch, so the selection is kept whether or
                // not the user is logged in.
                int firstId = logout();
                // Only the first id is sent to the presenter, while the full set stays in
                // preferences.
                if (AccountUtils.isLoggedIn()) {
                    // 登录用户保存意向考试
                    presenter.saveUserIntention(firstId);
                } else {
                    // 未登录用户直接进入主页面
                    Intent intent = new Intent(v.getContext(), HomeActivity.class);
                    // CLEAR_TOP closes any activities above an existing HomeActivity in the task
                    // instead of stacking on top of them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ImageView goBackImageView = (ImageView) findViewById(R.id.iv_back);
        goBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A stored selection restores the checked tags, allows confirming at once and shows the
        // back arrow. With none stored, the user must pick before confirming and gets no back
        // arrow.
        Set<String> presetIds = CommonPreferences.getInstance().getIntentExamIds();
        if (presetIds != null && presetIds.size() > 0) {
            // 用户之前保存过意向考试
            for (String id : presetIds) {
                // Stored ids are strings, and each must parse as an int, or Integer.valueOf
                // throws.
                selection.add(Integer.valueOf(id));
            }

            confirmButton.setEnabled(true);
            goBackImageView.setVisibility(View.VISIBLE);
        } else {
            // 用户未保存任何意向考试
            goBackImageView.setVisibility(View.GONE);
            confirmButton.setEnabled(false);
        }

        RecyclerView examList = (RecyclerView) findViewById(R.id.recycler_view);
        examList.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false));
        // The adapter is attached before the presenter is created and starts loading, so showExams
        // always finds it set.
        adapter = new ExamAdapter();
        examList.setAdapter(adapter);

        // The presenter gets this activity as its view, together with the category DAO, the server
        // API, the assets and a disk cache.
        presenter = new CategoryPresenter(DaoManager.getInstance().getCategoryDao(),
                this, ApiManager.getInstance().getServerApi(), getAssets(), SimpleDiskLruCache.create(getApplicationContext()));
        presenter.loadCategoryGroups();
    }

    @Override
    protected boolean handleClipboard() {
        // When launched from the start flow, the base activity's clipboard handling is skipped and
        // false is returned.
        if (!fromStart)
            return super.handleClipboard();
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // From the start flow the back key is consumed, so the user cannot leave without
        // confirming. Other keys and other launches fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromStart)
                handled = true;
        }
        if (!handled)
            handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    public boolean isActive() {
        // The view counts as active until the activity starts finishing.
        return !isFinishing();
    }

    @Override
    public void setPresenter(IntentExamPresenter presenter) {

    }

    @Override
    public void showExams(List<ExamCategory2> categories) {
        // Appends rather than replaces, so a second call adds its groups after the existing ones,
        // and a null list only refreshes the adapter.
        if (categories != null)
            exams.addAll(categories);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadError(Throwable e) {
        // Load failures are only logged, and the list stays as it was.
        AppLogger.error(this, e);
    }

    @Override
    public void showSaveError(Throwable e) {
        AppLogger.error(this, e);
        // Dismisses the progress dialog and keeps the screen open so the user can confirm again.
        ProgressDialogUtils.dismissProgress();
        ToastUtil.showMessage2(this, "考试意向保存失败，请重试");
    }

    @Override
    public void onSaveSuccess() {
        ProgressDialogUtils.dismissProgress();
        ToastUtil.showMessage2(this, "考试意向保存成功");
        // From the start flow the user moves on to HomeActivity; otherwise RESULT_OK tells the
        // caller the save succeeded. The activity finishes either way.
        if (fromStart) {
            // start app from launcher
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    /**
     * 记录用户当前正在学习的意向考试ids
     * @return 返回其中一个意向考试的ID
     */
    private int logout() {
        // Overwrites the stored ids with the current selection converted to strings, then returns
        // the first entry of selection.toArray(). That read needs at least one selected id.
        Set<String> ids = new HashSet<>(selection.size());
        int[] values = selection.toArray();
        for (int i = 0; i < selection.size(); ++i) {
            ids.add(String.valueOf(values[i]));
        }
        CommonPreferences.getInstance().setIntentExamIds(ids);

        return values[0];
    }

    private class ExamAdapter extends RecyclerView.Adapter<ExamAdapter.ExamViewHolder> {

        /**
         * Flow layout of the most recently clicked group, which lets a click in another group
         * clear the old group's checks so that the selection stays within one group.
         */
        private TagFlowLayout selectedLayout;

        private TagFlowLayout.OnTagClickListener tagClickListener = new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // Clearing the old group's tag views and then rebinding every row makes all tags
                // redraw from selection.
                if (selectedLayout != null && selectedLayout != parent) {
                    clearSelection(selectedLayout);
                }
                selectedLayout = (TagFlowLayout) parent;
                adapter.notifyDataSetChanged();
                return false;
            }
        };

        private TagFlowLayout.OnSelectListener selectListener = new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(TagFlowLayout parent, Set<Integer> selectPosSet) {
                // The group comes from the tag set in onBindViewHolder, and the selected positions
                // index its children.
                ExamCategory2 examCategory = (ExamCategory2) parent.getTag();
                // Cleared and rebuilt from the positions: in a group whose children have ids 11,
                // 12 and 13, positions 0 and 2 give a selection of 11 and 13.
                selection.clear();
                Iterator<Integer> iterator = selectPosSet.iterator();
                while (iterator.hasNext()) {
                    int id = iterator.next();
                    selection.add(examCategory.children.get(id).id);
                }
                // Confirm is possible only while something is selected.
                confirmButton.setEnabled(!selection.isEmpty());
            }
        };

        @Override
        public int getItemCount() {
            return exams.size();
        }

        @Override
        @NonNull
        public ExamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intent_exam, parent, false);
            return new ExamViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ExamViewHolder holder, int position) {
            ExamCategory2 examCategory = exams.get(position);
            holder.titleView.setText(examCategory.name);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.tagFlowLayout.getLayoutParams();
            if (position == getItemCount() - 1) {
                // 最后一个item
                params.bottomMargin = DensityUtils.dp2px(getApplicationContext(), 105.0F);
            } else {
                params.bottomMargin = DensityUtils.dp2px(getApplicationContext(), 25.0F);
            }
            holder.tagFlowLayout.setLayoutParams(params);

            // The group is stored on the layout so that selectListener can map positions back to
            // child ids.
            holder.tagFlowLayout.setTag(examCategory);
            // A fresh tag adapter is created on each bind. setSelected checks a tag when its child
            // id is in selection, so rebinding after notifyDataSetChanged restores the checks.
            holder.tagFlowLayout.setAdapter(new com.lorlanex.android.platform.widgets.flowlayout.TagAdapter<ExamCategory2>(examCategory.children) {
                @Override
                public View getView(FlowLayout parent, int position, ExamCategory2 category) {
                    TextView tagView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_intent_exam, null);
                    tagView.setText(category.name);
                    return tagView;
                }

                @Override
                public boolean setSelected(int position, ExamCategory2 obj) {
                    return selection.contains(obj.id);
                }

                @Override
                public boolean isEnable(int position) {
                    return true;
                }
            });
        }

        private void clearSelection(TagFlowLayout parent) {
            // Unchecks each tag view and reports it to the adapter as unselected, assuming that
            // child i of the layout is the TagView for adapter position i.
            com.lorlanex.android.platform.widgets.flowlayout.TagAdapter adapter = parent.getAdapter();
            int count = adapter.getCount();
            for (int i = 0; i < count; ++i) {
                TagView tagView = (TagView) parent.getChildAt(i);
                tagView.setChecked(false);
                adapter.unSelected(i, tagView.getTagView());
            }
        }

        class ExamViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            TagFlowLayout tagFlowLayout;

            ExamViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tv_title);
                tagFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.flow_exam);
                // Both listeners are shared fields of the adapter, so every row reports to the
                // same selectedLayout and selection.
                tagFlowLayout.setOnTagClickListener(tagClickListener);
                tagFlowLayout.setOnSelectListener(selectListener);
            }
        }
    }

    /**
     * Launches without the extra, so fromStart is false.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SelectIntentExamActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes fromStart so that, when true, the back key, clipboard and post-save behaviour follow
     * the start flow.
     */
    public static void startFromStart(Context context, boolean fromStart) {
        Intent intent = new Intent(context, SelectIntentExamActivity.class);
        intent.putExtra("extra_from_start", fromStart);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as startFromStart but leaves launching to the caller.
     */
    public static Intent createIntent(Context context, boolean fromStart) {
        Intent intent = new Intent(context, SelectIntentExamActivity.class);
        intent.putExtra("extra_from_start", fromStart);
        return intent;
    }
}
