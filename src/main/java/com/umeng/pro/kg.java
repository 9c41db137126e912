package com.umeng.pro;

import java.io.Serializable;

public class kg implements Serializable {
}
