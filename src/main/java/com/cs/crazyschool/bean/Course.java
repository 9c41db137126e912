/*
 * Models a course record and lets it travel between Android components as a Parcel. writeToParcel
 * writes every field in one fixed sequence, and the protected Parcel constructor reads them back
 * in exactly that sequence. Nested LiveLesson, Tag and TeachersBean objects are handled through
 * their own CREATORs in the same way. Helper methods derive values from the raw fields: getCover
 * picks the first usable picture, and getType classifies the course as package, live or taped from
 * the isPackage and courseType strings. The nested types follow the same rule of writing and
 * reading fields in matching order.
 */
package com.cs.crazyschool.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public and mutable, so callers set them directly. Each one must sit at the same
 * position in both writeToParcel and Course(Parcel).
 */
public class Course implements Parcelable {
    public long activeEnd;
    public long activeStart;
    public String activeStatus;
    public String address;
    public long adminId;
    public String allowedTryStudy;
    public boolean canlearn;  //是否可以学习
    public long categoryId;
    public String categoryName;
    public double cost;
    public String courseForm;
    /**
     * isLiveCourse() compares this against the exact, case-sensitive value "live", and a null
     * counts as not live.
     */
    public String courseType;
    public long createdTime;
    public int discount;
    public String displayType;
    public long endDate;
    public long endTime;
    public long expiryDay;
    public boolean fans;  //是否为粉丝（收藏）
    public boolean favourite;  //是否收藏
    public String finishType;
    public long freeEndTime;
    public long freeStartTime;
    public int giveCredit;
    public int hitNum;
    public long id;
    public double income;
    public String isBuyFillUserinfo;
    public boolean isDiscount;  //是否有优惠
    public boolean isLive;  //是否在直播
    /**
     * Holds a string flag, not a boolean. isPackage() treats only the exact value "1" as true, so
     * null, "0" or any other text means not a package.
     */
    public String isPackage;
    public String isStudentPseudo;
    /**
     * largePicture, middlePicture and smallPicture are tried in that order by getCover().
     */
    public String largePicture;
    public String learnType;
    public String length;
    public int lessonNum;
    public String liveAssistantPass;
    public String liveLecturerPass;
    public int liveLessonNum;
    public String liveRoomNumber;
    public int liveState;
    public String liveTemplateType;
    public long liveTime;
    public String liveType;
    public int locationId;
    public int maxStudentNum;
    public String middlePicture;
    public long passEndTime;
    public long passStartTime;
    public int passStatus;
    public String playMode;
    public double price;
    public int rating;
    public int ratingNum;
    public int recommended;
    public int recommendedSeq;
    public long recommendedTime;
    public String serializeMode;
    public String shareUrl;
    public String showStudentNumType;
    public String smallPicture;
    public String sourceAgency;
    public String sourceType;
    public int specialties;
    public int specialtiesSeq;
    public long specialtiesTime;
    public long startTime;
    public String status;
    public int studentNum;
    public int studentPseudoNum;
    public String subtitle;
    public String title;
    public String toolTags;
    public String type;
    public long userId;
    public int vipLevelId;
    public String visitorIsVisible;
    /**
     * Parceled as a plain string list and rebuilt with createStringArrayList.
     */
    public List<String> imageUrls;
    public List<Tag> tags;
    /**
     * tagsId and teachersId are written with writeList and read back into freshly created lists,
     * so after unparceling they are never null.
     */
    public List<Integer> tagsId;
    public List<TeachersBean> teachers;
    public List<Integer> teachersId;
    /**
     * A second Tag list, parceled separately from tags and after teachersId.
     */
    public List<Tag> toolTages;
    public int videoTotalLength;
    /**
     * A single nested lesson written with writeParcelable. A null value is carried through and
     * read back as null.
     */
    public LiveLesson liveLesson;
    public int packageCourseLength;

    /**
     * These are the values returned by getType(). The order of its checks decides which one
     * applies when more than one could match.
     */
    public static final int TYPE_PACKAGE = 1;
    public static final int TYPE_LIVE = 2;
    public static final int TYPE_TAPED = 3;
    /**
     * Required by the Parcelable contract. Android calls createFromParcel to rebuild a Course, and
     * it simply delegates to the protected Parcel constructor.
     */
    public static final Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel source) {
            return new Course(source);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };

    /**
     * 获取当前课程的封面图片地址
     */
    public String getCover() {
        // Returns the first picture that is neither null nor empty, checking large, then middle,
        // then small. For example, large "" and middle "m.jpg" give "m.jpg".
        if (!TextUtils.isEmpty(largePicture)) {
            return largePicture;
        }

        if (!TextUtils.isEmpty(middlePicture)) {
            return middlePicture;
        }

        if (!TextUtils.isEmpty(smallPicture)) {
            return smallPicture;
        }
        // When all three pictures are null or empty the result is an empty string, never null, so
        // callers need no null check.
        return "";
    }

    /**
     * 是否为套餐
     */
    public boolean isPackage() {
        // Putting the constant first keeps a null field from throwing, and a null simply yields
        // false.
        return "1".equals(isPackage);
    }

    /**
     * 是否为直播课程
     */
    public boolean isLiveCourse() {
        return "live".equals(courseType);
    }

    /**
     * 直播课程是否在直播
     */
    public boolean isOnLive() {
        // Returns the parceled isLive flag as it is. It does not look at courseType, so this flag
        // and isLiveCourse() are independent of each other.
        return isLive;
    }

    /**
     * 获取当前课程类型
     */
    public int getType() {
        // Package wins over live: isPackage "1" with courseType "live" yields TYPE_PACKAGE.
        // Anything matching neither check falls through to TYPE_TAPED, including null fields.
        if (isPackage()) {
            return TYPE_PACKAGE;
        }

        if (isLiveCourse()) {
            return TYPE_LIVE;
        }
        return TYPE_TAPED;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is written in a fixed sequence that Course(Parcel) mirrors one for one.
        // Adding, removing or reordering a write without the matching read shifts every later
        // value and corrupts the rebuilt object.
        dest.writeLong(this.activeEnd);
        dest.writeLong(this.activeStart);
        dest.writeString(this.activeStatus);
        dest.writeString(this.address);
        dest.writeLong(this.adminId);
        dest.writeString(this.allowedTryStudy);
        // Booleans go out as one byte, 1 for true and 0 for false, and on reading any non-zero
        // byte means true.
        dest.writeByte(this.canlearn ? (byte) 1 : (byte) 0);
        dest.writeLong(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeDouble(this.cost);
        dest.writeString(this.courseForm);
        dest.writeString(this.courseType);
        dest.writeLong(this.createdTime);
        dest.writeInt(this.discount);
        dest.writeString(this.displayType);
        dest.writeLong(this.endDate);
        dest.writeLong(this.endTime);
        dest.writeLong(this.expiryDay);
        dest.writeByte(this.fans ? (byte) 1 : (byte) 0);
        dest.writeByte(this.favourite ? (byte) 1 : (byte) 0);
        dest.writeString(this.finishType);
        dest.writeLong(this.freeEndTime);
        dest.writeLong(this.freeStartTime);
        dest.writeInt(this.giveCredit);
        dest.writeInt(this.hitNum);
        dest.writeLong(this.id);
        dest.writeDouble(this.income);
        dest.writeString(this.isBuyFillUserinfo);
        dest.writeByte(this.isDiscount ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLive ? (byte) 1 : (byte) 0);
        dest.writeString(this.isPackage);
        dest.writeString(this.isStudentPseudo);
        dest.writeString(this.largePicture);
        dest.writeString(this.learnType);
        dest.writeString(this.length);
        dest.writeInt(this.lessonNum);
        dest.writeString(this.liveAssistantPass);
        dest.writeString(this.liveLecturerPass);
        dest.writeInt(this.liveLessonNum);
        dest.writeString(this.liveRoomNumber);
        dest.writeInt(this.liveState);
        dest.writeString(this.liveTemplateType);
        dest.writeLong(this.liveTime);
        dest.writeString(this.liveType);
        dest.writeInt(this.locationId);
        dest.writeInt(this.maxStudentNum);
        dest.writeString(this.middlePicture);
        dest.writeLong(this.passEndTime);
        dest.writeLong(this.passStartTime);
        dest.writeInt(this.passStatus);
        dest.writeString(this.playMode);
        dest.writeDouble(this.price);
        dest.writeInt(this.rating);
        dest.writeInt(this.ratingNum);
        dest.writeInt(this.recommended);
        dest.writeInt(this.recommendedSeq);
        dest.writeLong(this.recommendedTime);
        dest.writeString(this.serializeMode);
        dest.writeString(this.shareUrl);
        dest.writeString(this.showStudentNumType);
        dest.writeString(this.smallPicture);
        dest.writeString(this.sourceAgency);
        dest.writeString(this.sourceType);
        dest.writeInt(this.specialties);
        dest.writeInt(this.specialtiesSeq);
        dest.writeLong(this.specialtiesTime);
        dest.writeLong(this.startTime);
        dest.writeString(this.status);
        dest.writeInt(this.studentNum);
        dest.writeInt(this.studentPseudoNum);
        dest.writeString(this.subtitle);
        dest.writeString(this.title);
        dest.writeString(this.toolTags);
        dest.writeString(this.type);
        dest.writeLong(this.userId);
        dest.writeInt(this.vipLevelId);
        dest.writeString(this.visitorIsVisible);
        // Collections follow the scalar fields in this order: the string list, the typed Tag list,
        // the untyped Integer list, the typed TeachersBean list, the untyped Integer list, then
        // the typed Tag list again. The reader must use the matching calls in that same order.
        dest.writeStringList(this.imageUrls);
        dest.writeTypedList(this.tags);
        dest.writeList(this.tagsId);
        dest.writeTypedList(teachers);
        dest.writeList(this.teachersId);
        dest.writeTypedList(this.toolTages);
        dest.writeInt(this.videoTotalLength);
        // The incoming flags are forwarded, so the nested lesson is written under the same write
        // flags.
        dest.writeParcelable(this.liveLesson, flags);
        dest.writeInt(this.packageCourseLength);
    }

    /**
     * The no-arg constructor leaves every field at its Java default, for code that fills the
     * object field by field.
     */
    public Course() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. It is protected, so outside
     * code goes through CREATOR.
     */
    protected Course(Parcel in) {
        this.activeEnd = in.readLong();
        this.activeStart = in.readLong();
        this.activeStatus = in.readString();
        this.address = in.readString();
        this.adminId = in.readLong();
        this.allowedTryStudy = in.readString();
        this.canlearn = in.readByte() != 0;
        this.categoryId = in.readLong();
        this.categoryName = in.readString();
        this.cost = in.readDouble();
        this.courseForm = in.readString();
        this.courseType = in.readString();
        this.createdTime = in.readLong();
        this.discount = in.readInt();
        this.displayType = in.readString();
        this.endDate = in.readLong();
        this.endTime = in.readLong();
        this.expiryDay = in.readLong();
        this.fans = in.readByte() != 0;
        this.favourite = in.readByte() != 0;
        this.finishType = in.readString();
        this.freeEndTime = in.readLong();
        this.freeStartTime = in.readLong();
        this.giveCredit = in.readInt();
        this.hitNum = in.readInt();
        this.id = in.readLong();
        this.income = in.readDouble();
        this.isBuyFillUserinfo = in.readString();
        this.isDiscount = in.readByte() != 0;
        this.isLive = in.readByte() != 0;
        this.isPackage = in.readString();
        this.isStudentPseudo = in.readString();
        this.largePicture = in.readString();
        this.learnType = in.readString();
        this.length = in.readString();
        this.lessonNum = in.readInt();
        this.liveAssistantPass = in.readString();
        this.liveLecturerPass = in.readString();
        this.liveLessonNum = in.readInt();
        this.liveRoomNumber = in.readString();
        this.liveState = in.readInt();
        this.liveTemplateType = in.readString();
        this.liveTime = in.readLong();
        this.liveType = in.readString();
        this.locationId = in.readInt();
        this.maxStudentNum = in.readInt();
        this.middlePicture = in.readString();
        this.passEndTime = in.readLong();
        this.passStartTime = in.readLong();
        this.passStatus = in.readInt();
        this.playMode = in.readString();
        this.price = in.readDouble();
        this.rating = in.readInt();
        this.ratingNum = in.readInt();
        this.recommended = in.readInt();
        this.recommendedSeq = in.readInt();
        this.recommendedTime = in.readLong();
        this.serializeMode = in.readString();
        this.shareUrl = in.readString();
        this.showStudentNumType = in.readString();
        this.smallPicture = in.readString();
        this.sourceAgency = in.readString();
        this.sourceType = in.readString();
        this.specialties = in.readInt();
        this.specialtiesSeq = in.readInt();
        this.specialtiesTime = in.readLong();
        this.startTime = in.readLong();
        this.status = in.readString();
        this.studentNum = in.readInt();
        this.studentPseudoNum = in.readInt();
        this.subtitle = in.readString();
        this.title = in.readString();
        this.toolTags = in.readString();
        this.type = in.readString();
        this.userId = in.readLong();
        this.vipLevelId = in.readInt();
        this.visitorIsVisible = in.readString();
        this.imageUrls = in.createStringArrayList();
        this.tags = in.createTypedArrayList(Tag.CREATOR);
        // A fresh list is created first because readList only appends into an existing list. This
        // is why tagsId always ends up a non-null list.
        this.tagsId = new ArrayList<Integer>();
        // The Integer class loader is passed to resolve the stored values.
        in.readList(this.tagsId, Integer.class.getClassLoader());
        this.teachers = in.createTypedArrayList(TeachersBean.CREATOR);
        this.teachersId = new ArrayList<>();
        in.readList(this.teachersId, Integer.class.getClassLoader());
        this.toolTages = in.createTypedArrayList(Tag.CREATOR);
        this.videoTotalLength = in.readInt();
        // The LiveLesson class loader is given so the nested parcelable's class can be found when
        // it is rebuilt.
        this.liveLesson = in.readParcelable(LiveLesson.class.getClassLoader());
        this.packageCourseLength = in.readInt();
    }

    /**
     * A nested lesson summary carried inside a Course, parceled field by field in the same order
     * on write and on read.
     */
    public static class LiveLesson implements Parcelable {
        /**
         * startTime : 1489997400586
         * id : 234
         * title : 第234节课
         * number : 0
         * endTime : 1489997400586
         */

        public long startTime;
        public int id;
        public String title;
        public int number;
        public long endTime;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order startTime, id, title, number, endTime must stay identical to the
            // read order in LiveLesson(Parcel).
            dest.writeLong(this.startTime);
            dest.writeInt(this.id);
            dest.writeString(this.title);
            dest.writeInt(this.number);
            dest.writeLong(this.endTime);
        }

        public LiveLesson() {
        }

        /**
         * Protected, so rebuilding from a parcel goes through CREATOR.
         */
        protected LiveLesson(Parcel in) {
            this.startTime = in.readLong();
            this.id = in.readInt();
            this.title = in.readString();
            this.number = in.readInt();
            this.endTime = in.readLong();
        }

        /**
         * Used by readParcelable in Course(Parcel) to rebuild the nested lesson.
         */
        public static final Parcelable.Creator<LiveLesson> CREATOR = new Parcelable.Creator<LiveLesson>() {
            @Override
            public LiveLesson createFromParcel(Parcel source) {
                return new LiveLesson(source);
            }

            @Override
            public LiveLesson[] newArray(int size) {
                return new LiveLesson[size];
            }
        };
    }

    /**
     * An id and name pair used for both the tags and toolTages lists of a Course.
     */
    public static class Tag implements Parcelable {
        public int id;
        public String name;

        public Tag(int id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes id, then name. Tag(Parcel) reads them back in the same order.
            dest.writeInt(this.id);
            dest.writeString(this.name);
        }

        public Tag() {
        }

        protected Tag(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
        }

        /**
         * Passed to createTypedArrayList when a Course reads either of its Tag lists.
         */
        public static final Parcelable.Creator<Tag> CREATOR = new Parcelable.Creator<Tag>() {
            @Override
            public Tag createFromParcel(Parcel source) {
                return new Tag(source);
            }

            @Override
            public Tag[] newArray(int size) {
                return new Tag[size];
            }
        };
    }

    /**
     * A teacher entry inside Course.teachers, with two display helpers that substitute a fixed
     * fallback label when the name is missing.
     */
    public static class TeachersBean implements Parcelable {

        public String description;
        public long id;
        public String name;
        public String pic1;
        public String status;
        public String teacherType;
        public String title;

        /**
         * With a non-empty name the result is the name, a space and the title, so name "N" and
         * title "T" give "N T". With a null or empty name the title is dropped and only the
         * fallback label is returned.
         */
        public String displayInfo() {
            if (!TextUtils.isEmpty(name)) {
                return name + " " + title;
            } else {
                return "狂人讲师";
            }
        }

        /**
         * Uses the same null-or-empty test as displayInfo() and returns either the bare name or
         * the same fallback label.
         */
        public String getName() {
            if (!TextUtils.isEmpty(name)) {
                return name;
            } else {
                return "狂人讲师";
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The seven fields are written in declaration order, and TeachersBean(Parcel) reads
            // them in that same order, with id as a long.
            dest.writeString(this.description);
            dest.writeLong(this.id);
            dest.writeString(this.name);
            dest.writeString(this.pic1);
            dest.writeString(this.status);
            dest.writeString(this.teacherType);
            dest.writeString(this.title);
        }

        public TeachersBean() {
        }

        protected TeachersBean(Parcel in) {
            this.description = in.readString();
            this.id = in.readLong();
            this.name = in.readString();
            this.pic1 = in.readString();
            this.status = in.readString();
            this.teacherType = in.readString();
            this.title = in.readString();
        }

        /**
         * Used by createTypedArrayList when a Course reads its teachers list.
         */
        public static final Parcelable.Creator<TeachersBean> CREATOR = new Parcelable.Creator<TeachersBean>() {
            @Override
            public TeachersBean createFromParcel(Parcel source) {
                return new TeachersBean(source);
            }

            @Override
            public TeachersBean[] newArray(int size) {
                return new TeachersBean[size];
            }
        };
    }
}
