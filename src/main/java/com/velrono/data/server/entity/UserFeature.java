/*
 * Holds one int field, face2face.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class UserFeature implements Serializable {
    public int face2face;
}
