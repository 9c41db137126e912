/*
 * Response wrapper extending BaseRes that carries a list of ConsultTeacher entries in its private
 * data field, read and replaced through the getter and setter.
 */
package com.velrono.data.server.goodsdetail.response;

import com.velrono.data.server.goodsdetail.entity.ConsultTeacher;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class TeacherConsultRes extends BaseRes {

    private List<ConsultTeacher> data;

    public List<ConsultTeacher> getData() {
        return data;
    }

    public void setData(List<ConsultTeacher> data) {
        this.data = data;
    }

}
