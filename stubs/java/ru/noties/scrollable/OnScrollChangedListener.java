// Stand-in for ru.noties Scrollable (not served here): told of each new scroll position.
package ru.noties.scrollable;

public interface OnScrollChangedListener {

    void onScrollChanged(int y, int dragPaddingTop, int maxY);
}
