/*
 * Holds one animation event: a frame range start..end, loop count, weight, direction and sound
 * settings, plus the playback position that advance moves through.
 */
package com.syromex.new_.angrybirds;

final class FrameEvent {
    public int action;
    private int current;
    private int direction;
    public int loop;
    private int loopCount;
    public boolean reverse;
    public String sound;
    public int soundLoop;
    public float soundPitch;
    public int start;
    public int end;
    public int weight;
    final EventDrawable owner;

    FrameEvent( final EventDrawable eventDrawable ) {
        this.owner = eventDrawable;
    }

    // Steps to the next frame; returns -1 once all loops are played
    public final int advance() {
        this.current += this.direction;
        // In reverse mode the position bounces and each bounce counts a loop. With start 0, end 2,
        // loop 1: 2, 1, 0, then the step to -1 makes loopCount 1 and returns -1.
        if ( this.reverse ) {
            if ( this.current < this.start || this.current > this.end ) {
                ++this.loopCount;
                if ( this.current < this.start ) {
                    this.current = this.start;
                    this.direction = 1;
                } else if ( this.current > this.end ) {
                    this.current = this.end;
                    this.direction = -1;
                }
            }
        } else if ( this.current > this.end ) {
            ++this.loopCount;
            this.current = this.start;
        }

        int result;
        if ( this.loop >= 0 && this.loopCount >= this.loop ) {
            result = -1;
        } else {
            result = this.current;
        }

        return result;
    }

    public final int getCurrent() {
        return this.current;
    }

    /**
     * Starts at a random frame; Utils.randomInt receives the span size end - start + 1.
     */
    public final void randomizeStart() {
        this.reset();
        this.current = this.start + Utils.randomInt( this.end - this.start + 1 );
    }

    public final void reset() {
        this.current = this.start;
        this.loopCount = -1;
        this.direction = 1;
    }
}
