package com.syromex.new_.angrybirds;

/**
 * Stores a name and a value, but running it does nothing.
 */
final class NoOpTask implements Runnable {
    private final String name;
    private final long value;

    NoOpTask( final String s, final long v ) {
        this.name = s;
        this.value = v;
    }

    @Override
    public final void run() {
    }
}
