package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.util.ArrayList;

public class ProductSpecTypeBeanListRes extends BaseRes {
    public ArrayList data;
}
