/*
 * Serializable holder for the id of a created address.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class CreateAddressBean implements Serializable {
    public long id;
}
