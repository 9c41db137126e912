/*
 * Holds a name and an int, and implements IJsonable as well as Serializable.
 */
package com.velrono.data.server.faq.entity;

import com.lorlanex.android.platform.server.base.IJsonable;
import java.io.Serializable;

public class FaqServiceSecondCategoryBean implements Serializable, IJsonable {
    public String name;
    public int id;
}
