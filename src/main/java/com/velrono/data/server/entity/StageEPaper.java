/*
 * Holds a paper entry with a name and the int fields is_finished and is_unlock.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class StageEPaper implements Serializable {
    public int paper_id;
    public int id;
    public String name;
    public int is_finished;
    public int is_unlock;
}
