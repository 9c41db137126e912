/*
 * BaseRes subclass whose public data field carries a list of Material.
 */
package com.velrono.data.server.material.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.material.entity.Material;
import java.util.List;

public class MaterialListRes extends BaseRes {
    public List<Material> data;
}
