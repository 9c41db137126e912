/*
 * Renders a points page as one RecyclerView list: a balance header, a horizontal strip of
 * recommended goods, then an optional titled section of new-user tasks and an optional titled
 * section of daily tasks. Callers fill it through setUserIntegration, setGoodsList,
 * setNewUserTasks and setDailyTasks, none of which notify the view, so a data-changed notification
 * has to follow them. getItemCount and getItemViewType derive each row's type from the two task
 * list sizes, and onBindViewHolder recomputes the same offsets to find which task a row shows.
 * Taps on the detail link, the all-goods link and each task's state button go to an
 * OnIntegrationActionListener and are reported to the Sensors analytics helper, with task taps
 * refused once today's task credit reaches its daily cap.
 */
package com.zaltenex.newclass.integration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.integration.entity.IntegrationGoods;
import com.velrono.data.server.integration.entity.IntegrationTask;
import com.velrono.data.server.integration.entity.UserIntegration;
import com.zaltenex.newclass.utils.CollectionUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MyIntegrationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type ids returned by getItemViewType and matched in onCreateViewHolder; both task
     * sections use TASK_TITLE for their heading row.
     */
    private interface ViewType {
        int MY_INTEGRATION = 0;          //我的积分
        int EXCHANGE = 1;               //推荐兑换
        int TASK_TITLE = 2;             //任务标题
        int NEW_USER_TASK = 3;          //新手任务
        int DAY_TASK = 4;                //每日任务
    }

    /**
     * Balance and daily-cap figures; while it is null the header shows 0 and isDailyCreditFull
     * reports false.
     */
    private UserIntegration userIntegration;
    /**
     * The three lists start empty and non-null; the setters clear and refill these same instances
     * rather than replacing them.
     */
    public ArrayList<IntegrationTask> newUserTasks = new ArrayList<>(0);
    public ArrayList<IntegrationTask> dailyTasks = new ArrayList<>(0);
    public ArrayList<IntegrationGoods> goods = new ArrayList<>(0);
    /**
     * May stay null; each click handler checks it before forwarding.
     */
    private OnIntegrationActionListener listener;
    /**
     * Used to inflate rows, build the nested goods list and show toasts.
     */
    private Context context;

    public MyIntegrationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given items instead of keeping the caller's list, and does not notify, so the
     * caller must refresh the adapter afterwards.
     */
    public void setNewUserTasks(List<IntegrationTask> newUserTasks) {
        this.newUserTasks.clear();
        this.newUserTasks.addAll(newUserTasks);
    }

    @Override
    public int getItemCount() {
        // A non-empty task list adds its tasks plus one title row, an empty one adds nothing, and
        // the header and goods rows are always counted. Example: 2 new-user tasks and 3 daily
        // tasks give 3 + 2 + 4 = 9 rows.
        int count = 0;
        count += CollectionUtils.isEmpty(newUserTasks) ? 0 : (newUserTasks.size() + 1);
        count += 2;
        count += CollectionUtils.isEmpty(dailyTasks) ? 0 : (dailyTasks.size() + 1);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Layout for that example: 0 header, 1 goods strip, 2 new-user title, 3-4 new-user tasks,
        // 5 daily title, 6-8 daily tasks.
        if (position == 0) {
            return ViewType.MY_INTEGRATION;
        }
        if (position == 1) {
            return ViewType.EXCHANGE;
        }
        // offset holds the first position of the section being tested, starting after the two
        // fixed rows.
        int offset = 2;
        if (!CollectionUtils.isEmpty(newUserTasks)) {
            if (position < offset + 1) {
                return ViewType.TASK_TITLE;
            }
            // Moves offset past the title and all new-user tasks, to 5 in the example, so the
            // daily section is tested from there.
            offset += newUserTasks.size() + 1;
            if (position < offset) {
                return ViewType.NEW_USER_TASK;
            }
        }
        // With no new-user tasks offset is still 2, so the daily title lands at position 2.
        if (!CollectionUtils.isEmpty(dailyTasks)) {
            if (position < offset + 1) {
                return ViewType.TASK_TITLE;
            }
            // offset now points at the first daily task, 6 in the example.
            offset += 1;
            if (position < offset + dailyTasks.size()) {
                return ViewType.DAY_TASK;
            }
        }
        // Reached only for positions at or beyond getItemCount.
        throw new IndexOutOfBoundsException("can't determine the item type of the position.position = " + position + ",item count = " + getItemCount());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyIntegrationViewHolder) {
            MyIntegrationViewHolder myIntegrationViewHolder = (MyIntegrationViewHolder) holder;
            int score = userIntegration != null ? userIntegration.credit : 0;
            SpannableString spanText = new SpannableString("当前 " + score);
            // Enlarges from index 2, the space after the two-character label, to the end, so the
            // number shows at 55 dip while the label keeps the layout's text size.
            spanText.setSpan(
                    new AbsoluteSizeSpan(55, true),
                    2,
                    spanText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            myIntegrationViewHolder.scoreText.setText(spanText);
        } else if (holder instanceof ExchangeViewHolder) {
            ExchangeViewHolder exchangeViewHolder = (ExchangeViewHolder) holder;
            // Hands the shared goods list to the nested adapter on each bind and redraws it.
            if (goods != null) {
                exchangeViewHolder.goodsAdapter.setData(goods);
                exchangeViewHolder.goodsAdapter.notifyDataSetChanged();
            }
        } else if (holder instanceof TaskTitleViewHolder) {
            TaskTitleViewHolder taskTitleViewHolder = (TaskTitleViewHolder) holder;
            // Position 2 is the new-user heading only when that section exists; every other title
            // row, including position 2 without new-user tasks, gets the daily heading.
            if (!CollectionUtils.isEmpty(newUserTasks) && position == 2) {
                taskTitleViewHolder.titleText.setText("新手任务");
            } else {
                taskTitleViewHolder.titleText.setText("日常任务");
            }
        } else if (holder instanceof TaskViewHolder) {
            TaskViewHolder taskViewHolder = (TaskViewHolder) holder;

            IntegrationTask task = null;
            // The daily check must come first because DayTaskViewHolder extends TaskViewHolder and
            // would also match the outer test.
            if (taskViewHolder instanceof MyIntegrationAdapter.DayTaskViewHolder) {
                int index;
                // Subtracts the two fixed rows, the daily title and, when present, the new-user
                // tasks with their title. Example with 2 new-user tasks: position 6 gives 6 - 2 -
                // 2 - 1 - 1 = 0, the first daily task.
                if (CollectionUtils.isEmpty(newUserTasks)) {
                    index = position - 2 - 1;
                } else {
                    index = position - 2 - newUserTasks.size() - 1 - 1;
                }
                if (index >= 0) {
                    task = dailyTasks.get(index);
                }

                DayTaskViewHolder dayTaskViewHolder = (DayTaskViewHolder) taskViewHolder;
                // Builds the description followed by finished/limit in brackets, with only the
                // finished count colored #F6614C, e.g. 1 of 3 shows as 1/3 with the 1 highlighted.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(task.description + "（");
                int start = builder.length();
                builder.append(task.finishCount + "");
                int end = builder.length();
                builder.append("/" + task.limit + ")");
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F6614C")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dayTaskViewHolder.introText.setText(builder);
            } else {
                // New-user tasks start at position 3, after the two fixed rows and their title, so
                // position 3 maps to index 0.
                int index = position - 2 - 1;
                if (index >= 0) {
                    task = newUserTasks.get(index);
                }
            }

            taskViewHolder.nameText.setText(task != null ? task.name : "");

            // Made visible again because a recycled holder may have been hidden by the
            // unknown-status branch below.
            taskViewHolder.stateButton.setVisibility(View.VISIBLE);
            // Status 0 takes the go-finish label and background, 1 the claim label, 2 the finished
            // label, and any other value hides the button while keeping its space in the row.
            if (task.status == 0) {
                taskViewHolder.stateButton.setText("去完成");

                // Once today's task credit reaches the cap, the button keeps its label but takes
                // the finished background with white text, matching the click handler, which then
                // refuses the action.
                if (isDailyCreditFull()) {
                    taskViewHolder.stateButton.setBackgroundResource(R.drawable.bg_integration_state_finished);
                    taskViewHolder.stateButton.setTextColor(Color.WHITE);
                } else {
                    taskViewHolder.stateButton.setBackgroundResource(R.drawable.bg_integration_state_go_finish);
                    taskViewHolder.stateButton.setTextColor(Color.parseColor("#F6614C"));
                }
            } else if (task.status == 1) {
                taskViewHolder.stateButton.setText("领取");

                if (isDailyCreditFull()) {
                    taskViewHolder.stateButton.setBackgroundResource(R.drawable.bg_integration_state_finished);
                } else {
                    taskViewHolder.stateButton.setBackgroundResource(R.drawable.bg_integration_state_take);
                }
                taskViewHolder.stateButton.setTextColor(Color.WHITE);
            } else if (task.status == 2) {
                taskViewHolder.stateButton.setText("已完成");
                taskViewHolder.stateButton.setBackgroundResource(R.drawable.bg_integration_state_finished);
                taskViewHolder.stateButton.setTextColor(Color.WHITE);
            } else {
                taskViewHolder.stateButton.setVisibility(View.INVISIBLE);
            }
            // The click listener created in TaskViewHolder reads the task back from this tag, so
            // it has to be set on every bind.
            taskViewHolder.stateButton.setTag(task);

            taskViewHolder.scoreText.setText(task.credit + "");

            // Ids without a case show no icon.
            switch (task.creditCategoryId) {
                case 3:
                    taskViewHolder.icon.setImageResource(R.mipmap.icon_integration_task_register);
                    break;
                case 4:
                    taskViewHolder.icon.setImageResource(R.mipmap.icon_integration_task_nick);
                    break;
                case 5:
                    taskViewHolder.icon.setImageResource(R.mipmap.icon_integration_task_weixin);
                    break;
                case 6:
                    taskViewHolder.icon.setImageResource(R.mipmap.icon_integration_task_book_live);
                    break;
                case 7:
                    taskViewHolder.icon.setImageResource(R.mipmap.icon_integration_task_buy_course);
                    break;
                case 8:
                    taskViewHolder.icon.setImageResource(R.mipmap.icon_integration_task_friend);
                    break;
                case 9:
                    taskViewHolder.icon.setImageResource(R.mipmap.icon_integration_task_share_question);
                    break;
                case 10:
                    taskViewHolder.icon.setImageResource(R.mipmap.icon_integration_task_see_record_course);
                    break;
                case 11:
                    taskViewHolder.icon.setImageResource(R.mipmap.icon_integration_task_see_live);
                    break;
                case 12:
                    taskViewHolder.icon.setImageResource(R.mipmap.icon_integration_task_homework);
                    break;
                case 13:
                    taskViewHolder.icon.setImageResource(R.mipmap.icon_integration_task_comment_goods);
                    break;
                case 14:
                    taskViewHolder.icon.setImageResource(R.mipmap.icon_integration_task_paper_exam);
                    break;
                case 15:
                    taskViewHolder.icon.setImageResource(R.mipmap.icon_integration_task_mock_exam);
                    break;
                case 18:
                    taskViewHolder.icon.setImageResource(R.mipmap.icon_integration_task_discover_read);
                    break;
                case 19:
                    taskViewHolder.icon.setImageResource(R.mipmap.icon_integration_task_discover_comment);
                    break;
                case 20:
                    taskViewHolder.icon.setImageResource(R.mipmap.icon_integration_task_discover_publish);
                    break;
                // Clearing here also removes an icon left by a task previously bound to this
                // recycled holder.
                default:
                    taskViewHolder.icon.setImageDrawable(null);
                    break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == MyIntegrationAdapter.ViewType.MY_INTEGRATION) {
            return new MyIntegrationViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_my_integration, null));
        } else if (viewType == MyIntegrationAdapter.ViewType.EXCHANGE) {
            return new ExchangeViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_exchange_integration, null));
        } else if (viewType == MyIntegrationAdapter.ViewType.TASK_TITLE) {
            return new TaskTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_integration_task_title, null));
        } else if (viewType == MyIntegrationAdapter.ViewType.NEW_USER_TASK) {
            return new TaskViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_integration_new_user_task, null));
        }
        // Any type other than the four above, in practice DAY_TASK, gets a DayTaskViewHolder.
        return new DayTaskViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_integration_day_task, null));
    }

    public void setUserIntegration(UserIntegration userIntegration) {
        this.userIntegration = userIntegration;
    }

    public void setGoodsList(List<IntegrationGoods> data) {
        this.goods.clear();
        this.goods.addAll(data);
    }

    public void setDailyTasks(List<IntegrationTask> dailyTasks) {
        this.dailyTasks.clear();
        this.dailyTasks.addAll(dailyTasks);
    }

    /**
     * True when today's task credit has reached or passed dailyUpper, e.g. 50 of a 50 cap; false
     * when no user data is set.
     */
    public boolean isDailyCreditFull() {
        if (userIntegration != null) {
            return userIntegration.dailyTaskCredit >= userIntegration.dailyUpper;
        }
        return false;
    }

    public void setListener(OnIntegrationActionListener listener) {
        this.listener = listener;
    }

    /**
     * Goods row: a horizontal RecyclerView with its own IntegrationRecommendGoodsAdapter, created
     * once per holder and refilled in onBindViewHolder.
     */
    private class ExchangeViewHolder extends RecyclerView.ViewHolder {

        public TextView allGoodsText;
        public RecyclerView recyclerView;
        public IntegrationRecommendGoodsAdapter goodsAdapter;

        public ExchangeViewHolder(@NonNull View itemView) {
            super(itemView);

            allGoodsText = itemView.findViewById(R.id.text_all_goods);
            recyclerView = itemView.findViewById(R.id.recycler_view);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            goodsAdapter = new IntegrationRecommendGoodsAdapter(context);
            recyclerView.setAdapter(goodsAdapter);

            // Forwards the all-goods tap, then reports the click to the Sensors analytics helper.
            allGoodsText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAllGoodsClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private class TaskTitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;

        public TaskTitleViewHolder(@NonNull View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.text_title);
        }
    }

    /**
     * Shared holder for both task kinds; the state button's listener is set once here and acts on
     * whatever task the latest bind stored in its tag.
     */
    private class TaskViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView nameText;
        TextView stateButton;
        TextView scoreText;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(butterknife.R.id.icon);
            nameText = itemView.findViewById(R.id.text_task_name);
            stateButton = itemView.findViewById(R.id.text_state);
            stateButton.setOnClickListener(new View.OnClickListener(){
                @SensorsDataInstrumented
                public void onClick(View v) {
                    IntegrationTask task = (IntegrationTask) v.getTag();

                    // While the daily cap is reached, every status, a finished task included, only
                    // gets the limit toast; the click is still tracked before returning.
                    if (isDailyCreditFull()) {
                        ToastUtil.showMessage2(context,"今日积分已达上限");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // Same status codes as in the bind: 0 asks the listener to start the task, 1
                    // to claim its credit, 2 only shows a completed toast, and other values do
                    // nothing.
                    if (task.status == 0) {
                        if (listener != null) {
                            listener.onTaskGo(task);
                        }
                    } else if (task.status == 1) {
                        if (listener != null) {
                            listener.onTaskClaim(task);
                        }
                    } else if (task.status == 2) {
                        ToastUtil.showMessage2(context, "任务已完成");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            scoreText = itemView.findViewById(R.id.text_score);
        }
    }

    /**
     * Daily-task row: adds the progress line that onBindViewHolder fills only for this holder
     * type.
     */
    private class DayTaskViewHolder extends TaskViewHolder {

        TextView introText;

        public DayTaskViewHolder(@NonNull View itemView) {
            super(itemView);

            introText = itemView.findViewById(R.id.text_task_intro);
        }
    }

    /**
     * Header row: the balance text and a detail link that calls onDetailClick.
     */
    private class MyIntegrationViewHolder extends RecyclerView.ViewHolder {

        public TextView scoreText;
        public TextView seeDetailText;

        public MyIntegrationViewHolder(@NonNull View itemView) {
            super(itemView);

            scoreText = itemView.findViewById(R.id.text_score);
            seeDetailText = itemView.findViewById(R.id.text_see_detail);

            seeDetailText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDetailClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Callbacks for the page's taps; the task callbacks receive the IntegrationTask stored in the
     * tapped button's tag.
     */
    public interface OnIntegrationActionListener {
        void onDetailClick();

        void onAllGoodsClick();

        void onTaskGo(IntegrationTask task);

        void onTaskClaim(IntegrationTask task);
    }
}
