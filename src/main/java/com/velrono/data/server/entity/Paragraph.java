/*
 * Holds an int point and one long field, with no behaviour.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class Paragraph implements Serializable {
    public int point;
    public long id;
}
