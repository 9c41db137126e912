/*
 * Public group fields: a long id, an int isPublic, an int secondCategory, a name and a
 * description.
 */
package com.velrono.data.server.material.entity;

import java.io.Serializable;

public class MaterialGroupBean implements Serializable {
    public long id;
    public int isPublic;
    public int secondCategory;
    public String name;
    public String description;
}
