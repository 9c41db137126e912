package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.Category;
import java.io.Serializable;
import java.util.List;

public class CategoryRes extends BaseRes {
    public CategoryRes.MStatusBean mStatus;
    public List<Category> data;

    public static class MStatusBean implements Serializable {
        public int code;
    }
}
