/*
 * BaseRes subclass with a private list of MaterialGroup; getData returns the held list itself, or
 * null.
 */
package com.velrono.data.server.material.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.material.entity.MaterialGroup;
import java.util.List;

public class MaterialGroupListRes extends BaseRes {
    private List<MaterialGroup> data;

    public List<MaterialGroup> getData() {
        return data;
    }
}
