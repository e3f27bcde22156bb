// Stand-in for com.github.mikephil.charting.animation.Easing of the charting library: the callers
// only name an easing option when they ask for an animation, and the stand-in charts do not animate.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
