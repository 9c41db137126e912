package com.umeng.pro;

/**
 * A loading view whose state a StatefulView shows.
 */
public interface StateModel extends LoadingView {
}
