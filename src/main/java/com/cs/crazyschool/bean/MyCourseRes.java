/*
 * Turns a user's enrolled-course list into display-ready CourseItem groups. getCourseModels walks
 * the InfoBean list once and emits one Pair per entry, keyed by that entry's id. An entry either
 * expands through packageCM.courses into several items or becomes a single item. The nested beans
 * mirror the response fields, and their getCover and getCourseType helpers fill each item's cover
 * and type. Learning progress comes from the entry's learnObj and is copied onto every item built
 * from that entry.
 */
package com.cs.crazyschool.bean;

import android.text.TextUtils;
import android.util.Pair;

import com.cs.crazyschool.state.CourseItem;

import java.util.ArrayList;
import java.util.List;

public class MyCourseRes {

    /**
     * Maps each enrolled entry's id to its course items; a package entry expands into one item per course it contains.
     */
    public static List<Pair<Integer, List<CourseItem>>> getCourseModels(List<InfoBean> courses) {
        // Null or empty input returns null rather than an empty list, so callers must null-check
        // the result.
        if (courses != null && courses.size() > 0) {
            // Capacity matches the input because exactly one Pair is added per entry, in input
            // order.
            List<Pair<Integer, List<CourseItem>>> models = new ArrayList<>(courses.size());
            for (InfoBean course : courses) {
                InfoBean.LearnObj learnObj = course.learnObj;
                // Sized for the single-item case; a package simply grows the list.
                List<CourseItem> courseModels = new ArrayList<>(1);
                // All four conditions must hold for expansion: an entry with isPackage == 1 whose
                // package has a null or empty course list falls to the else branch and becomes one
                // item built from its own fields.
                if (course.isPackage == 1 && course.packageCM != null && course.packageCM.courses != null && course.packageCM.courses.size() > 0) {
                    for (InfoBean.PackageCMBean.CoursesBean courseItem : course.packageCM.courses) {
                        CourseItem cm = new CourseItem();
                        cm.id = courseItem.id;
                        cm.title = courseItem.title;
                        // Cover falls back from the middle to the large to the small picture,
                        // unlike the single-course branch, which uses middlePicture as is.
                        cm.cover = courseItem.getCover();
                        cm.courseType = courseItem.getCourseType();
                        // live is set only for package members; single items keep CourseItem's
                        // default.
                        cm.live = courseItem.islive;
                        // The entry's one learnObj is applied to every member, so all items of a
                        // package show the same continue lesson and progress.
                        if (learnObj != null) {
                            cm.continueLessonId = learnObj.continueLessonId;
                            // progreep is scaled to a percent and truncated toward zero, e.g.
                            // 0.456 becomes 45.6 and then 45.
                            cm.progress = (int) (learnObj.progreep * 100);
                        }
                        cm.packageTitle = course.title;
                        // Each member gets the full member count, e.g. a package of three courses
                        // gives packageCount 3 on all three items.
                        cm.packageCount = course.packageCM.courses.size();
                        cm.inPackage = true;
                        courseModels.add(cm);
                    }
                } else {
                    CourseItem courseItem = new CourseItem();
                    // Single items take courseId, while the Pair key below uses the entry's own
                    // id; the two are separate fields.
                    courseItem.id = course.courseId;
                    courseItem.title = course.title;
                    courseItem.cover = course.middlePicture;
                    courseItem.courseType = course.getCourseType();
                    // Without learnObj, continueLessonId and progress keep whatever defaults
                    // CourseItem has.
                    if (learnObj != null) {
                        courseItem.continueLessonId = learnObj.continueLessonId;
                        courseItem.progress = (int) (learnObj.progreep * 100);
                    }
                    courseModels.add(courseItem);
                }
                // The key is course.id, not courseId, for package and single entries alike.
                models.add(new Pair<>(course.id, courseModels));
            }
            return models;
        }
        return null;
    }
    /**
     * One entry of the course list; getCourseModels reads only id, courseId, title, middlePicture,
     * isPackage, courseType, learnObj and packageCM.
     */
    public static class InfoBean {

        public int id;
        public int userId;
        public int courseId;
        public String title;
        public String role;
        public int orderId;
        public String teacherName;
        public String teacherIds;
        public String remark;
        public int isVisible;
        public int noteNum;
        public int noteLastUpdateTime;
        public int learnedNum;
        /**
         * Only the value 1 can select package expansion; any other value is handled as a single
         * course.
         */
        public int isPackage;
        public int isLearned;
        public int targetId;
        public String targetType;
        public String length;
        public int levelId;
        public int finishTime;
        public String middlePicture;
        public int credit;
        public int deadline;
        public double course_price;
        public int course_studentNum;
        public double course_cost;
        public int seq;
        public int createdTime;
        public int tryStartedTime;
        public int tryEndedTime;
        public LearnObj learnObj;
        public int locked;
        public int packageId;
        public String courseType;
        public PackageCMBean packageCM;

        public static class LearnObj {
            public int continueLessonId;

            /**
             * Read as a fraction and multiplied by 100 to give CourseItem.progress.
             */
            public float progreep;
        }

        public static class PackageCMBean {
            public List<CoursesBean> courses;
            public VipBean vip;

            public static class VipBean {
                public int id;
                public int userid;
                public int starttime;
                public int endtime;
                public String level;
                public String type;
                public int createdtime;
            }

            public static class CoursesBean {
                public int id;
                public String coursetype;
                public boolean islive;
                public String title;
                public String subtitle;
                public String status;
                public int userid;
                public String teacherids;
                public String teacherName;
                public int categoryid;
                public String tags;
                public String tooltags;
                public String smallpicture;
                public String middlepicture;
                public String largepicture;
                public String about;
                public String audiences;
                public String goals;
                public int lessonnum;
                public int maxstudentnum;
                public int studentnum;
                public String isstudentpseudo;
                public int studentpseudonum;
                public String playmode;
                public String liveroomnumber;
                public String livelecturerpass;
                public String liveassistantpass;
                public String livetemplatetype;
                public int expiryday;
                public boolean isdiscount;
                public int discount;
                public double price;
                public double cost;
                public int freestarttime;
                public int freeendtime;
                public int specialties;
                public int specialtiestime;
                public int specialtiesseq;
                public int income;
                public int hitnum;
                public int rating;
                public int ratingnum;
                public int recommended;
                public int recommendedseq;
                public int recommendedtime;
                public int givecredit;
                public String serializemode;
                public int locationid;
                public String address;
                public String livetype;
                public int livetime;
                public String visitorisvisible;
                public String isbuyfilluserinfo;
                public String courseform;
                public String learntype;
                public String finishtype;
                public String allowedtrystudy;
                public String type;
                public String sourcetype;
                public String sourceagency;
                public int passstatus;
                public int passstarttime;
                public int passendtime;
                public String showstudentnumtype;
                public int viplevelid;
                public String length;
                public int activestart;
                public int activeend;
                public int enddate;
                public int adminid;
                public int createdtime;
                public int ispackage;

                /**
                 * TextUtils.isEmpty treats null and "" alike, so a missing or blank picture moves
                 * on to the next choice; returns "" rather than null when all three are empty.
                 */
                public String getCover() {
                    if (!TextUtils.isEmpty(middlepicture)) {
                        return middlepicture;
                    }
                    if (!TextUtils.isEmpty(largepicture)) {
                        return largepicture;
                    }
                    if (!TextUtils.isEmpty(smallpicture)) {
                        return smallpicture;
                    }
                    return "";
                }

                /**
                 * Exact, case-sensitive match: "taped" gives 3, anything else, including null,
                 * gives 2.
                 */
                public int getCourseType() {
                    return "taped".equals(coursetype) ? 3 : 2;
                }
            }
        }

        /**
         * Same mapping as the package course version, applied to courseType: "taped" gives 3, any
         * other value or null gives 2.
         */
        public int getCourseType() {
            return "taped".equals(courseType) ? 3 : 2;
        }
    }
}
