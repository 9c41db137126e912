package com.umeng.pro;

/**
 * The clip an audio view plays, keyed by the id of what it belongs to (an FAQ answer); two tracks
 * with the same id are the same clip.
 */
public class AudioTrack {
    private final long id;

    public AudioTrack(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AudioTrack && ((AudioTrack) o).id == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
