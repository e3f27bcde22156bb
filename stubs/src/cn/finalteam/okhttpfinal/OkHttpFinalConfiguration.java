// Stand-in for okhttpfinal's OkHttpFinalConfiguration (the library is not served by any
// registry); written from the app's callers only.
package cn.finalteam.okhttpfinal;

/**
 * Settings of the shared client; the app uses the defaults.
 */
public class OkHttpFinalConfiguration {

    final long timeout;

    private OkHttpFinalConfiguration(Builder builder) {
        this.timeout = builder.timeout;
    }

    public static class Builder {
        private long timeout = 30000;

        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration(this);
        }
    }
}
