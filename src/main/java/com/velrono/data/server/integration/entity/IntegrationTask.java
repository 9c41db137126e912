/*
 * Public task fields. status, unclaimedCount and credit are ints, while finishCount and limit are
 * strings, so any numeric comparison of them needs parsing first.
 */
package com.velrono.data.server.integration.entity;

import java.io.Serializable;

public class IntegrationTask implements Serializable {
    public int creditCategoryId;
    public int status;
    public int unclaimedCount;
    public int credit;
    public String description;
    public String finishCount;
    public String limit;
    public String name;
}
