package com.velrono.data.server.entity;

import java.io.Serializable;

public class Paragraph implements Serializable {
    public String point;
    public long id;
}
