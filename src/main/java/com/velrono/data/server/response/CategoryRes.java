/*
 * Response type whose data field holds a list of Category entities.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.Category;
import java.util.List;

public class CategoryRes extends BaseRes {
    public List<Category> data;
}
