/*
 * Public fields for one spec: alias and name strings, a long id, and canExchange held as an int.
 */
package com.velrono.data.server.integration.entity;

import java.io.Serializable;

public class IntegrationGoodsMultiSpecBean implements Serializable {
    public String alias;
    public String name;
    public int canExchange;
    public long id;
}
