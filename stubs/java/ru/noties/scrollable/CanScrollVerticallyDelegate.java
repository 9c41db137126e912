// Stand-in for ru.noties Scrollable (not served here): whether the inner scrolling content can still move.
package ru.noties.scrollable;

public interface CanScrollVerticallyDelegate {

    boolean canScrollVertically(int direction);
}
