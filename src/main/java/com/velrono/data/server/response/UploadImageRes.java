package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;
import java.util.List;

public class UploadImageRes extends BaseRes {
    private boolean successful;
    private UploadImageRes.DataBean data;
    private String message;

    public boolean isSuccessful() {
        return successful;
    }

    public UploadImageRes.DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean implements Serializable {
        private List<String> imageUrls;

        public List<String> getImageUrls() {
            return imageUrls;
        }
    }
}
