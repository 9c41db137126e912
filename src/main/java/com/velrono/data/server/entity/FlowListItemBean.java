package com.velrono.data.server.entity;

import java.io.Serializable;

public class FlowListItemBean implements Serializable {
}
