/*
 * Holds one discover-feed article as Gson decodes it from snake_case JSON fields, and passes it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must list
 * fields in the same order and with the same types. contentHtml, goodsList and the three video
 * URLs are not parcelled, so they come back null after a round trip. The root parent article is
 * itself an ArticleInfo and is parcelled recursively. Helpers turn the int flags isLike, isStick
 * and contentType into booleans and labels, and compare user ids for ownership.
 */
package com.velrono.data.server.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleInfo implements Parcelable {

    /**
     * The values contentType takes: short, long and video.
     */
    public static final int CONTENT_TYPE_SHORT = 0, CONTENT_TYPE_LONG = 1, CONTENT_TYPE_VIDEO = 2; // 0:短图文; 1:长图文; 2:视频

    public long id;
    public String title;
    public String content;
    public int status;

    /**
     * Accepts either publish_date or publishDate from JSON, and is written as publish_date.
     */
    @SerializedName(value = "publish_date", alternate = {"publishDate"})
    public long publishTime;

    /**
     * The JSON key long_text holds one of three content types, not a boolean; see CONTENT_TYPE_*.
     */
    @SerializedName("long_text")
    public int contentType;     // 短图文 0, 长图文 1, 视频 2 (区分短图文，长图文，视频)

    /**
     * Only 1 counts as liked in isLikeArticle.
     */
    @SerializedName("is_point")
    public int isLike;

    @SerializedName("reply_num")
    public int replyCount;

    @SerializedName("points_num")
    public int pointsCount;         // 点赞的数量
    @SerializedName("view_num")
    public int viewCount;           // 浏览的数量

    @SerializedName("is_stick")
    public int isStick;         // 是否是热门,0:非热门 1:是

    // 短图文
    @SerializedName("image_list")
    public List<ArticleImage> shortArticlePictures;     // 短图文

    // 长图文
    @SerializedName("pic")
    public String longPic;              // 长图图片

    @SerializedName("author_id")
    public long authorId;
    @SerializedName("share_url")
    public String shareUrl;
    /**
     * Has no serialized name, so Gson reads it from an author key; it is parcelled as a nested
     * Parcelable.
     */
    public ArticleAuthor author;

    @SerializedName("digest")
    public String summary;      // 摘要非文章内容，为了列表样式设置的

    /**
     * Has no serialized name and is not parcelled, so it is lost across a Parcel round trip.
     */
    public String contentHtml;      //需要加载到webview的html的

    // 课程组信息集合
    @SerializedName("goods_list")
    public List<GoodsGroupListBean> goodsList;

    @SerializedName(value = "video_duration")
    private long videoDuration;     // 视频时长

    @SerializedName(value = "video_name")
    private String videoName;       // 视频名

    /**
     * Has no serialized name; canDelete compares it with authorId.
     */
    private long uid;

    @SerializedName(value = "mdurl")
    private String mdUrl;       // 视频中等清晰度

    @SerializedName(value = "hdurl")
    private String hdUrl;       // 视频高清

    @SerializedName(value = "sdurl")
    private String sdUrl;       // 视频普通

    @SerializedName("topic_list")
    private List<ArticleTopic> mArticleTopics;

    @SerializedName("user_list")
    private List<ArticleATUser> mArticleATUsers;

    // 评论时如果遇到查看详情的时候，把原来评论的文章信息给传递过来
    @SerializedName("root_parent")
    private ArticleInfo mRootParentArticle;

    @SerializedName("root_id")
    private long rootId;

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * True only when uid equals authorId. uid is not taken from the author object, so it must hold
     * the user to compare against.
     */
    public boolean canDelete() {
        // 如果用户的id和文章所有者的id相等则可以删除
        return uid == authorId;
    }

    public List<ArticleATUser> getArticleATUsers() {
        return mArticleATUsers;
    }

    public List<ArticleTopic> getArticleTopics() {
        return mArticleTopics;
    }

    /**
     * Any value other than 0 or 1 falls to the video label; for example, 5 gives "视频".
     */
    public String getContentTypeDesc() {
        if (contentType == CONTENT_TYPE_LONG) {
            return "长图文";
        } else if (contentType == CONTENT_TYPE_SHORT) {
            return "短图文";
        } else {
            return "视频";
        }
    }

    public String getHdUrl() {
        return hdUrl;
    }

    public String getMdUrl() {
        return mdUrl;
    }

    public long getRootId() {
        return rootId;
    }

    public ArticleInfo getRootParentArticle() {
        return mRootParentArticle;
    }

    public String getSdUrl() {
        return sdUrl;
    }

    /**
     * Returns the hot label only when isStick is 1 and null otherwise, so callers must handle
     * null.
     */
    public String getTag() {
        if (isStick()) {
            return "热门";
        } else {
            return null;
        }
    }

    public long getUid() {
        return uid;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public String getVideoName() {
        return videoName;
    }

    // 是否关注了作者
    public boolean isAttendAuthor() {
        // A missing author counts as not followed.
        if (author == null) return false;
        return author.isAttendAuthor();
    }

    // 检测当前的登录的用户是否为作者
    public boolean isCurrentLoginUserEqualAuthor(long userId) {
        // False when author is null; compares the nested author's id, not the authorId field.
        return author != null && author.id == userId;
    }

    public boolean isLikeArticle() {
        return isLike == 1;
    }

    // 是否是热门话题
    public boolean isStick() {
        return isStick == 1;
    }

    public void setArticleATUsers(List<ArticleATUser> ATUsers) {
        mArticleATUsers = ATUsers;
    }

    public void setArticleTopics(List<ArticleTopic> articleTopics) {
        mArticleTopics = articleTopics;
    }

    public void setHdUrl(String hdUrl) {
        this.hdUrl = hdUrl;
    }

    public void setMdUrl(String mdUrl) {
        this.mdUrl = mdUrl;
    }

    public void setRootId(long rootId) {
        this.rootId = rootId;
    }

    public void setRootParentArticle(ArticleInfo rootParentArticle) {
        mRootParentArticle = rootParentArticle;
    }

    public void setSdUrl(String sdUrl) {
        this.sdUrl = sdUrl;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.status);
        dest.writeLong(this.publishTime);
        dest.writeInt(this.contentType);
        dest.writeInt(this.isLike);
        dest.writeInt(this.replyCount);
        dest.writeInt(this.pointsCount);
        dest.writeInt(this.viewCount);
        dest.writeInt(this.isStick);
        // writeTypedList stores a null list as a marker that createTypedArrayList reads back as
        // null.
        dest.writeTypedList(this.shortArticlePictures);
        dest.writeString(this.longPic);
        dest.writeLong(this.authorId);
        dest.writeString(this.shareUrl);
        dest.writeString(this.summary);
        dest.writeLong(this.videoDuration);
        dest.writeString(this.videoName);
        dest.writeLong(this.uid);
        // Passing flags on lets the nested Parcelable see the same write flags.
        dest.writeParcelable(this.author, flags);
        dest.writeTypedList(this.mArticleTopics);
        dest.writeTypedList(this.mArticleATUsers);
        // Recurses into the root parent, which may be null.
        dest.writeParcelable(this.mRootParentArticle, flags);
        dest.writeLong(this.rootId);
    }

    public ArticleInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; fields that are not parcelled keep their
     * defaults.
     */
    protected ArticleInfo(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.content = in.readString();
        this.status = in.readInt();
        this.publishTime = in.readLong();
        this.contentType = in.readInt();
        this.isLike = in.readInt();
        this.replyCount = in.readInt();
        this.pointsCount = in.readInt();
        this.viewCount = in.readInt();
        this.isStick = in.readInt();
        this.shortArticlePictures = in.createTypedArrayList(ArticleImage.CREATOR);
        this.longPic = in.readString();
        this.authorId = in.readLong();
        this.shareUrl = in.readString();
        this.summary = in.readString();
        this.videoDuration = in.readLong();
        this.videoName = in.readString();
        this.uid = in.readLong();
        // The class loader lets readParcelable find the CREATOR of ArticleAuthor.
        this.author = in.readParcelable(ArticleAuthor.class.getClassLoader());
        this.mArticleTopics = in.createTypedArrayList(ArticleTopic.CREATOR);
        this.mArticleATUsers = in.createTypedArrayList(ArticleATUser.CREATOR);
        this.mRootParentArticle = in.readParcelable(ArticleInfo.class.getClassLoader());
        this.rootId = in.readLong();
    }

    /**
     * Lets the framework rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ArticleInfo> CREATOR = new Creator<ArticleInfo>() {
        @Override
        public ArticleInfo createFromParcel(Parcel source) {
            return new ArticleInfo(source);
        }

        @Override
        public ArticleInfo[] newArray(int size) {
            return new ArticleInfo[size];
        }
    };
}
