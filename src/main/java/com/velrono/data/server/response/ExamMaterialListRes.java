/*
 * Response type whose data maps integer keys to lists of Material, declared as a HashMap
 * specifically.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.material.entity.Material;
import java.util.HashMap;
import java.util.List;

public class ExamMaterialListRes extends BaseRes {
    public HashMap<Integer,List<Material>> data;
}
