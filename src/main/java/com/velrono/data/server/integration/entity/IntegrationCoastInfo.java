/*
 * Public fields for one entry: event name, an int type, and credit and createDate kept as strings.
 */
package com.velrono.data.server.integration.entity;

import java.io.Serializable;

public class IntegrationCoastInfo implements Serializable {
    public String eventName;
    public int type;
    public String credit;
    public String createDate;
}
