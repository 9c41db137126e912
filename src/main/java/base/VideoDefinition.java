/*
 * Pairs one definition level with its video URL and parcels them as an int followed by a string,
 * which the Parcel constructor reads back in the same order.
 */
package base;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoDefinition implements Parcelable {
    /**
     * 标清 优先级3
     */
    public static final int STANDARTD = 3;
    /**
     * 高清 优先级2
     */
    public static final int HD = 2;
    /**
     * 超清 优先级1
     */
    public static final int ULTRA = 1;
    /**
     * 清晰度
     */
    private int definition;
    /**
     * 对应定义的url
     */
    private String videoUrl;


    /**
     * Leaves definition at 0, which matches none of ULTRA, HD or STANDARTD, and videoUrl null
     * until the setters run.
     */
    public VideoDefinition() {
    }

    public int getDefinition() {
        return definition;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * No range check: any int is stored, and SimplePlayListItem files the object under whatever
     * value this holds when it is added.
     */
    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.definition);
        dest.writeString(this.videoUrl);
    }

    public VideoDefinition(int definition, String videoUrl) {
        this.definition = definition;
        this.videoUrl = videoUrl;
    }

    protected VideoDefinition(Parcel in) {
        this.definition = in.readInt();
        this.videoUrl = in.readString();
    }

    public static final Creator<VideoDefinition> CREATOR = new Creator<VideoDefinition>() {
        @Override
        public VideoDefinition createFromParcel(Parcel source) {
            return new VideoDefinition(source);
        }

        @Override
        public VideoDefinition[] newArray(int size) {
            return new VideoDefinition[size];
        }
    };
}
