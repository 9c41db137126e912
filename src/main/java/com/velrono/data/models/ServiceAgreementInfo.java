/*
 * Collects a course's service agreement data from three parts: the proxy service agreement, the
 * other agreements and the contract-signing entrance info. Each setter only stores the reference
 * it is given, and the fields are public, so callers may also assign them directly. Nothing here
 * checks for null.
 */
package com.velrono.data.models;

import com.velrono.data.server.entity.Agreement;
import com.velrono.data.server.entity.CourseServiceBean;
import com.velrono.data.server.order.entity.SignServicesEntranceInfoRes;

import java.util.List;

/**
 * 课程服务协议信息
 */
public class ServiceAgreementInfo {

    public CourseServiceBean serviceInfo; //代理服务协议
    public List<Agreement> agreements; //其他服务协议
    public SignServicesEntranceInfoRes.SignServicesEntranceInfo signServicesEntrance; //合同签约相关信息

    public void setSignServicesEntrance(SignServicesEntranceInfoRes.SignServicesEntranceInfo signServicesEntrance) {
        this.signServicesEntrance = signServicesEntrance;
    }

    public void setServiceInfo(CourseServiceBean serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public void setAgreements(List<Agreement> agreements) {
        this.agreements = agreements;
    }
}
