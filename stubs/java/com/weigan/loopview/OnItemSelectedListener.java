// Stand-in for com.weigan.loopview.OnItemSelectedListener (the weigan "LoopView" library).
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
