/*
 * Declares no state or behavior; only its Serializable marker interface applies.
 */
package com.velrono.data.models;

import java.io.Serializable;

public class GoodsListModel implements Serializable {
}
