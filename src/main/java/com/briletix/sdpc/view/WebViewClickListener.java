/*
 * Turns a finger release on a WebView inside a ListView row into an item click for the given
 * position, so the list's own item-click listener handles taps on web content.
 */
package com.briletix.sdpc.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

public class WebViewClickListener implements View.OnTouchListener {
	private ViewGroup vg;
	private int position;
	private WebView wv;
	
	public WebViewClickListener(WebView wv, ViewGroup vg, int position) {
		this.vg = vg;
		this.position = position;
		this.wv = wv;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		boolean isSendClick = false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				break;
			}
			
			// UP and CANCEL return true, which consumes them so the WebView does not handle the
			// release itself. DOWN and MOVE return false and pass through, so the page can still
			// scroll.
			case MotionEvent.ACTION_UP: {
				sendClick();
				isSendClick = true;
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				isSendClick = true;
				break;
			}
			
		}
		return isSendClick;
	}
	
	public void sendClick() {
		// vg must actually be a ListView, or this cast throws ClassCastException.
		ListView lv = (ListView) vg;
		lv.performItemClick(wv, position, 0);
	}
}
