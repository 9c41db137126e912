/*
 * Extends the video detail screen for live courses: the lesson list comes from the presenter's
 * live-lesson request and appears in a RecyclerView adapter whose rows reflect each lesson's
 * replay and live state. Loaded lessons are appended to the activity's lessons list, which the
 * adapter reads directly. Tapping a row's status label either opens a replay through
 * loadLessonById or, for a lesson in live state 1, asks the presenter for live player info.
 * onPayStatus enters the live room when it is handed a successful channel login state.
 */
package com.cs.crazyschool.ui.coursedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.cs.crazyschool.UserSession;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.ChannelInfo;
import com.cs.crazyschool.bean.Course;
import com.cs.crazyschool.bean.Lesson;
import com.cs.crazyschool.bean.ThirdLoginResp;
import com.cs.crazyschool.state.ChannelLoginState;
import com.cs.crazyschool.ui.activity.LoginActivity;
import com.lorlanex.android.liveplatform.LiveEntrance;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.yy.android.educommon.log.AppLogger;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * the activity used show live course detail
 */
public class LiveDetailActivity extends VideoDetailActivity {

    /**
     * Sets only the course id, so the base activity's need-buy default of true applies.
     */
    public static void start2(Context context, int courseId) {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra("extra_id", courseId);
        context.startActivity(intent);
    }

    public static void startWithNeedBuy(Context context, int courseId, boolean needBuy) {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra("extra_id", courseId);
        intent.putExtra("extra_need_buy", needBuy);
        context.startActivity(intent);
    }

    /**
     * Created in createListFragment, which the base onCreate calls before building the presenter,
     * so it exists before any lessons arrive.
     */
    private LiveLessonAdapter adapter;
    /**
     * Shared with the adapter, which reads its size and its items; it starts empty.
     */
    private List<Lesson> lessons = new ArrayList<>(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCourseLoaded(BaseRes<Course> courseRes) {
        super.onCourseLoaded(courseRes);
    }

    @Override
    protected void loadLessons(int courseId) {
        // Live courses fetch their lessons with the live-lesson request instead of the base one.
        presenter.loadLiveLessons(courseId);
    }

    @Override
    public void onLessonsLoaded(List<Lesson> lessons) {
        if (lessons == null || lessons.isEmpty()) {
            listFragment.showEmptyView();
        } else {
            listFragment.hideEmptyView();
        }
        // Lessons are appended, not replaced, so each non-empty result adds rows after those
        // already shown; the whole adapter is then refreshed.
        if (lessons != null && lessons.size() > 0) {
            this.lessons.addAll(lessons);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected LessonListFragment createListFragment() {
        // Kept in a field so that onLessonsLoaded can call notifyDataSetChanged on it.
        adapter = new LiveLessonAdapter();
        LessonListFragment fragment = LessonListFragment.newInstance();
        fragment.setAdapter(adapter);
        return fragment;
    }

    @Override
    public void onPayStatus(final ChannelLoginState channelLoginState) {
        // A null or unsuccessful state only shows a toast and enters no room.
        if (channelLoginState == null || !channelLoginState.isSuccessful()) {
            ToastUtil.showMessage(this, "无法获取直播信息");
            return;
        }
        // Only the first channel entry is used; the room is entered with its topid, sid, lessonId
        // and cname.
        ChannelInfo.DataBean dataBean = channelLoginState.channelInfo.data.get(0);
        ThirdLoginResp.DataBean loginBean = channelLoginState.loginResp.data;
        // the app's live room entry; it signs in with the current account itself, so loginBean's
        // token, uid and nickname are not passed on
        LiveEntrance.enterChannel(this, dataBean.topid, dataBean.sid, dataBean.lessonId, dataBean.cname, 0L);
    }

    @Override
    public void onProgressError(Throwable e) {
        AppLogger.error(this, e);
        ToastUtil.showMessage(this, e.getMessage());
    }

    class LiveLessonAdapter extends RecyclerView.Adapter<LiveLessonAdapter.LiveLessonViewHolder> {

        /**
         * One formatter per adapter, using the device's default locale, turns a start time into
         * month-day hour:minute.
         */
        final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

        @Override
        public LiveLessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(LiveLessonViewHolder holder, int position) {
            bindLesson(holder, position);
        }

        @Override
        public int getItemCount() {
            // Counts the activity's lessons list, so the rows follow whatever onLessonsLoaded has
            // appended.
            return lessons.size();
        }

        public LiveLessonViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_live_lesson, parent, false);
            return new LiveLessonViewHolder(view);
        }

        public void bindLesson(LiveLessonViewHolder holder, int position) {
            final Lesson lesson = lessons.get(position);
            holder.mTitle.setText(lesson.title);
            // The lesson is stored as the label's tag, so the click listener, set once per holder,
            // acts on the row's current lesson after recycling.
            holder.mTime.setTag(lesson);
            // Replay is checked first, so a replayable lesson gets the replay label whatever its
            // liveState; state 3 comes next, then state 1, and any other state shows the start
            // time. The colours are opaque ARGB values.
            if (lesson.canReplay()) {
                holder.mTime.setText("看回放");
                holder.mTime.setTextColor(0xFF666666);
                holder.mTime.setBackgroundResource(R.drawable.bg_watch_replay);
                holder.mTitle.setTextColor(0xFF666666);
            } else if (lesson.liveState == 3) {
                holder.mTime.setText("已结束");
                holder.mTime.setTextColor(0xFFCCCCCC);
                ViewCompat.setBackground(holder.mTime, null);
                holder.mTitle.setTextColor(0xFF666666);
            } else if (lesson.liveState == 1) {
                holder.mTime.setText("直播中");
                holder.mTime.setTextColor(0xFFFFFFFF);
                holder.mTime.setBackgroundResource(R.drawable.bg_watch_live);
                holder.mTitle.setTextColor(0xFF0F8BFF);
            } else {
                // startTime is treated as seconds; multiplying by 1000L gives a long, so 3,000,000
                // becomes 3,000,000,000 ms instead of wrapping past the int range if startTime is
                // an int.
                holder.mTime.setText(dateFormat.format(new Date(lesson.startTime * 1000L)));
                holder.mTime.setTextColor(0xFF666666);
                ViewCompat.setBackground(holder.mTime, null);
                holder.mTitle.setTextColor(0xFF666666);
            }
        }

        class LiveLessonViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_title)
            TextView mTitle;
            @BindView(R.id.tv_time_state)
            TextView mTime;

            public LiveLessonViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The listener is attached once per holder and reads the lesson from the tag that
                // bindLesson sets.
                mTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Lesson tagLesson = (Lesson) v.getTag();
                        // Both paths send a logged-out user to login; the live path also needs the
                        // session's user id, nickname and mobile, plus the device's ANDROID_ID.
                        // Lessons that are neither replayable nor in state 1 do nothing when
                        // tapped.
                        if (tagLesson.canReplay()) {
                            if (UserSession.getInstance().isLogin()) {
                                loadLessonById(tagLesson.id);
                            } else {
                                LoginActivity.start(v.getContext());
                            }
                        } else if (tagLesson.liveState == 1) {
                            if (UserSession.getInstance().isLogin()) {
                                presenter.loadLivePlayerInfo(courseId, (int) tagLesson.id, tagLesson.getLiveRoomId(),
                                        UserSession.getInstance().userInfo.id, Settings.Secure.getString(v.getContext().getContentResolver(), Settings.Secure.ANDROID_ID),
                                        UserSession.getInstance().userInfo.nickname, UserSession.getInstance().userInfo.mobile);
                            } else {
                                LoginActivity.start(v.getContext());
                            }

                        }
                    }
                });
            }
        }
    }
}
