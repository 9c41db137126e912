package com.umeng.pro;

/**
 * Transforms a {@link Result}.
 * 用于转换结果
 */
public interface ResultTransformer {

    /**
     * default no transform implementation.
     * 默认的无转换实现
     */
    ResultTransformer IDENTITY = new ResultTransformer() {
        @Override
        public Result transform(Result source) {
            // Returns the same instance unchanged, so callers can use it whenever no transform is
            // needed.
            return source;
        }
    };

    /**
     * transform result.
     * 转换结果
     *
     * @param source result to transform.
     * @return the transformed result.
     */
    Result transform(Result source);
}
