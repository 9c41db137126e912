/*
 * Keeps an ordered list and a current index under the controller's monitor. findNextPlayItem only
 * peeks at the following item, while getNextPlayItem also advances the index; both return null at
 * the end of the list.
 */
package base;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * 播放列表控制器
 *
 */
public class PlayListController<T extends BasePlayListItem> {
    /**
     * 播放列表
     */
    private ArrayList<T> mPlayList;
    /**
     * 当前播放位置
     */
    private int currentPlayPosition = 0;

    public PlayListController(){
        mPlayList = new ArrayList<T>();
    }

    public T findNextPlayItem() {
        synchronized (this) {
            if (currentPlayPosition + 1 < mPlayList.size()) {
                return getPlayItemAt(currentPlayPosition + 1);
            } else {
                return null;
            }
        }
    }

    @Nullable
    public T getCurrentPlayItem() {
        synchronized (this) {
            return getPlayItemAt(currentPlayPosition);
        }

    }

    public int getCurrentPlayPosition() {
        return currentPlayPosition;
    }

    @Nullable
    public T getNextPlayItem() {
        synchronized (this) {
            // For a list of three at index 2, the test 3 < 3 fails, so null is returned and the
            // index stays at 2.
            if (currentPlayPosition + 1 < mPlayList.size()) {
                currentPlayPosition++;
                return getPlayItemAt(currentPlayPosition);
            } else {
                return null;
            }
        }

    }

    @Nullable
    public T getPlayItemAt(int position) {
        synchronized (this) {
            if (position >= 0 && position < mPlayList.size()) {
                return mPlayList.get(position);
            } else {
                return null;
            }
        }

    }

    public ArrayList<T> getPlayList() {
        return mPlayList;
    }

    /**
     * Stores any int without a bounds check; an index outside the list makes getCurrentPlayItem
     * return null rather than throw.
     */
    public void setCurrentPlayPosition(int position) {
        synchronized (this) {
            this.currentPlayPosition = position;
        }
    }

    public void setPlayList(ArrayList<T> playlist) {
        synchronized (this) {
            // Copies into the controller's own list, which stays the same object, and keeps the
            // current index; a null argument throws from addAll.
            mPlayList.clear();
            mPlayList.addAll(playlist);
        }

    }
}
