package com.umeng.pro;

/**
 * Transformation that returns the passed in {@link Resource} and does nothing.
 *
 * @param <T> Ignored
 */
public class IdentityTransformation<T> implements Transformation2<T> {
    /**
     * One shared instance serves every T, because transform returns its argument unchanged and
     * never reads a T.
     */
    private static final Transformation2<?> INSTANCE = new IdentityTransformation<Object>();

    @SuppressWarnings("unchecked")
    public static <T> IdentityTransformation<T> getInstance() {
        return (IdentityTransformation<T>) INSTANCE;
    }

    @Override
    public Resource<T> transform(Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public String getId() {
        // The id is the same constant for every T, so all identity transformations report one id.
        return "";
    }
}
