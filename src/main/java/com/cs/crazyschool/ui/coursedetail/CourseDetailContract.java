/*
 * Declares the course-detail screen's two sides: Presenter lists the requests a screen can issue
 * (course, lessons, choice courses, lesson addresses, learn progress, start/finish and watch
 * reports, live player info, course checks), and View2 lists the callbacks that hand each result
 * or failure back. The activities in this package override matching callbacks such as
 * onLessonsLoaded, onChoicesLoaded and onLessonAddress and call presenter methods in response.
 * Results and errors are split across separate callbacks, so a screen can ignore one kind of
 * failure while handling another.
 */
package com.cs.crazyschool.ui.coursedetail;

import com.cs.crazyschool.Callback;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.CheckCourse;
import com.cs.crazyschool.bean.Choice.ChoiceCourseBean;
import com.cs.crazyschool.bean.Course;
import com.cs.crazyschool.bean.LearnProgress;
import com.cs.crazyschool.bean.LearnStartStatus;
import com.cs.crazyschool.bean.Lesson;
import com.cs.crazyschool.bean.LessonAddress;
import com.cs.crazyschool.state.ChannelLoginState;

import java.util.List;

public interface CourseDetailContract {

    interface View2 extends Callback<Presenter> {
        void onCourseLoaded(BaseRes<Course> courseBaseRes);

        void onCheckCourseLoaded(CheckCourse checkCourse);

        void onLearnStartStatus(LearnStartStatus status);

        void onLearnProgress(LearnProgress learnProgress);

        void onLessonAddress(LessonAddress lessonAddress);

        void onPayStatus(ChannelLoginState state);

        /**
         * Failures have separate channels (load, submit, generic, check, progress), so each can be
         * handled or ignored on its own; PackageDetailActivity, for example, leaves onCheckError
         * empty.
         */
        void onLoadError(Throwable throwable);

        void onLessonsLoaded(List<Lesson> lessons);

        void onSubmitError(Throwable throwable);

        void onChoicesLoaded(List<ChoiceCourseBean> choices);

        void onError(Throwable throwable);

        void onCheckError(Throwable throwable);

        void onProgressError(Throwable throwable);
    }

    interface Presenter {
        void loadCourseDetail(int courseId);

        void loadLessons(int courseId);

        void loadLiveLessons(int courseId);

        /**
         * The answer arrives in onLessonAddress, where VideoDetailActivity switches the player to
         * the returned stream.
         */
        void loadLessonAddress(int courseId, long lessonId, long from);

        void loadChoiceCourses(int courseId);

        void loadLearnProgress(int courseId, int lessonId);

        void startLearn(int courseId, int lessonId, int lastPos);

        /**
         * VideoDetailActivity passes the id of the LearnStartStatus it last received in
         * onLearnStartStatus.
         */
        void markFinished(int courseId);

        void reportVideoWatched(int courseId, int lessonId, int videoPos, int lastPos);

        void loadLivePlayerInfo(int courseId, int lessonId, int channelId,
                                int uid, String deviceId, String nickname, String phone);

        void loadCheckCourse(int courseId);
    }
}
