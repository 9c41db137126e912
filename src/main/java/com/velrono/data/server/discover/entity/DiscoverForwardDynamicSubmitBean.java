package com.velrono.data.server.discover.entity;

import java.io.Serializable;

public class DiscoverForwardDynamicSubmitBean implements Serializable {
    private long parentId;
    private long rootId;

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setRootId(long rootId) {
        this.rootId = rootId;
    }
}
