/*
 * Study resource linked to an object, carrying an id, type and name for each of the two. Instances
 * order by resource type alone through compareTo.
 */
package com.velrono.data.server.cspro.entity;

import java.io.Serializable;

public class CSProResource implements Serializable, Comparable<CSProResource> {
    public int resourceId;
    public int resourceType;
    public String resourceName;
    public int objId;
    public String objName;
    public int objType;

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public int getObjId() {
        return objId;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    /** Resources sort by their type, so that equal types stand together. */
    @Override
    public int compareTo(CSProResource other) {
        // Only the sign counts, and Integer.compare avoids the overflow a subtraction could hit.
        // For example, types 3 and 1 give a positive result, so type 1 sorts first. Resources of
        // equal type compare as 0 even when other fields differ, so a TreeSet would keep one of
        // them, while a stable Collections.sort keeps their list order.
        return Integer.compare(resourceType, other.resourceType);
    }

}
