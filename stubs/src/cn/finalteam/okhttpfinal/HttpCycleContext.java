// Stand-in for okhttpfinal's HttpCycleContext (the library is not served by any registry);
// written from the app's callers only.
package cn.finalteam.okhttpfinal;

/**
 * A screen that owns requests: its key groups them so that they can be cancelled together.
 */
public interface HttpCycleContext {
    String getHttpTaskKey();
}
