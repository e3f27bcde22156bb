/*
 * Exposes the card view at each position, the number of cards and a base elevation, with a factor
 * for scaling maximum elevation.
 */
package com.briletix.sdpc.module.adapter;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    /**
     * 获取CardView
     * @param position
     * @return
     */
    CardView getCardViewAt(int position);

    int getCount();

}
