/*
 * Combines the standard Future with fd under one result type.
 */
package com.umeng.pro;

import java.util.concurrent.Future;

public interface ResultFuture<R> extends Future<R>, fd<R> {
}
