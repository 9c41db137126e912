package com.velrono.data.server.entity;

import java.io.Serializable;

public class KnowledgeDetail implements Serializable {
    public String url;
    public String title;
    public int groupId;
    public String questionIds;
}
