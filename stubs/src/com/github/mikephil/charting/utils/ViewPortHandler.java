// Stand-in for com.github.mikephil.charting.utils.ViewPortHandler of the charting library: keeps
// the zoom matrix the callers hand it. The stand-in charts take no touch input and always draw the
// whole data range, so the matrix changes nothing on screen.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {

    private final Matrix mMatrixTouch = new Matrix();

    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        if (invalidate) {
            chart.invalidate();
        }
        return newMatrix;
    }
}
