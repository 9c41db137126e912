/*
 * Supplies a shared no-op ResultCallback2 and a ResultFactory that hands it out, for callers that
 * need a listener but do nothing with results.
 */
package com.umeng.pro;

public class EmptyListener<R> implements ResultCallback2<R> {
    private static final EmptyListener<?> EMPTY_LISTENER = new EmptyListener<>();
    private static final ResultFactory<?> EMPTY_FACTORY = new EmptyFactory<>();

    public EmptyListener() {
    }

    public static <R> ResultCallback2<R> getEmptyListener() {
        // One instance serves every R because handle ignores its arguments and returns false.
        return (ResultCallback2<R>) EMPTY_LISTENER;
    }

    public static <R> ResultFactory<R> getEmptyFactory() {
        return (ResultFactory<R>) EMPTY_FACTORY;
    }

    @Override
    public boolean handle(R resource, Flags flags) {
        return false;
    }

    public static class EmptyFactory<R> implements ResultFactory<R> {

        public EmptyFactory() {
        }

        @Override
        public ResultCallback2<R> create(boolean hasResource, boolean isFirstResource) {
            return (ResultCallback2<R>) EMPTY_LISTENER;
        }
    }
}
