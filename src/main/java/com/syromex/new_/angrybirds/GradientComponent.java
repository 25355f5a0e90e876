/*
 * Draws a color gradient filling the element's box. parseTag collects color stops and a direction;
 * onLoaded turns them into one GradientDrawable frame, for visible elements only.
 */
package com.syromex.new_.angrybirds;

import android.graphics.drawable.GradientDrawable;

import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;

public final class GradientComponent extends SceneElement {
    private GradientDrawable drawable;
    private GradientDrawable.Orientation orientation;
    private Vector colors;

    public GradientComponent( final String type ) {
        super( type );
        this.orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        this.colors = new Vector();
    }

    @Override
    public final void onLoaded() {
        if ( this.visible ) {
            // Pads the list to at least two stops: no color gives two black stops, and one color
            // is repeated for a flat fill.
            if ( this.colors.size() == 0 ) {
                this.colors.add( 0 );
                this.colors.add( 0 );
            } else if ( this.colors.size() == 1 ) {
                this.colors.add( this.colors.get( 0 ) );
            }

            int [] colorArray = new int [this.colors.size()];
            for ( int index = 0; index < this.colors.size(); ++index ) {
                // Forces full opacity, so 0x336699 becomes 0xFF336699 and any alpha in the tag is
                // dropped.
                colorArray[index] = ( ( Integer )this.colors.get( index ) ).intValue() | 0xFF000000;
            }

            this.drawable = new GradientDrawable( this.orientation, colorArray );
            this.drawable.setSize( this.width, this.height );
            final Frame frame = new Frame( this, 0, this.drawable, this.left, this.top, this.width, this.height );
            this.addFrame( frame );
        }
    }

    @Override
    public final boolean parseTag( final String name, final XmlPullParser xmlPullParser ) {
        boolean handled = true;
        if ( !"color".equalsIgnoreCase( name ) ) {
            if ( "direction".equalsIgnoreCase( name ) ) {
                final String value = xmlPullParser.getAttributeValue( null, "value" );
                // An unknown direction value leaves the orientation unchanged but still counts as
                // handled.
                if ( "l_r".equalsIgnoreCase( value ) ) {
                    this.orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                } else if ( "t_b".equalsIgnoreCase( value ) ) {
                    this.orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                } else if ( "tr_bl".equalsIgnoreCase( value ) ) {
                    this.orientation = GradientDrawable.Orientation.TR_BL;
                } else if ( "tl_br".equalsIgnoreCase( value ) ) {
                    this.orientation = GradientDrawable.Orientation.TL_BR;
                }
            } else {
                handled = false;
            }
        } else {
            final String color = xmlPullParser.getAttributeValue( null, "value" );
            // Integer.decode accepts forms such as "0x336699", "#336699" or decimal; a bad value
            // throws out of parseTag.
            this.colors.add( Integer.decode( color ) );
        }

        return handled;
    }
}
