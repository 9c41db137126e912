package com.velrono.data.server.faq.entity;

import java.io.Serializable;

public class FaqServiceSecondCategoryBean implements Serializable {
    public String name;
    public int id;
}
