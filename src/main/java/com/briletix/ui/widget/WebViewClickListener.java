/*
 * Turns a finger release on a WebView inside a ListView row into an item click on that ListView at
 * a fixed position.
 */
package com.briletix.ui.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

/**
 * 将WebView上的点击转发为所在ListView的条目点击
 */
public class WebViewClickListener implements View.OnTouchListener {
    private ViewGroup vg;
    private int position;
    private WebView wv;

    public WebViewClickListener(WebView wv, ViewGroup vg, int position){
        this.vg = vg;
        this.position = position;
        this.wv = wv;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // UP and CANCEL are consumed, so the WebView never handles them. Every other action
        // returns false, so the WebView still gets down and move events.
        boolean ret = true;
        int action = motionEvent.getAction();
        switch (action){
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                sendClick();
                break;
            default:
                ret = false;
        }
        return ret;
    }

    public void sendClick(){
        // vg must really be a ListView or this cast throws. The WebView is reported as the clicked
        // view, with 0 as the row id.
        ListView lv = (ListView) vg;
        lv.performItemClick(wv,position,0);
    }
}
