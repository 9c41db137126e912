/*
 * Collects a course star rating, a teacher star rating when the teacher row is shown, and a text
 * comment, then sends them to the server. onCreate reads the evaluation target from intent extras,
 * which the static start helpers fill. It then decides whether the teacher row is visible and
 * wires listeners. The text watcher and both rating listeners call updateCommitButton, so the
 * commit button is enabled only once the required inputs are filled in. onClick validates input
 * and calls submitEvaluate, which reads the goods group from the local database and picks one of
 * two server calls by productType. On success it posts an event, sets RESULT_OK and finishes.
 */
package com.zaltenex.newclass.studycenter.evaluate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.db.entity.DBUserGoodsDao;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.response.SubmitEvaluateRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.DatabaseManager;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Besides the start helpers, the screen can be opened through this router path; either way the
 * extras read in onCreate fall back to 0 or null when absent.
 */
@RouterUri(path = "/courseEvaluateCommitAct")
public class CourseEvaluateCommitActivity extends AppBaseActivity implements View.OnClickListener {
    protected RatingBar ratingBar;
    protected TextView ratingTypeView;
    protected EditText editText;
    protected TextView textLimitView;
    protected TextView commitView;

    protected TextView productNameView;
    protected TextView teacherNameView;

    /**
     * Decides which server call submitEvaluate makes: 1 sends no teacher fields, anything else
     * sends them. It also decides the teacher row's visibility when no teacher name is given.
     */
    protected int productType;
    protected int goodsId;
    /**
     * Starts at 0 and is set only in submitEvaluate from the first matching local goods row; with
     * no match it keeps its previous value.
     */
    protected int groupId;
    protected int productId;
    protected int teacherId = 0;

    protected int handoutId;
    protected String objName;
    /**
     * Indexed by star level minus one, so the resource array needs at least five entries for
     * levels 1 to 5.
     */
    private String[] ratingTypeTexts;


    protected String teacherName;
    protected View teacherRateLayout;
    protected RatingBar teacherRatingBar;
    protected TextView teacherRatingTypeView;

    /**
     * CourseEvaluateListActivity listens for this event type and reloads its list; productType is
     * attached so listeners can tell which kind of evaluation was sent.
     */
    private void sendEvaluateSuccessEvent() {
        MessageBuilder message = MessageBuilder.create(EventType.ON_COMMIT_EVALUATE_SUCCESS);
        message.putData("isSuccess", true);
        message.putData("evaluateType", productType);
        EventBus.getDefault().post(message);
    }

    private void submitEvaluate() {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        // The float rating is truncated, so 3.5 stars is sent as 3.
        int starNumber = (int) ratingBar.getRating();

        // Looks for this goodsId for the current user, excluding rows whose GoodsType is 4; the
        // query runs synchronously on the calling thread before the request is built.
        QueryBuilder<DBUserGoods> goodsQueryBuilder = DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
        goodsQueryBuilder.where(DBUserGoodsDao.Properties.GoodsId.eq(goodsId),
                DBUserGoodsDao.Properties.GoodsType.notEq(4),
                DBUserGoodsDao.Properties.UserId.eq(AccountUtils.getUserId()));
        List<DBUserGoods> list = goodsQueryBuilder.list();

        // Only the first matching row is used; an empty result leaves groupId unchanged.
        if (list != null && list.size() > 0) {
            groupId = list.get(0).getSafeGoodsGroupId();
        }

        Observable<SubmitEvaluateRes> observable;
        // Type 1 uses the shorter overload. Every other type also sends the teacher rating,
        // teacherId and teacherName, reading teacherRatingBar even when its row is hidden.
        if (productType == 1) {
            observable = serverApi.submitEvaluate(handoutId, productType, groupId, goodsId, productId,
                    editText.getText().toString(),
                    starNumber, objName,
                    AccountUtils.getToken());
        } else {
            int teacherStart = (int) teacherRatingBar.getRating();
            observable = serverApi.submitEvaluate(handoutId, productType, groupId, goodsId, productId,
                    editText.getText().toString(),
                    starNumber, objName,
                    AccountUtils.getToken(),
                    teacherStart,
                    teacherId,
                    teacherName);
        }

        // Adding the subscription to compositeSubscription ties the request to the activity's
        // shared subscription set.
        compositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(CourseEvaluateCommitActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SubmitEvaluateRes>() {

                    // Nothing to do here because the dialog is already dismissed in onNext or
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The screen stays open on failure, so the user can tap commit again.
                        ProgressDialogUtils.dismissProgress();
                        ToastUtil.showMessage2(CourseEvaluateCommitActivity.this.getApplicationContext(), "评价失败");
                    }

                    @Override
                    public void onNext(SubmitEvaluateRes submitEvaluateRes) {
                        ProgressDialogUtils.dismissProgress();
                        // Both the response success flag and a true data value are required; if
                        // either is false the user gets the failure toast and the screen stays
                        // open.
                        if (submitEvaluateRes.isSuccessful()) {
                            if (submitEvaluateRes.data) {
                                ToastUtil.showMessage2(CourseEvaluateCommitActivity.this.getApplicationContext(), "评价成功");
                                sendEvaluateSuccessEvent();
                                // The result is set before finish so a caller that used the
                                // requestCode start helper receives RESULT_OK.
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                ToastUtil.showMessage2(CourseEvaluateCommitActivity.this.getApplicationContext(), "评价失败");
                            }
                        } else {
                            ToastUtil.showMessage2(CourseEvaluateCommitActivity.this.getApplicationContext(), "评价失败");
                        }
                    }
                }));
    }

    /**
     * Text is trimmed, so a comment of only spaces counts as empty.
     */
    protected boolean isContentNotEmpty() {
        return !TextUtils.isEmpty(editText.getText().toString().trim());
    }

    /**
     * The button is enabled only when the course rating truncates to at least 1, the teacher
     * rating does too whenever its row is visible, and the text is not blank. For example, 0.5
     * course stars gives ret 0 and a disabled button.
     */
    protected void updateCommitButton() {
        int ret = (int) ratingBar.getRating();
        boolean teachReady = true;
        if (teacherRateLayout.getVisibility() == View.VISIBLE) {
            teachReady = (int) teacherRatingBar.getRating() > 0 ? true : false;
        }

        if (ret > 0 && teachReady && isContentNotEmpty()) {
            commitView.setEnabled(true);
        } else {
            commitView.setEnabled(false);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.course_evaluate_commit_view) {
            // getNumStars is the bar's configured star count, not the user's rating; the rating
            // itself is gated by updateCommitButton.
            if (ratingBar.getNumStars() <= 0) {
                ToastUtil.showMessage2(getApplicationContext(), "星星数不能为0");
                // Each early return makes its own analytics call, since returning would otherwise
                // skip the one at the end of the method.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!isContentNotEmpty()) {
                ToastUtil.showMessage2(getApplicationContext(), "评论内容不能为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "Evaluate_clickPublic");
            submitEvaluate();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_evaluate_commit);
        ratingBar = (RatingBar) findViewById(R.id.course_evaluate_commit_act_rating_bar);
        ratingTypeView = (TextView) findViewById(R.id.course_evaluate_commit_act_rating_type_view);
        editText = (EditText) findViewById(R.id.course_evaluate_commit_act_edit_text_view);
        textLimitView = (TextView) findViewById(R.id.course_evaluate_commit_text_limit_view);
        commitView = (TextView) findViewById(R.id.course_evaluate_commit_view);

        teacherRateLayout = findViewById(R.id.course_evaluate_commit_teacher_rate_layout);
        teacherRatingBar = (RatingBar) findViewById(R.id.teacher_evaluate_commit_act_rating_bar);
        teacherRatingTypeView = (TextView) findViewById(R.id.teacher_evaluate_commit_act_rating_type_view);

        ratingTypeTexts = this.getResources().getStringArray(R.array.course_rating_type_text_array);
        productNameView = (TextView) findViewById(R.id.text_product_name);
        teacherNameView = (TextView) findViewById(R.id.text_teacher_name);

        // The five-argument start helper sets no product name, teacher id or teacher name, so
        // those come back as null or 0 here.
        handoutId = getIntent().getIntExtra("extra_handout_id", 0);
        productType = getIntent().getIntExtra("extra_product_type", 0);
        goodsId = getIntent().getIntExtra("extra_goods_id", 0);
        productId = getIntent().getIntExtra("extra_product_id", 0);
        objName = getIntent().getStringExtra("extra_obj_name");
        String productName = getIntent().getStringExtra("extra_product_name");
        teacherId = getIntent().getIntExtra("extra_teacher_id", 0);
        if (TextUtils.isEmpty(productName)) {
            productNameView.setVisibility(View.GONE);
        } else {
            productNameView.setText(productName);
            productNameView.setVisibility(View.VISIBLE);
        }

        teacherName = getIntent().getStringExtra("extra_teacher_name");
        // Without a teacher name, the teacher row is shown only for productType 0. With a teacher
        // name it is shown for every type, and updateCommitButton then also requires a teacher
        // rating.
        if (TextUtils.isEmpty(teacherName)) {
            if (productType == 0) {
                teacherRateLayout.setVisibility(View.VISIBLE);
            } else if (productType == 1) {
                teacherRateLayout.setVisibility(View.GONE);
            } else {
                teacherRateLayout.setVisibility(View.GONE);
            }
            teacherNameView.setVisibility(View.GONE);
        } else {
            teacherNameView.setText("主讲老师：" + teacherName);
            teacherNameView.setVisibility(View.VISIBLE);
            teacherRateLayout.setVisibility(View.VISIBLE);
        }


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                // Shows the current length against 500; for example, 42 characters shows "42/500".
                // This watcher only displays the count and never cuts the text.
                textLimitView.setText(len + "/" + 500);
                updateCommitButton();
            }
        });

        // Returning false from onCreateActionMode stops the text selection action mode from
        // starting. Together with setLongClickable(false) below, this keeps the copy and paste
        // menu from appearing.
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });

        editText.setLongClickable(false);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            @SensorsDataInstrumented
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // A rating below 1 hides the label and disables commit directly, without calling
                // updateCommitButton.
                int level = (int) rating;
                if (level <= 0) {
                    ratingTypeView.setVisibility(View.INVISIBLE);
                    commitView.setEnabled(false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
                    return;
                }
                // Levels 1 to 5 map to indexes 0 to 4; for example, 4.5 stars truncates to 4 and
                // shows ratingTypeTexts[3]. With no default case, any other level leaves the label
                // text unchanged.
                switch (level) {
                    case 1:
                        ratingTypeView.setText(ratingTypeTexts[0]);
                        break;
                    case 2:
                        ratingTypeView.setText(ratingTypeTexts[1]);
                        break;
                    case 3:
                        ratingTypeView.setText(ratingTypeTexts[2]);
                        break;
                    case 4:
                        ratingTypeView.setText(ratingTypeTexts[3]);
                        break;
                    case 5:
                        ratingTypeView.setText(ratingTypeTexts[4]);
                        break;
                }
                // Re-checks every input, because the text or the other rating may already be
                // complete.
                updateCommitButton();
                ratingTypeView.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
            }
        });


        // Mirrors the course rating listener. A zero teacher rating disables commit even if the
        // row is hidden, although the next text change re-enables it through updateCommitButton.
        teacherRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            @SensorsDataInstrumented
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                int level = (int) rating;
                if (level <= 0) {
                    teacherRatingTypeView.setVisibility(View.INVISIBLE);
                    commitView.setEnabled(false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
                    return;
                }
                switch (level) {
                    case 1:
                        teacherRatingTypeView.setText(ratingTypeTexts[0]);
                        break;
                    case 2:
                        teacherRatingTypeView.setText(ratingTypeTexts[1]);
                        break;
                    case 3:
                        teacherRatingTypeView.setText(ratingTypeTexts[2]);
                        break;
                    case 4:
                        teacherRatingTypeView.setText(ratingTypeTexts[3]);
                        break;
                    case 5:
                        teacherRatingTypeView.setText(ratingTypeTexts[4]);
                        break;
                }
                updateCommitButton();
                teacherRatingTypeView.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
            }
        });

        commitView.setOnClickListener(this);
    }

    /**
     * Sends no product name, teacher id or teacher name, so the teacher row appears only for
     * productType 0 and teacherId is submitted as 0.
     */
    public static void start(Context context, int handoutId, int productType,
                             int goodsId, int productId, String objName) {
        Intent intent = new Intent(context, CourseEvaluateCommitActivity.class);
        intent.putExtra("extra_handout_id", handoutId);
        intent.putExtra("extra_product_type", productType);
        intent.putExtra("extra_goods_id", goodsId);
        intent.putExtra("extra_product_id", productId);
        intent.putExtra("extra_obj_name", objName);
        context.startActivity(intent);
    }

    /**
     * Product name and teacher name are put only when non-empty, and teacherId is always put; it
     * starts with plain startActivity, so no result is returned.
     */
    public static void start(Activity activity, int handoutId, int productType,
                             int goodsId, int productId, String objName, String productName, int teacherId, String teacherName) {
        Intent intent = new Intent(activity, CourseEvaluateCommitActivity.class);
        intent.putExtra("extra_handout_id", handoutId);
        intent.putExtra("extra_product_type", productType);
        intent.putExtra("extra_goods_id", goodsId);
        intent.putExtra("extra_product_id", productId);
        intent.putExtra("extra_obj_name", objName);

        if (!TextUtils.isEmpty(productName)) {
            intent.putExtra("extra_product_name", productName);
        }

        intent.putExtra("extra_teacher_id", teacherId);
        if (!TextUtils.isEmpty(teacherName)) {
            intent.putExtra("extra_teacher_name", teacherName);
        }

        activity.startActivity(intent);
    }

    /**
     * This helper sets no teacherId, so 0 is submitted. A requestCode of 0 or more starts for a
     * result; a negative value such as -1 falls back to plain startActivity.
     */
    public static void start(Activity activity, int handoutId, int productType,
                             int goodsId, int productId, String objName,
                             String productName, String teacherName, int requestCode) {
        Intent intent = new Intent(activity, CourseEvaluateCommitActivity.class);
        intent.putExtra("extra_handout_id", handoutId);
        intent.putExtra("extra_product_type", productType);
        intent.putExtra("extra_goods_id", goodsId);
        intent.putExtra("extra_product_id", productId);
        intent.putExtra("extra_obj_name", objName);
        if (!TextUtils.isEmpty(productName)) {
            intent.putExtra("extra_product_name", productName);
        }
        if (!TextUtils.isEmpty(teacherName)) {
            intent.putExtra("extra_teacher_name", teacherName);
        }
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
