package com.zaltenex.android.ebookviewsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapters of the open book in reading order, with the one shown now.
 */
public class PageSpine {

    private final List<ChapterRef> entries = new ArrayList<ChapterRef>();
    private int position;

    public void add(ChapterRef ref) {
        entries.add(ref);
    }

    public int size() {
        return entries.size();
    }

    public ChapterRef get(int index) {
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    public ChapterRef getCurrent() {
        return get(position);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The chapters before the one shown, which is the index the chapter list marks as current.
     */
    public int getPageCount() {
        return position;
    }
}
