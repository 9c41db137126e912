/*
 * Holds a knowledge entry with category fields and a name, and no logic.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class QuestionKnowledge implements Serializable {
    public String first_category;
    public int second_category;
    public int category_id;
    public int id;
    public String name;
}
