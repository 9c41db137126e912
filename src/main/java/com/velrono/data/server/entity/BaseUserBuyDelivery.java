package com.velrono.data.server.entity;

import java.io.Serializable;

/**
 * Empty serializable class with no fields or methods.
 */
public class BaseUserBuyDelivery implements Serializable {
}
