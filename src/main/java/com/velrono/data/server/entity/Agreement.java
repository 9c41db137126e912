/*
 * Serializable agreement entry with an end time, status, id, titles and a second category. Its
 * signed flag is private and can only be read.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class Agreement implements Serializable {
    public long endTime;
    public int status;
    public String aid;
    public String title;
    public String goodsName;
    public int second_category;
    private boolean signed;

    /**
     * False whenever no value was filled in, because the field defaults to false.
     */
    public boolean isSigned() {
        return signed;
    }
}
