/*
 * Response type whose private data wraps a private list of image url strings. Both are read only
 * through getters, as getData().getImageUrls(), and either step may return null.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;
import java.util.List;

public class UploadImageRes extends BaseRes {
    private UploadImageRes.DataBean data;

    public UploadImageRes.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<String> imageUrls;

        public List<String> getImageUrls() {
            return imageUrls;
        }
    }
}
