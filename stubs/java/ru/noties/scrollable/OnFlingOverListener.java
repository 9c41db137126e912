// Stand-in for ru.noties Scrollable (not served here): a fling that went past the collapsed header, handed on.
package ru.noties.scrollable;

public interface OnFlingOverListener {

    void onFlingOver(int velocityY, long duration);
}
