/*
 * Play-list entry holding a name, a start position and a map from definition level to
 * VideoDefinition, and choosing a URL from that map. URL lookups go through
 * getVideoUrlByDefinition, which the fallback chain, the validity check and subclasses all build
 * on. Parceling writes the name, the start position, the entry count and then each key with its
 * VideoDefinition. The Parcel constructor reads them back in that same order.
 */
package base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SimplePlayListItem implements Parcelable {
    protected String name;
    protected long mStartPlayPosition;
    /**
     * Keyed by the definition int. The initializer runs before the Parcel constructor body, so
     * that body can put entries straight into it.
     */
    protected HashMap<Integer, VideoDefinition> mSupportVideoDefinitions = new HashMap<Integer, VideoDefinition>();

    public SimplePlayListItem() {
    }


    public void addSupportVideoDefinition(VideoDefinition videoDefinition) {
        // Keyed by the object's own getDefinition, so a second object with the same level replaces
        // the first.
        mSupportVideoDefinitions.put(videoDefinition.getDefinition(), videoDefinition);
    }

    public String getName() {
        return name;
    }

    public String getPlayVideoUrl(int videoMenuType) {
        // Tries the requested level first, then ULTRA, HD and STANDARTD. For example, asking for
        // STANDARTD when only HD has a URL fails the first two checks and returns the HD URL.
        if (!TextUtils.isEmpty(getVideoUrlByDefinition(videoMenuType))) {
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

    public long getStartPlayPosition() {
        return mStartPlayPosition;
    }

    public HashMap<Integer, VideoDefinition> getSupportVideoDefinitions() {
        return mSupportVideoDefinitions;
    }

    public int getVideoDefinitionByUrl(String videoUrl) {
        // Scans the entries in HashMap order, which is unspecified, and returns the first key
        // whose non-empty URL equals videoUrl. An empty or null videoUrl can never match, so it
        // yields -1.
        int result = -1;
        for (Map.Entry<Integer, VideoDefinition> item : mSupportVideoDefinitions.entrySet()) {
            String itemUrl = item.getValue().getVideoUrl();
            int definition = item.getKey();
            if (!TextUtils.isEmpty(itemUrl) && itemUrl.equals(videoUrl)) {
                return definition;
            }
        }
        return result;
    }

    public String getVideoUrlByDefinition(int definition) {
        // Null both when no entry exists for the level and when that entry's URL is null.
        return mSupportVideoDefinitions.get(definition) != null ? mSupportVideoDefinitions.get(definition) != null ? mSupportVideoDefinitions.get(definition).getVideoUrl() : null : null;
    }

    public boolean isValidVideo() {
        // Only the three known levels count; an entry under any other key, even one with a URL,
        // leaves this false.
        return !TextUtils.isEmpty(getVideoUrlByDefinition(VideoDefinition.ULTRA)) ||
                !TextUtils.isEmpty(getVideoUrlByDefinition(VideoDefinition.HD)) ||
                !TextUtils.isEmpty(getVideoUrlByDefinition(VideoDefinition.STANDARTD));
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartPlayPosition(long startPlayPosition) {
        this.mStartPlayPosition = startPlayPosition;
    }

    public void setSupportVideoDefinitions(HashMap<Integer, VideoDefinition> videoDefinitions) {
        // Keeps the caller's map itself, so later changes by the caller show here; a null map
        // makes later lookups throw NullPointerException.
        mSupportVideoDefinitions = videoDefinitions;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeLong(this.mStartPlayPosition);
        dest.writeInt(this.mSupportVideoDefinitions.size());
        for (Map.Entry<Integer, VideoDefinition> entry : this.mSupportVideoDefinitions.entrySet()) {
            dest.writeInt(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    protected SimplePlayListItem(Parcel in) {
        this.name = in.readString();
        this.mStartPlayPosition = in.readLong();
        int mSupportVideoDefinitionsSize = in.readInt();
        for (int i = 0; i < mSupportVideoDefinitionsSize; i++) {
            int definition = in.readInt();
            VideoDefinition value = in.readParcelable(VideoDefinition.class.getClassLoader());
            this.mSupportVideoDefinitions.put(definition, value);
        }
    }

    public static final Creator<SimplePlayListItem> CREATOR = new Creator<SimplePlayListItem>() {
        @Override
        public SimplePlayListItem createFromParcel(Parcel source) {
            return new SimplePlayListItem(source);
        }

        @Override
        public SimplePlayListItem[] newArray(int size) {
            return new SimplePlayListItem[size];
        }
    };
}
