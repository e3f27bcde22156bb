// Stand-in for com.github.mikephil.charting.components.XAxis of the charting library.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    /** The stand-in keeps every label inside the view anyway. */
    public void setAvoidFirstLastClipping(boolean enabled) {
    }
}
