/*
 * Runnable whose run does nothing; it only stores a name and a number.
 */
package com.syromex.new_.angrybirds;

final class NoOpTask implements Runnable {
    private final String name;
    private final long value;

    NoOpTask( final String name, final long value ) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final void run() {
    }
}
