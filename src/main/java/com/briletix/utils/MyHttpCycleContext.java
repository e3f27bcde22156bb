/*
 * Extends the okhttpfinal request lifecycle context to also supply an Android Context.
 */
package com.briletix.utils;

import android.content.Context;

import cn.finalteam.okhttpfinal.HttpCycleContext;

public interface MyHttpCycleContext extends HttpCycleContext {

    public Context getContext();
}
