/*
 * Draws an analog clock from frames tagged dial, hhand, mhand, shand and cover. parseTag collects
 * the frames, a rotation center and an optional zone offset; onLoaded settles the center in screen
 * units. draw reads the current time on every call, draws the dial and cover frames unrotated, and
 * turns each hand frame around the center by an angle derived from the hour, minute or second.
 * setScale rescales the center when the element's scale changes.
 */
package com.syromex.new_.angrybirds;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Calendar;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;

public final class ClockDrawable extends SceneElement {
    /**
     * A part's index here becomes its frame type, which draw switches on.
     */
    private String[] partNames = {
            "dial",
            "hhand",
            "mhand",
            "shand",
            "cover"
    };
    /**
     * Rotation center as parsed or derived, kept so setScale can recompute offsetX and offsetY
     * from it.
     */
    private int centerX;
    private int centerY;
    /**
     * Zone offset in minutes from the gmt tag; it defaults to the device's own offset.
     */
    private int gmtOffset;
    private int hour;
    /**
     * Device's raw zone offset in minutes, so daylight saving is not included; a raw offset of
     * 3600000 ms gives 60.
     */
    private int localOffset;
    private int minute;
    /**
     * Pivot of the hands relative to the element; -1 means no center tag was seen.
     */
    private int offsetX;
    private int offsetY;
    private int second;
    /**
     * Minutes added to the current time before reading it; 0 means device time.
     */
    private int shift;

    public ClockDrawable( final String type ) {
        super( type );
        this.offsetY = -1;
        this.offsetX = -1;
        this.localOffset = TimeZone.getDefault().getRawOffset() / 1000 / 60;
        this.gmtOffset = this.localOffset;
        this.shift = 0;
    }

    /**
     * save and restore keep this frame's rotation from carrying over to the frames drawn after it.
     */
    private void drawRotated( final Frame frame, final Canvas canvas, final float angle ) {
        canvas.save();
        // Relative elements pivot around their position; the others use left and top plus the
        // screen offset.
        if ( this.isRelative() ) {
            canvas.rotate( angle, this.position.x + this.offsetX, this.position.y + this.offsetY );
        } else {
            canvas.rotate( angle, this.left + this.offsetX + Constants.screenOffsetX, this.top + this.offsetY + Constants.screenOffsetY );
        }

        this.drawFrame( frame, canvas );
        canvas.restore();
    }

    @Override
    public final void onLoaded() {
        if ( this.offsetX < 0 || this.offsetY < 0 ) {
            // No center given: use the middle of the first frame, or of the element
            final Frame frame = this.findFrame( 0 );
            if ( frame != null ) {
                final Rect bounds = frame.getBounds();
                // Midpoint of the frame bounds: left 10 and right 50 give (50 - 10) / 2 + 10 = 30.
                this.offsetX = ( bounds.right - bounds.left ) / 2 + bounds.left;
                this.offsetY = ( bounds.bottom - bounds.top ) / 2 + bounds.top;
                this.centerX = this.offsetX;
                this.centerY = this.offsetY;
            } else {
                this.offsetX = this.width / 2;
                this.offsetY = this.height / 2;
                this.centerX = this.offsetX;
                this.centerY = this.offsetY;
            }
        } else {
            // A center from the center tag is given in unscaled units and is multiplied by the
            // screen scale here.
            this.offsetX = ( int )( Constants.screenScale * this.offsetX );
            this.offsetY = ( int )( Constants.screenScale * this.offsetY );
            this.centerX = this.offsetX;
            this.centerY = this.offsetY;
        }
    }

    @Override
    public final void draw( final Canvas canvas, final Paint paint ) {
        if ( this.visible ) {
            final int count = this.getFrameCount();
            final Calendar calendar = Calendar.getInstance();
            if ( this.shift != 0 ) {
                // The shift moves the clock to the zone from the gmt tag.
                calendar.add( Calendar.MINUTE, this.shift );
            }

            // Calendar.HOUR runs from 0 to 11.
            this.hour = calendar.get( Calendar.HOUR );
            this.minute = calendar.get( Calendar.MINUTE );
            this.second = calendar.get( Calendar.SECOND );
            int index = 0;
            while ( index < count ) {
                final Frame frame = this.getFrameAt( index );
                // Frame types follow partNames: dial and cover stay still, the hands turn
                switch ( frame.getType() ) {
                    case 0:
                    case 4: {
                        this.drawFrame( frame, canvas );
                        break;
                    }
                    case 1: {
                        // The hour hand also creeps forward by half a degree per minute: 3:30
                        // gives 30 * 3 + 30 / 2 = 105 degrees.
                        this.drawRotated( frame, canvas, 30.0f * this.hour + this.minute / 2.0f );
                        break;
                    }
                    case 2: {
                        // Six degrees per minute, so 30 minutes gives 180 degrees.
                        this.drawRotated( frame, canvas, 360.0f * this.minute / 60.0f );
                        break;
                    }
                    case 3: {
                        this.drawRotated( frame, canvas, 360.0f * this.second / 60.0f );
                        break;
                    }
                }

                ++index;
            }
        }

    }

    @Override
    public final boolean setScale( final float scale ) {
        // The center is rescaled only when the superclass reports that the scale changed.
        final boolean scaled = super.setScale( scale );
        if ( scaled ) {
            this.offsetX = ( int )( this.centerX * scale );
            this.offsetY = ( int )( this.centerY * scale );
        }

        return scaled;
    }

    @Override
    public final boolean parseTag( final String name, final XmlPullParser xmlPullParser ) {
        boolean handled = false;
        try {
            // A bad number in any tag throws, is caught below, and leaves handled false.
            if ( !"center".equalsIgnoreCase( name ) ) {
                if ( "gmt".equalsIgnoreCase( name ) ) {
                    this.gmtOffset = Integer.parseInt( xmlPullParser.getAttributeValue( null, "value" ) );
                    // All three branches amount to shift = gmtOffset - localOffset: local 60 and
                    // gmt 120 give +60, local 120 and gmt 60 give -60.
                    if ( this.gmtOffset <= this.localOffset ) {
                        if ( this.localOffset > this.gmtOffset ) {
                            this.shift = ( this.localOffset - this.gmtOffset ) * -1;
                        } else {
                            this.shift = 0;
                        }
                    } else {
                        this.shift = this.gmtOffset - this.localOffset;
                    }

                    handled = true;
                } else {
                    // Tags that name no clock part fall through unhandled.
                    final int part = Utils.indexOf( name, this.partNames );
                    if ( part >= 0 ) {
                        this.addFrame( new Frame( this, part, xmlPullParser ) );
                        handled = true;
                    }
                }
            } else {
                this.offsetX = ( this.centerX = Integer.parseInt( xmlPullParser.getAttributeValue( null, "x" ) ) );
                this.offsetY = ( this.centerY = Integer.parseInt( xmlPullParser.getAttributeValue( null, "y" ) ) );
                handled = true;
            }
        } catch ( Exception ignored ) {
        }

        return handled;
    }
}
