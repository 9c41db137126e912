// Stand-in for contrarywind WheelView (not served here): told which item the wheel stopped on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
