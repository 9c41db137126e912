/*
 * Receives the position of an item when it is selected or deselected.
 */
package com.umeng.pro;

public interface ItemSelectionListener {
     void onItemSelected(int position);
     void onItemDeselected(int position);
}
