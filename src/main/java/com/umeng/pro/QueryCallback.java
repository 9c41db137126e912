package com.umeng.pro;

import java.util.List;

/**
 * The answer to one page of a channel's user list.
 */
public interface QueryCallback {

    void onSuccess(int pageIdx, int totalPage, List<Long> uids);

    void onFailed(int code);
}
