/*
 * Groups a url and a title with a group number and a list of question ids.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class KnowledgeDetail implements Serializable {
    public String url;
    public String title;
    public int groupId;
    public List<Long> questionIds;
}
