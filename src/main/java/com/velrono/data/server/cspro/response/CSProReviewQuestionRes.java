package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.util.List;

public class CSProReviewQuestionRes extends BaseRes {
    private List<Long> data;
    private boolean successful;
    private String message;

    public List<Long> getData() {
        return data;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getMessage() {
        return message;
    }
}
