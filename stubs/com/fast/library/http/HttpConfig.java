// Stand-in for the com.fast framework's HTTP settings: written from the app's callers.
package com.fast.library.http;

public class HttpConfig {

    private final boolean debug;

    private HttpConfig(Builder builder) {
        this.debug = builder.debug;
    }

    /**
     * When true, HttpUtils logs each request's method, URL and status.
     */
    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private boolean trustAll;
        private boolean debug;

        /**
         * Recorded only: certificates are always checked by the platform.
         */
        public Builder setTrustAll(boolean trustAll) {
            this.trustAll = trustAll;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public HttpConfig build() {
            return new HttpConfig(this);
        }
    }
}
