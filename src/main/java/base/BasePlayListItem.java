/*
 * Play-list entry that adds three download-related strings to the definition-to-URL data of
 * SimplePlayListItem and uses them when choosing what to play. The int overload of getPlayVideoUrl
 * puts a downloaded local path ahead of every stored URL, while the NetworkUtils.NetworkType
 * overload orders only the stored definitions by network type. Parceling appends the three strings
 * after the parent's fields, so the parent's write and read must run first on each side.
 */
package base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorlanex.android.platform.utils.NetworkUtils;

/**
 * 播放列表中的item，用于存放相关视频url和下载相关的数据
 */
public class BasePlayListItem extends SimplePlayListItem implements Parcelable {
    /**
     * 选择离线下载的草稿箱地址
     */
    protected String mDraftUrl;
    /**
     * 用户选择的下载地址
     */
    protected String mDownloadUrl;
    /**
     * 下载成功后的路径
     */
    protected String mDownloadedFilePath;

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getDownloadedFilePath() {
        return mDownloadedFilePath;
    }

    public String getDraftUrl() {
        return mDraftUrl;
    }

    /**
     * 获取url的播放地址
     */
    @Override
    public String getPlayVideoUrl(int videoMenuType) {
        // A non-empty downloaded path wins over every definition, including the requested one.
        // After that the chain matches the parent's: the requested definition, then ULTRA, HD and
        // STANDARTD, with null when all are empty. For example, with no downloaded path, HD
        // requested but missing, and ULTRA present, the ULTRA URL is returned.
        if (!TextUtils.isEmpty(mDownloadedFilePath)) {
            return mDownloadedFilePath;
        } else if (!TextUtils.isEmpty(getVideoUrlByDefinition(videoMenuType))) {
            return getVideoUrlByDefinition(videoMenuType);
        } else if (!TextUtils.isEmpty(getVideoUrlByDefinition(VideoDefinition.ULTRA))) {
            return getVideoUrlByDefinition(VideoDefinition.ULTRA);
        } else if (!TextUtils.isEmpty(getVideoUrlByDefinition(VideoDefinition.HD))) {
            return getVideoUrlByDefinition(VideoDefinition.HD);
        } else if (!TextUtils.isEmpty(getVideoUrlByDefinition(VideoDefinition.STANDARTD))) {
            return getVideoUrlByDefinition(VideoDefinition.STANDARTD);
        } else {
            return null;
        }
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public void setDownloadedFilePath(String filePath) {
        mDownloadedFilePath = filePath;
    }

    public void setDraftUrl(String draftUrl) {
        this.mDraftUrl = draftUrl;
    }

    /**
     * 根据网络状态选择合适的地址
     */
    public String getPlayVideoUrl(NetworkUtils.NetworkType netWorkType) {


        // Any type other than G2 or G3, null included, keeps the order ULTRA, HD, STANDARTD. G2
        // picks STANDARTD first and G3 picks HD first, and both leave ULTRA last. This overload
        // never looks at mDownloadedFilePath.
        int priority1 = VideoDefinition.ULTRA;
        int priority2 = VideoDefinition.HD;
        int priority3 = VideoDefinition.STANDARTD;

        if (netWorkType == NetworkUtils.NetworkType.G2) {
            priority1 = VideoDefinition.STANDARTD;
            priority2 = VideoDefinition.HD;
            priority3 = VideoDefinition.ULTRA;
        } else if (netWorkType == NetworkUtils.NetworkType.G3) {
            priority1 = VideoDefinition.HD;
            priority2 = VideoDefinition.STANDARTD;
            priority3 = VideoDefinition.ULTRA;
        }

        if (!TextUtils.isEmpty(getVideoUrlByDefinition(priority1))) {
            return getVideoUrlByDefinition(priority1);
        } else if (!TextUtils.isEmpty(getVideoUrlByDefinition(priority2))) {
            return getVideoUrlByDefinition(priority2);
        } else if (!TextUtils.isEmpty(getVideoUrlByDefinition(priority3))) {
            return getVideoUrlByDefinition(priority3);
        } else {
            return null;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings are written after the parent's data, in the order the Parcel
        // constructor reads them back; reordering one side alone shifts every later read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mDraftUrl);
        dest.writeString(this.mDownloadUrl);
        dest.writeString(this.mDownloadedFilePath);
    }

    public BasePlayListItem() {
        super();
    }

    protected BasePlayListItem(Parcel in) {
        super(in);
        this.mDraftUrl = in.readString();
        this.mDownloadUrl = in.readString();
        this.mDownloadedFilePath = in.readString();
    }

    public static final Creator<BasePlayListItem> CREATOR = new Creator<BasePlayListItem>() {
        @Override
        public BasePlayListItem createFromParcel(Parcel source) {
            return new BasePlayListItem(source);
        }

        @Override
        public BasePlayListItem[] newArray(int size) {
            return new BasePlayListItem[size];
        }
    };
}
