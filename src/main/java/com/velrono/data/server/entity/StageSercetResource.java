/*
 * Holds a name, an isUnlock int and one more int field.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class StageSercetResource implements Serializable {
    public String name;
    public int isUnlock;
    public int id;
}
