package com.velrono.data.server.msgcenter;

import java.io.Serializable;

public class HQMessage implements Serializable {
}
