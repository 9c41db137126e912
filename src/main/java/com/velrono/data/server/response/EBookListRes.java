/*
 * Response type whose data is a list of EBookList groups. Each group holds its own list of
 * EBookResource items plus name, type, category and time fields. Both nested beans are
 * serializable and use boxed numbers throughout.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;
import java.util.List;

public class EBookListRes extends BaseRes {
    public List<EBookListRes.EBookList> data;

    public static class EBookList implements Serializable {
        public List<EBookListRes.EBookResource> resources;
        public String name;
        public Integer type;
        public Integer firstCategory;
        public Integer secondCategory;
        public Integer categoryId;
        public Integer schId;
        /**
         * Boxed Long, so either bound may be null, and unboxing it without a check throws.
         */
        public Long startTime;
        public Long endTime;
    }

    public static class EBookResource implements Serializable {
        public Integer id;
        public String name;
        public Integer productId;
        public String frontCover;
        public Long publishTime;
        /**
         * Numeric rather than boolean, and boxed, so callers must handle null before comparing it.
         */
        public Integer isTry;
        public String resourceVideoUrl;
        public Integer sort;
    }
}
