/*
 * Extends HttpCycleContext with a getter for the Android Context.
 */
package com.briletix.sdpc.utils;

import android.content.Context;

import cn.finalteam.okhttpfinal.HttpCycleContext;

public interface MyHttpCycleContext extends HttpCycleContext {
    Context getContext();
}
