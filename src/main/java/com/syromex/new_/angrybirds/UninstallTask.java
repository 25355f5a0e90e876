/*
 * Sends an uninstall request with the key as a query parameter, then records an uninstall
 * analytics event and flushes it.
 */
package com.syromex.new_.angrybirds;

final class UninstallTask implements Runnable {
    private final String key;

    UninstallTask( final String key ) {
        super();
        this.key = key;
    }

    @Override
    public final void run() {
        Utils.requestUrl( "http://lwp.example/lwp_phone_uninstall.jsp?k=" + this.key );
        Analytics.trackEvent( "LWP_USAGE", "UNINSTALL", this.key, 0 );
        Analytics.flush();
    }
}
