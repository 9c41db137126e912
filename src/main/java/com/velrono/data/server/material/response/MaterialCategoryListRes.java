/*
 * BaseRes subclass with a private list of MaterialCategory; getData returns that same list object,
 * or null when it is unset.
 */
package com.velrono.data.server.material.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.material.entity.MaterialCategory;

import java.util.List;

public class MaterialCategoryListRes extends BaseRes {
    private List<MaterialCategory> data;

    public List<MaterialCategory> getData() {
        return data;
    }
}
