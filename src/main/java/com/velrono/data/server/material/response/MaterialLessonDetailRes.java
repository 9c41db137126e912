/*
 * BaseRes subclass whose nested DataBean pairs a public MaterialDetailBean with a private Integer
 * that is read through getSafeLesson_id.
 */
package com.velrono.data.server.material.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.material.entity.MaterialDetailBean;
import java.io.Serializable;

public class MaterialLessonDetailRes extends BaseRes {
    public MaterialLessonDetailRes.DataBean data;

    public static class DataBean implements Serializable {
        public MaterialDetailBean material;
        /**
         * Boxed Integer, so getSafeLesson_id can return null; assigning that result to an int
         * throws NullPointerException.
         */
        private Integer safeLesson_id;

        public Integer getSafeLesson_id() {
            return safeLesson_id;
        }
    }
}
