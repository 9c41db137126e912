/*
 * Response type nesting a content string two levels deep, read as data.text_resource.content.
 * Either wrapper may be null, so each level needs a check.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class InnerMaterialRes extends BaseRes {
    public InnerMaterialRes.DataBean data;

    public static class DataBean implements Serializable {
        public InnerMaterialRes.DataBean.TextResourceBean text_resource;

        public static class TextResourceBean implements Serializable {
            public String content;
        }
    }
}
