/*
 * One header image choice: its url and whether it is selected.
 */
package com.lorlanex.android.account.entity;

import java.io.Serializable;

public class ChooseUserHeaderBean implements Serializable {
    public String headerUrl;
    public boolean isSelected;
}
