/*
 * Recursive tree node whose childList holds further FAQChapter nodes and may be null or empty.
 */
package com.velrono.data.server.faq.entity;

import java.io.Serializable;
import java.util.List;

public class FAQChapter implements Serializable {
    public int id;
    public String name;
    public List<FAQChapter> childList;
    public int parent_id;
}
