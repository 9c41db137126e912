/*
 * Describes how one user's stream is drawn: render mode, orientation and a clip rectangle. equals
 * and hashCode cover all four values. Since every field is mutable, an instance used as a hash key
 * must not change after insertion.
 */
package sg.bigo.opensdk.api.struct;

import android.graphics.Rect;

import sg.aestron.common.annotation.NonNull;

/**
 * 视频流在屏幕上渲染时的属性，包括所属的用户id，画面显示模式等等
 * The property settings of Stream layout<br>
 * including StreamId, rendering mode，etc
 */
public class VideoRenderInfo {
    /**
     *  UserId, stream owner
     */
    public long uid;
    /**
     * RenderMode
     */
    public int renderMode = 1;
    /**
     * 视频旋转方向
     * orientation
     */
    public int orientation;

    /**
     * RECT Info
     */
    @NonNull
    public Rect clipBounds = new Rect();

    /**
     * Defaults to render mode 1 and orientation 0, with clipBounds left as an empty Rect(0, 0, 0,
     * 0).
     */
    public VideoRenderInfo(long uid) {
        this(uid, 1, 0);
    }

    public VideoRenderInfo(long uid, int renderMode, int orientation) {
        this.uid = uid;
        this.renderMode = renderMode;
        this.orientation = orientation;
    }

    /**
     * Writes into the existing Rect in place, and stores the coordinates exactly as given, without
     * reordering.
     */
    public void setClipBounds(int l, int t, int r, int b) {
        clipBounds.left = l;
        clipBounds.top = t;
        clipBounds.right = r;
        clipBounds.bottom = b;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VideoRenderInfo)) {
            return false;
        }
        VideoRenderInfo info = (VideoRenderInfo) obj;
        if (this.uid != info.uid) {
            return false;
        }
        if (this.renderMode != info.renderMode) {
            return false;
        }
        if (this.orientation != info.orientation) {
            return false;
        }
        // Rect equality compares all four coordinates.
        if (!this.clipBounds.equals(info.clipBounds)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the long uid into an int by xoring its halves. For example, uid 0x100000002 gives
        // 1 ^ 2 = 3. The other fields are then mixed in with the usual 31 multiplier.
        int result = (int) (uid ^ (uid >>> 32));
        result = 31 * result + renderMode;
        result = 31 * result + orientation;
        result = 31 * result + clipBounds.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "VideoRenderInfo{" +
                "uid=" + uid +
                ", renderMode=" + renderMode +
                ", orientation=" + orientation +
                ", clipBounds=" + clipBounds +
                '}';
    }
}
