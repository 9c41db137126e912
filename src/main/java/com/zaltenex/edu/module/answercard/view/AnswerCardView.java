/*
 * A sliding answer card attached to a parent layout: the constructor adds it to the parent and
 * starts sliding it open. Once setPresenter is called, showQuestion picks the choice or subjective
 * layout. The user marks options or types text and submits, which posts an InteractiveMessage on
 * EventBus. showResult then shows the correct answer and the counts stored earlier by
 * setAnswerCounts, and turns the submit button into a ranking button whose click leads to
 * showRank, which reads the presenter's JSON. Vertical sliding uses one ValueAnimator at a time
 * plus the expanded flag, and setOrientation and setPageType re-place the card because the
 * collapsed offset depends on both.
 */
package com.zaltenex.edu.module.answercard.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppLayout;
import com.zaltenex.edu.module.answercard.model.AnswerRanks;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.umeng.pro.StringUtils2;
import com.zaltenex.interactive.AnswerOption;
import com.zaltenex.interactive.AnswerType;
import de.greenrobot.event.EventBus;
import com.umeng.pro.do_;
import com.umeng.pro.Orientation;
import com.umeng.pro.InteractiveMessage;
import com.umeng.pro.AnswerRankAdapter;
import com.umeng.pro.PanelType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 答题卡对话框（当前题目）
 */
public class AnswerCardView extends RelativeLayout implements AnswerCardUi,
        View.OnClickListener {
    private static final String TAG = "LC:AnswerCardView";

    /**
     * The card adds itself to this layout during construction and removes itself in destroy.
     */
    private ViewGroup parent;

    private View rootView;
    /**
     * Flipped when an animation starts, not when it ends; resetAnimator reads it to pick the icon
     * and to hide the content.
     */
    private boolean expanded;
    /**
     * Heights in dp used by getEndY: collapsed leaves 54 of the 224 visible in the default case.
     */
    private int collapsedHeight = 54;
    private int expandedHeight = 224;
    private View contentView;

    private PanelType pageType;
    private Orientation orientation;

    private ImageView closeIv;
    private TextView resultTv;
    private TextView editTv;

    private View answersView;
    private View subjectAnswerView;
    private View rightAnswerScrollView;
    private View questionView;
    private View rankLayout;
    private View myRankItem;

    private List<LinearLayout> answerLayouts = new ArrayList<>();

    private TextView rightAnswerTv; // 主观题正确答案
    private TextView userAnswerTv;  // 主观题用户答案
    private TextView myAnswerTv;      // 主观题用户题目列表中自己的答案

    private AnswerCardPresenter presenter;
    private Button submitButton;

    /**
     * hasRank is set by showRank; answered is set by showResult for choice questions and makes the
     * submit button open the ranking.
     */
    private boolean hasRank;  // 排行榜是否获取到数据
    private boolean answered; // 是否已公布答案
    /**
     * Set when the ranking button is clicked, so showRank switches the card to the ranking state.
     */
    private boolean pendingRank; // 点击了查看排行榜
    private long questionId;
    private AnswerType questionType;
    /**
     * Keys are 1-based option numbers and values are display counts; showResult reads this, so
     * setAnswerCounts must come first.
     */
    private Map<String, String> answerCounts; // 学生答题及其人数

    /**
     * Kept so that a tap on the edit field can post it again with the panel type.
     */
    private String inputMessage;

    private ValueAnimator animator;

    // 排行
    private View rankEmptyView;
    private TextView userRankTv;
    private TextView userNameTv;
    private TextView totalCountTv;
    private TextView rightCountTv;
    private RecyclerView rankRecycler;

    private AnswerRankAdapter rankAdapter;

    /**
     * Labels of the selected options, joined in submitAnswer for choice questions and shown in
     * showResult.
     */
    private String userAnswerText = "";   // 用户回答

    public AnswerCardView(ViewGroup parent, String userName) {
        super(parent.getContext());

        this.parent = parent;

        // initView must run first: it finds rankRecycler and userNameTv, which the next two steps
        // use.
        initView(parent.getContext());
        initRankList();

        if (!StringUtils2.isEmpty(userName)) {
            userNameTv.setText(userName);
        }
    }

    private void initRankList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rankRecycler.setLayoutManager(linearLayoutManager);

        rankAdapter = new AnswerRankAdapter();
        rankRecycler.setAdapter(rankAdapter);
    }

    /**
     * Ignored while an animation runs. Expanding shows the content first and slides from the
     * collapsed offset to 0; collapsing slides to the offset, and resetAnimator hides the content
     * when the slide ends.
     */
    private void toggleExpand() {
        if (isAnimating()) {
            return;
        }
        final int endY = getEndY();
        if (expanded) {
            animateTo(0, endY);
        } else {
            contentView.setVisibility(View.VISIBLE);
            animateTo(endY, 0);
        }
        expanded = !expanded;
    }

    private void resetAnimator() {
        // Listeners are removed before cancel, because cancel also reports the end of the
        // animation and would call this method again.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        if (expanded) {
            closeIv.setImageResource(R.drawable.lc_answer_card_hide);
        } else {
            closeIv.setImageResource(R.drawable.lc_answer_card_show);
            contentView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 竖屏且不是通知对话框，显示一个tab的折叠高度
     *
     * @return 折叠时的Y偏移（像素）
     */
    private int getEndY() {
        // Landscape or Notices pages leave only 2 dp showing; TeacherInfo subtracts a share of the
        // short screen side; in all other cases a 54 dp tab stays visible. At construction both
        // fields are null, so the default case applies.
        if (orientation == Orientation.Landscape || pageType == PanelType.Notices) {
            return DensityUtils.dpToPx(getContext(), expandedHeight - 2);
        } else if (pageType == PanelType.TeacherInfo) {
            // Example: shortSide 1080 gives 1080 * 107 / 750 = 154.08, cut to 154 px.
            int clipHeight = (int) (float) (AppLayout.shortSide * 107.0 / 750.0);
            return DensityUtils.dpToPx(getContext(), expandedHeight) - clipHeight;
        }
        return DensityUtils.dpToPx(getContext(), expandedHeight - collapsedHeight);
    }

    private void submitAnswer() {
        String answer = "";
        if (questionType == AnswerType.SUBJECTIVE_QUESTION) {
            answer = editTv.getText().toString();
        } else {
            // Tags carry each option's value for the message, and texts carry its label for
            // display; with two options selected, the answer is their two tags joined by "|".
            List<String> answersTags = new ArrayList<>();
            List<String> answersText = new ArrayList<>();
            for (LinearLayout layout : answerLayouts) {
                Button button = (Button) layout.getChildAt(0);
                if (button.isSelected()) {
                    answersTags.add((String) button.getTag());
                    answersText.add((String) button.getText());
                }
            }
            answer = TextUtils.join("|", answersTags);
            userAnswerText = TextUtils.join("、", answersText);
        }

        // An empty answer only shows a toast: nothing is sent and the button stays enabled for
        // another try.
        if (!TextUtils.isEmpty(answer)) {
            // 发送答案
            EventBus.getDefault().post(new InteractiveMessage(questionId, questionType, answer));
            // 指示已提交答案
            if (questionType == AnswerType.SUBJECTIVE_QUESTION) {
                resultTv.setText("等待老师公布答案…");
                // 已提交禁止输入，禁止提交
                editTv.setEnabled(false);
                // 显示我的答案
                myAnswerTv.setText("我的答案：" + answer);
            } else {
                resultTv.setText("你的答案：" + userAnswerText + "\t\t\t" + "等待老师公布答案...");
            }
            // Disabling the button also blocks option toggling, because onClick checks isEnabled.
            submitButton.setEnabled(false);
            submitButton.setText("已提交");
        } else {
            Toast.makeText(getContext(), "请填写答案后提交", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示排行榜
     */
    @Override
    public void showRank(boolean hasRank) {
        this.hasRank = hasRank;
        // 点击过查看排行榜时，切换到排行榜
        if (pendingRank) {
            // Only after the ranking button was clicked; a call before that updates the data but
            // keeps the question in view.
            showState(3);
        }

        // Parsed again on each call, so setPresenter must come first; a null or empty string makes
        // Gson return null, which leads to the empty state below.
        AnswerRanks answerRanks = new Gson().fromJson(presenter.getRankJson(), AnswerRanks.class);

        if (!hasRank || answerRanks == null || answerRanks.questionCardRankLists == null) {
            rankRecycler.setVisibility(View.GONE);
            myRankItem.setVisibility(View.GONE);
            rankEmptyView.setVisibility(View.VISIBLE);
            return;
        }

        rankRecycler.setVisibility(View.VISIBLE);
        rankEmptyView.setVisibility(View.GONE);
        myRankItem.setVisibility(View.VISIBLE);

        rankAdapter.setData(answerRanks.questionCardRankLists);

        if (answerRanks.userRank != null) {
            userRankTv.setText(answerRanks.userRank.index + "");
            userNameTv.setText(answerRanks.userRank.nickName + "（我）");
            // Total questions answered is wrong plus right, e.g. 3 wrong and 7 right shows 10.
            totalCountTv.setText(String.valueOf(answerRanks.userRank.wrongCount
                    + answerRanks.userRank.rightCount));
            rightCountTv.setText(answerRanks.userRank.rightCount + "");
        } else {
            userRankTv.setText("--");
            totalCountTv.setText("--");
            rightCountTv.setText("--");
        }
    }

    @Override
    public void onClick(View v) {
        // 选择答案
        if (!answered && submitButton.isEnabled()) {
            // Options toggle only before the answer is published and before submission.
            v.setSelected(!v.isSelected());
        }
    }

    @Override
    public void setInputMessage(String inputMessage) {
        this.inputMessage = inputMessage;
        editTv.setText(inputMessage);
    }

    @Override
    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        // The collapsed offset depends on orientation, so a running slide is cancelled and the
        // card jumps to the end position for the current flag.
        if (isAnimating()) {
            resetAnimator();
        }
        if (expanded) {
            setTranslationY(0);
        } else {
            setTranslationY(getEndY());
        }
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /**
     * 显示答题状态
     *
     * @param type 0-初始(选择题) 1-初始(主观题) 2-显示答案 3-显示排行榜
     */
    private void showState(int type) {
        // Case 2 serves both a subjective result and another user's answer: the editor, prompt and
        // submit button go away and the answer fields appear. Case 3 swaps the question view for
        // the ranking view.
        switch (type) {
            case 0:
                resultTv.setText("选择题，请作答");
                resultTv.setVisibility(View.VISIBLE);
                subjectAnswerView.setVisibility(View.GONE);
                answersView.setVisibility(View.VISIBLE);
                break;
            case 1:
                resultTv.setText("主观题，请作答");
                resultTv.setVisibility(View.VISIBLE);
                answersView.setVisibility(View.GONE);
                subjectAnswerView.setVisibility(View.VISIBLE);
                editTv.setText("");
                break;
            case 2:
                rightAnswerScrollView.setVisibility(View.VISIBLE);
                myAnswerTv.setVisibility(View.VISIBLE);
                subjectAnswerView.setVisibility(View.VISIBLE);
                editTv.setVisibility(View.GONE);
                resultTv.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                break;
            case 3:
                questionView.setVisibility(View.GONE);
                rankLayout.setVisibility(View.VISIBLE);
                break;
            default:
                Log.v(TAG, "type is " + type);
                break;
        }
    }

    public void setQuestion(long questionId, AnswerType type) {
        this.questionId = questionId;
        this.questionType = type;
        if (type != AnswerType.SUBJECTIVE_QUESTION) {
            // 显示选择题布局
            showState(0);
            // The type code sets how many options are shown: a code of 4 shows the first four
            // layouts and hides the last two. Selection is cleared so a new question starts blank.
            int end = type.getCode();
            int index = 0;
            for (LinearLayout layout : answerLayouts) {
                layout.setVisibility(index < end ? View.VISIBLE : View.GONE);
                // 恢复初始状态
                Button button = (Button) layout.getChildAt(0);
                button.setSelected(false);
                index++;
            }
        } else {
            // 显示主观题布局
            showState(1);
        }
    }

    @Override
    public void destroy() {
        // Requires setPresenter to have been called, since onEnd is called on the presenter
        // without a check.
        if (parent != null) {
            parent.removeView(this);
        }
        presenter.onEnd();
        // Listeners are cleared before cancel so the end callback does not run resetAnimator on a
        // detached view.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onTimeUp(long questionId) {
        // Any time-up closes the card, whatever question id is passed.
        destroy();
    }

    @Override
    public void setPresenter(AnswerCardPresenter presenter) {
        // Stored before accept, so any call back into this view during accept already finds the
        // presenter.
        this.presenter = presenter;
        presenter.accept(this);
    }

    private void initView(Context context) {
        // Root view，动画移动
        rootView = LayoutInflater.from(context).inflate(
                R.layout.lc_dlg_answercard, this, true);
        // Content view，动画展开、折叠
        contentView = rootView.findViewById(R.id.lc_p_content_view);
        // 答案提示
        resultTv = (TextView) rootView.findViewById(R.id.lc_dlg_saq_msg);
        // 提交按钮
        submitButton = (Button) rootView.findViewById(R.id.lc_dialog_saq_submit);
        submitButton.setClickable(true);
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button has two roles: before showResult it submits, and afterwards it opens
                // the ranking.
                if (answered) {
                    // 已公布答案，点击显示排行榜
                    pendingRank = true;
                    showRank(hasRank);
                } else {
                    submitAnswer();
                }
            }
        });
        // 展开按钮，点击展开或折叠
        closeIv = (ImageView) rootView.findViewById(R.id.lc_close_iv);
        closeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpand();
            }
        });

        // 编辑按钮、输入框
        editTv = (TextView) rootView.findViewById(R.id.lc_dlg_question_edit);
        editTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a do_ event with the panel type and the last input message.
                EventBus.getDefault().post(new do_(PanelType.AnswerCard, inputMessage));
            }
        });
        // 答题选项布局
        answersView = rootView.findViewById(R.id.lc_dlg_question_answers);
        subjectAnswerView = rootView.findViewById(R.id.lc_p_subject_answer_view);
        // 滚动视图
        rightAnswerScrollView = rootView.findViewById(R.id.lc_p_right_answer_scroll_view);
        // 提问视图
        questionView = rootView.findViewById(R.id.lc_p_question_view);
        // 排行榜布局
        rankLayout = rootView.findViewById(R.id.lc_p_rank_layout);
        rankRecycler = (RecyclerView) rootView.findViewById(R.id.lc_p_rank_recyclerview);
        rankLayout.setVisibility(View.GONE);
        // 正确答案
        rightAnswerTv = (TextView) rootView.findViewById(R.id.lc_p_right_answer_tv);
        // 学生回答答案
        userAnswerTv = (TextView) rootView.findViewById(R.id.lc_p_user_answer_tv);
        // 我的回答
        myAnswerTv = (TextView) rootView.findViewById(R.id.lc_p_my_answer_tv);
        // 我的排行
        myRankItem = rootView.findViewById(R.id.lc_p_my_rank_item);
        // The row height is fixed at 20 dp, whatever the layout file gives.
        myRankItem.getLayoutParams().height = DensityUtils.dpToPx(getContext(), 20);
        // 排行榜暂无数据提示
        rankEmptyView = rootView.findViewById(R.id.lc_p_ranking_tv);

        userRankTv = (TextView) rootView.findViewById(R.id.rankTv);
        userNameTv = (TextView) rootView.findViewById(R.id.nameTv);
        totalCountTv = (TextView) rootView.findViewById(R.id.totalCountTv);
        rightCountTv = (TextView) rootView.findViewById(R.id.rightCountTv);

        // The two arrays run in parallel: layout i gets option i. In each layout, child 0 is the
        // option button and child 1 is the count text used by showResult.
        int[] resIds = new int[]{
                R.id.lc_dialog_saq_a_layout,
                R.id.lc_dialog_saq_b_layout,
                R.id.lc_dialog_saq_c_layout,
                R.id.lc_dialog_saq_d_layout,
                R.id.lc_dialog_saq_e_layout,
                R.id.lc_dialog_saq_f_layout
        };
        AnswerOption[] answerOptions = new AnswerOption[]{
                AnswerOption.A,
                AnswerOption.B,
                AnswerOption.C,
                AnswerOption.D,
                AnswerOption.E,
                AnswerOption.F
        };
        for (int i = 0, len = resIds.length; i < len; i++) {
            LinearLayout layout = (LinearLayout) rootView.findViewById(resIds[i]);
            Button button = (Button) layout.getChildAt(0);
            button.setTag(answerOptions[i].getValue());
            button.setText(answerOptions[i].getLabel());
            button.setOnClickListener(this);
            answerLayouts.add(layout);
        }

        // Inflating with attachToRoot returns this view, so rootView is the card itself; its
        // layout params exist only after this addView, and the cast below requires the parent to
        // give FrameLayout params.
        parent.addView(this);

        // 视图宽度充满屏幕
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        layoutParams.width = AppLayout.shortSide;
        rootView.setLayoutParams(layoutParams);

        // The first toggle slides the new card open from the collapsed position.
        toggleExpand();
    }

    /**
     * 移动动画
     *
     * @param startY 开始位置
     * @param endY 结束位置
     */
    private void animateTo(int startY, int endY) {
        if (isAnimating()) {
            return;
        }
        // A new slide starts only when no animator exists. Setting the start translation first
        // avoids a jump before the first frame.
        if (animator == null) {
            setTranslationY(startY);
            animator = ValueAnimator.ofFloat(startY, endY);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    setTranslationY(value);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clears the animator so the next toggle can start a new one, and updates the
                    // icon and content for the new state.
                    resetAnimator();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            animator.setTarget(this);
            animator.setDuration(400); // ms
            animator.start();
        }
    }

    @Override
    public void setPageType(PanelType type) {
        this.pageType = type;
        // Same handling as setOrientation, since the panel type also changes the collapsed offset.
        if (isAnimating()) {
            resetAnimator();
        }
        if (expanded) {
            setTranslationY(0);
        } else {
            setTranslationY(getEndY());
        }
    }

    @Override
    public void showQuestion(long questionId, AnswerType type) {
        setQuestion(questionId, type);
    }

    @Override
    public void showResult(long questionId, AnswerType type, String answers) {
        if (type != AnswerType.SUBJECTIVE_QUESTION) {
            // Shows "无" when nothing was selected or nothing was submitted.
            String userAnswer = StringUtils2.isEmpty(userAnswerText) ? "无" : userAnswerText;
            resultTv.setText("你的答案：" + userAnswer + "\t\t\t" + "正确答案：" + answers);
            submitButton.setText("查看排行榜");
            submitButton.setEnabled(true);
            answered = true;
            for (LinearLayout layout : answerLayouts) {
                Button button = (Button) layout.getChildAt(0);
                // 禁用掉所有正确的选项
                int index = answers.indexOf(button.getText().toString());
                if (index != -1) {
                    button.setEnabled(false);
                }
            }

            // answered is already set at this point, so the ranking button works even without
            // counts.
            if (answerCounts == null) {
                return;
            }
            // 补充选项分布
            try {
                Set<String> keys = answerCounts.keySet();
                for (LinearLayout answerLayout : answerLayouts) {
                    TextView textView = (TextView) answerLayout.getChildAt(1);
                    // Counts are reset to 0 first, so options missing from the map show zero.
                    textView.setText(String.valueOf(0));
                }
                // key为选项序号（从1开始）
                for (String key : keys) {
                    // Example: key "2" writes to the second option's count. A key that is not a
                    // number or is out of range throws; the catch logs it, and counts written
                    // before it stay.
                    int index = Integer.valueOf(key);
                    TextView textView = (TextView) answerLayouts.get(index - 1).getChildAt(1);
                    textView.setText(answerCounts.get(key));
                }
            } catch (Exception e) {
                Log.i(TAG, "onSelectAnswerCountEvent : " + e.getMessage());
            }
        } else {
            // For subjective questions answered is not set; state 2 hides the submit button
            // instead.
            showState(2);
            rightAnswerTv.setText("正确答案：" + answers);
            rightAnswerTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAnswerCounts(Map<String, String> answerCountMap) {
        this.answerCounts = answerCountMap;
    }

    @Override
    public void showUserAnswer(long questionId, long userId, String userName, String answers) {
        // Shows another user's answer in the result layout, with their name before the answer.
        showState(2);
        userAnswerTv.setText(userName + "的答案：" + answers);
        userAnswerTv.setVisibility(View.VISIBLE);
    }
}
