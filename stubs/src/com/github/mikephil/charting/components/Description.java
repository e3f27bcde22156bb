// Stand-in for com.github.mikephil.charting.components.Description of the charting library: the
// callers only switch it off, so the stand-in charts never draw it.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
