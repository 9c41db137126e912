/*
 * Holds an int field and a name string.
 */
package com.velrono.data.server.faq.entity;

import java.io.Serializable;

public class FAQKnowledge implements Serializable {
    public int id;
    public String name;
}
