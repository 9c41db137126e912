/*
 * Extends DiscoverDynamicSubmitBean with a parent id and a root id, set through plain setters.
 */
package com.velrono.data.server.discover.entity;

public class DiscoverForwardDynamicSubmitBean extends DiscoverDynamicSubmitBean {
    public long parentId;
    public long rootId;

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setRootId(long rootId) {
        this.rootId = rootId;
    }
}
