package com.velrono.data.server.discover.entity;

import java.io.Serializable;

public class AuthorComment implements Serializable {
}
