/*
 * Shows the courses of an order before payment, lets the user apply a coupon code, and then
 * creates the order. The course list arrives either as parcelable extras or, when only a course id
 * is given, through the presenter's loadCourse, which calls back showCourse. initOrderSummary
 * stamps the time and adds course prices into totalPrice. showCouponApplied may replace that total
 * with the server's discounted one, and createOrder sends it. The nested adapter reads the
 * activity's courses list directly, so that list feeds both the rows and the id strings sent to
 * the presenter.
 */
package com.cs.crazyschool.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.ImageLoader;
import com.cs.crazyschool.R;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.CouponResult;
import com.cs.crazyschool.bean.Course;
import com.cs.crazyschool.bean.PayInfo;
import com.cs.crazyschool.api.ApiClient;
import com.cs.crazyschool.UserSession;
import com.cs.crazyschool.ui.BaseActivity;
import com.cs.crazyschool.ui.widget.ListDividerDecoration;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.yy.android.educommon.log.AppLogger;
import com.lorlanex.android.platform.utils.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class OrderConfirmActivity extends BaseActivity  implements CoursePayContract.OrderConfirmView {

    @BindView(R.id.et_time)
    EditText mTime;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_code)
    EditText mCode;

    @BindView(R.id.btn_confirm_code)
    Button mCodeConfirm;

    @BindView(R.id.tv_price)
    TextView mPrice;

    @BindView(R.id.btn_confirm)
    Button mConfirm;

    private ArrayList<Course> courses;

    private int courseId;

    private OrderCourseAdapter adapter;

    private CoursePayPresenterImpl presenter;

    private double totalPrice = 0;

    /**
     * Wraps one course in a single-element list so this launch goes through the same extra_courses
     * path as startWithCourses.
     */
    public static void startWithCourse(Context context, Course course) {
        ArrayList<Course> courses = new ArrayList<>(1);
        courses.add(course);
        startWithCourses(context, courses);
    }

    /**
     * Passes only the id; onCreate then fetches the course through the presenter.
     */
    public static void startWithCourseId(Context context, int courseId) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("extra_course_id", courseId);
        context.startActivity(intent);
    }

    public static void startWithCourses(Context context, ArrayList<Course> courses) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putParcelableArrayListExtra("extra_courses", courses);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderCourseAdapter();
        mRecyclerView.setAdapter(adapter);
        // Adds 12 dp above and below every row, on top of whatever offsets the divider decoration
        // sets.
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this, 1) {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int space = DensityUtils.dpToPx(getApplicationContext(), 12.0F);
                outRect.set(outRect.left, outRect.top + space, outRect.right, outRect.bottom + space);
            }
        });
        mCodeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mCode.getText().toString();
                // An empty code prompts the user to enter one; with no courses loaded, the click
                // does nothing.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showMessage(v.getContext(), "请输入优惠码");
                    return;
                }
                if (courses == null || courses.isEmpty()) {
                    return;
                }
                presenter.applyCoupon(code, buildCouponCourseIds());
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mCode.getText().toString();
                // With no code, the order is created without a coupon, and null is passed rather
                // than an empty string.
                if (TextUtils.isEmpty(code)) {
                    code = null;
                }
                if (courses == null || courses.isEmpty()) {
                    return;
                }
                // totalPrice is the coupon-adjusted total if a code was accepted, otherwise the
                // summed course prices.
                presenter.createOrder(UserSession.getInstance().userInfo.id, buildOrderCourseIds(), totalPrice, code, "course");
            }
        });
        // Created before any click can run and before loadCourse below, which both need it.
        presenter = new CoursePayPresenterImpl(ApiClient.getService(this), ApiClient.getService(getApplicationContext()), this);
        this.courses = getIntent().getParcelableArrayListExtra("extra_courses");
        if (courses != null && courses.size() > 0) {
            initOrderSummary();
        } else {
            // Reached only when no course list was passed. The default 0 and negative ids load
            // nothing and leave the list empty.
            courseId = getIntent().getIntExtra("extra_course_id", 0);
            if (courseId > 0) {
                presenter.loadCourse(courseId);
            }
        }
    }

    /**
     * Joins course ids with commas: ids 3 and 7 give "3,7", and an empty list gives an empty
     * string.
     */
    private String buildCouponCourseIds() {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Course c : courses) {
            if (first) {
                first = false;
            } else {
                builder.append(",");
            }
            builder.append(c.id);
        }
        return builder.toString();
    }

    /**
     * Adds each non-null course price to totalPrice without resetting it first, so prices 99.0 and
     * 49.5 starting from 0 show "￥148.5".
     */
    private void initOrderSummary() {
        mTime.setText(currentTimeText());
        for (Course c : courses) {
            if (c == null) {
                continue;
            }
            totalPrice += c.price;
        }
        mPrice.setText("￥" + totalPrice);
    }

    private String currentTimeText() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * Produces the same comma-joined ids as buildCouponCourseIds by appending a comma after every
     * id and deleting the last character. It relies on the caller's non-empty check, since an
     * empty builder has no character to delete.
     */
    private String buildOrderCourseIds() {
        StringBuilder builder = new StringBuilder();
        for (Course course : courses) {
            builder.append(course.id);
            builder.append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * Left empty because the presenter is built directly in onCreate.
     */
    @Override
    public void setPresenter(CoursePayContract.CoursePayPresenter presenter) {

    }

    @Override
    public boolean isCancelled() {
        return !isFinishing();
    }

    @Override
    public void showCourse(BaseRes<Course> res) {
        // A launch by id leaves courses null, so the list is created here before the loaded course
        // is appended.
        if (courses == null) {
            courses = new ArrayList<>(1);
        }
        courses.add(res.info);
        initOrderSummary();
        // Needed because the list changed after the adapter was attached.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable e) {
        AppLogger.error(this, e);
        ToastUtil.showMessage(this, e.getMessage());
    }

    @Override
    public void showPayInfo(PayInfo payInfo) {
        // Finishing hands off to the payment screen and keeps back navigation from returning here.
        PayActivity.startPay(this, payInfo);
        finish();
    }

    @Override
    public void showOrderError(Throwable throwable) {
        AppLogger.error(this, throwable);
        ToastUtil.showMessage(this, throwable.getMessage());
    }

    @Override
    public void showCouponApplied(CouponResult res) {
        // Code 200 replaces totalPrice with the server's total. Any other code keeps the current
        // price and reports the code as invalid.
        if (res.code == 200) {
            totalPrice = res.total;
            mPrice.setText("￥" + totalPrice);
        } else {
            ToastUtil.showMessage(this, "优惠码无效");
        }
    }

    @Override
    public void showCouponError(Throwable e) {
        AppLogger.error(this, e);
        // Shows a fixed coupon-check failure message instead of the exception text that showError
        // displays.
        ToastUtil.showMessage(this, "优惠码校验失败");
    }

    /**
     * Raw adapter whose row count and contents come from the activity's courses field; a null list
     * counts as zero rows.
     */
    class OrderCourseAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCourseViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createCourseViewHolder is the only holder factory this
            // adapter uses.
            bindViewHolder((OrderCourseViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return courses == null ? 0 : courses.size();
        }

        public OrderCourseViewHolder createCourseViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_course, parent, false);
            return new OrderCourseViewHolder(itemView);
        }

        public void bindViewHolder(OrderCourseViewHolder holder, int position) {
            Course course = courses.get(position);
            holder.mTitle.setText(course.title);
            // Type 1 shows the package icon, type 2 the live icon, and any other type the video
            // icon.
            switch (course.getType()) {
                case 1:
                    holder.mType.setImageResource(R.mipmap.ic_category_package);
                    break;
                case 2:
                    holder.mType.setImageResource(R.mipmap.ic_category_live);
                    break;
                default:
                    holder.mType.setImageResource(R.mipmap.ic_category_video);
                    break;
            }
            // A price of 49.5 becomes "￥49.5"; the span below shrinks only the one-character
            // currency sign to 12 dp.
            SpannableString priceText = new SpannableString("￥" + course.price);
            // Set span style for prefix text.
            priceText.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mPrice.setText(priceText);
            ImageLoader.with(OrderConfirmActivity.this).load(course.getCover()).centerCrop().into(holder.mCover);
        }

        class OrderCourseViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_cover)
            ImageView mCover;

            @BindView(R.id.iv_type)
            ImageView mType;

            @BindView(R.id.tv_title)
            TextView mTitle;

            @BindView(R.id.tv_price)
            TextView mPrice;

            public OrderCourseViewHolder(View itemView) {
                super(itemView);
                // Fills the four annotated fields from the row view through ButterKnife.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
