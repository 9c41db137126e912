/*
 * Holds a list of answer strings together with the topic and question numbers they belong to.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class HomeworkAnswer implements Serializable {
    public List<String> answer;
    public int topicId;
    public int questionId;
}
