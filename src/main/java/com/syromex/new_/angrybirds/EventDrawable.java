package com.syromex.new_.angrybirds;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;

/**
 * Plays frame animations grouped into weighted events keyed by an action number. parseTag reads
 * event and frame tags in order; each event covers the frames counted since its tag, and the
 * previous event is closed when the next one opens, or in onLoaded for the last one. Action 0
 * events are the idle loop: update steps through frames by their delay and picks a new action 0
 * event when one finishes. Touches and triggers start action 1 or 2 events, with an optional
 * sound.
 */
public final class EventDrawable extends SceneElement {
    /**
     * Event being built during parsing, and the event being played afterwards.
     */
    private FrameEvent currentEvent;
    /**
     * Maps an action number to the Vector of its events, filled in parse order.
     */
    private Hashtable eventsByAction;
    /**
     * Frames with a loaded image counted so far; it also gives each new frame its index.
     */
    private int frameCount;
    /**
     * Time in milliseconds of the last frame step or event start; 0 means not yet started.
     */
    private long lastTime;

    public EventDrawable( final String type ) {
        super( type );
        this.eventsByAction = new Hashtable();
        this.currentEvent = null;
        this.frameCount = 0;
    }

    private boolean playEvent( final FrameEvent event, final int soundType ) {
        boolean played = false;
        if ( event == null ) {
        } else {
            // Replaces whatever event was playing and restarts it at its first frame.
            this.currentEvent = event;
            this.currentEvent.reset();
            this.lastTime = System.currentTimeMillis();
            // Sound plays only if the event names one and its sound type bit is on.
            if ( this.currentEvent.sound != null && this.currentEvent.sound.length() > 0 && !this.isSoundDisabled( soundType ) ) {
                float pitch = this.currentEvent.soundPitch;
                if ( pitch == 0f ) {
                    // No pitch given: pick a random one from 0.5 up to 2.0
                    final Random random = new Random( System.currentTimeMillis() );
                    // Two uniform draws give 0.5 plus [0, 1) plus [0, 0.5).
                    pitch = 0.5f + random.nextFloat() + random.nextFloat() / 2.0f;
                }

                final SoundPlayer soundPlayer = AppState.getSoundPlayer();
                if ( soundPlayer != null ) {
                    soundPlayer.play( this.currentEvent.sound, this.currentEvent.soundLoop, pitch );
                }
            }

            played = true;
        }

        return played;
    }

    // Picks one of the events for the action at random, by weight
    private FrameEvent pickWeighted( final int action ) {
        // The int key is boxed, so it matches the keys stored by parseTag and onLoaded.
        final Vector events = ( Vector )this.eventsByAction.get( action );
        FrameEvent picked;
        if ( events == null ) {
            picked = null;
        } else {
            int total = 0;
            int index = 0;
            for ( ; index < events.size(); ++index ) {
                total += ( ( FrameEvent )events.get( index ) ).weight;
            }

            // roll lies in 1..total; with weights 3 and 1, rolls 1 to 3 choose the first event and
            // 4 chooses the second.
            final int roll = new Random( System.currentTimeMillis() ).nextInt( total ) + 1;
            int slot = 0;
            int upper;
            for ( upper = 0; slot < events.size(); ++slot ) {
                final int weight = ( ( FrameEvent )events.get( slot ) ).weight;
                upper = upper + weight;
                // Each event owns the range (upper - weight, upper], so the ranges tile 1..total
                // without overlap.
                if ( roll > upper - weight && roll <= upper ) {
                    picked = ( FrameEvent )events.get( slot );
                    return picked;
                }
            }

            picked = null;
        }

        return picked;
    }

    @Override
    public final void onLoaded() {
        if ( this.currentEvent != null ) {
            // Closes the final event, which no later event tag closed; its last frame is the last
            // counted one.
            this.currentEvent.end = this.frameCount - 1;
            Vector events = ( Vector )this.eventsByAction.get( this.currentEvent.action );
            if ( events == null ) {
                events = new Vector();
            }

            events.add( this.currentEvent );
            this.eventsByAction.put( this.currentEvent.action, events );
        }

        // Starts idle play at a random frame, so the animation does not always begin at its first
        // frame.
        this.currentEvent = this.pickWeighted( 0 );
        this.currentEvent.randomizeStart();
    }

    @Override
    public final void draw( final Canvas canvas, final Paint paint ) {
        if ( this.visible && this.currentEvent != null ) {
            // The event's current frame number is looked up among the frames added in parseTag.
            final Frame frame = this.findFrame( this.currentEvent.getCurrent() );
            if ( frame != null ) {
                this.drawFrame( frame, canvas );
            }
        }

    }

    @Override
    public final boolean isSoundDisabled( final int type ) {
        // A sound type is off when its bit is clear in AppState.soundFlags; touches pass 1 and 2, trigger
        // passes 4.
        return ( AppState.soundFlags & type ) == 0;
    }

    @Override
    public final boolean onPrimaryTouch( final int x, final int y ) {
        super.onPrimaryTouch( x, y );
        return this.playEvent( this.pickWeighted( 1 ), 1 );
    }

    @Override
    public final boolean parseTag( final String name, final XmlPullParser xmlPullParser ) {
        boolean handled = false;
        try {
            if ( "event".equalsIgnoreCase( name ) ) {
                // A new event tag ends the previous event at the last frame counted before it.
                if ( this.currentEvent != null ) {
                    this.currentEvent.end = this.frameCount - 1;
                    Vector events = ( Vector )this.eventsByAction.get( this.currentEvent.action );
                    if ( events == null ) {
                        events = new Vector();
                    }

                    events.add( this.currentEvent );
                    this.eventsByAction.put( this.currentEvent.action, events );
                }

                this.currentEvent = new FrameEvent( this );
                this.currentEvent.action = Integer.parseInt( xmlPullParser.getAttributeValue( null, "action" ) );
                this.currentEvent.loop = Integer.parseInt( xmlPullParser.getAttributeValue( null, "loop" ) );
                this.currentEvent.weight = Integer.parseInt( xmlPullParser.getAttributeValue( null, "weight" ) );
                // Only the exact value "1" turns on back-and-forth play.
                this.currentEvent.reverse = "1".equals( xmlPullParser.getAttributeValue( null, "reverse" ) );
                this.currentEvent.sound = xmlPullParser.getAttributeValue( null, "sound" );
                this.currentEvent.soundLoop = 0;
                this.currentEvent.soundPitch = 0.0f;
                // soundloop and soundpitch are optional; a missing or bad value keeps 0, and pitch
                // 0 later means a random pitch.
                try {
                    this.currentEvent.soundLoop = Integer.parseInt( xmlPullParser.getAttributeValue( null, "soundloop" ) );
                } catch ( Exception ignored ) {
                }

                try {
                    this.currentEvent.soundPitch = Float.parseFloat( xmlPullParser.getAttributeValue( null, "soundpitch" ) );
                } catch ( Exception ignored ) {
                }

                this.currentEvent.start = this.frameCount;
                handled = true;
            } else if ( "frame".equalsIgnoreCase( name ) ) {
                final Frame frame = new Frame( this, this.frameCount, xmlPullParser );
                // Frames without a delay attribute advance on every update.
                String delay = xmlPullParser.getAttributeValue( null, "delay" );
                if ( delay == null ) {
                    delay = "0";
                }

                frame.setProperty( "delay", delay );
                // Frames whose image did not load are dropped and not counted, so event ranges
                // cover only loaded frames.
                if ( frame.getImage() != null ) {
                    this.addFrame( frame );
                    ++this.frameCount;
                }

                handled = true;
            }
        } catch ( Exception ignored ) {
        }

        return handled;
    }

    /**
     * True when at least one action 1 event exists, since pickWeighted returns null only when the
     * action has no events.
     */
    public final boolean hasEvents() {
        return this.pickWeighted( 1 ) != null;
    }

    @Override
    public final void update() {
        super.update();
        if ( this.visible && this.currentEvent != null ) {
            final Frame frame = this.findFrame( this.currentEvent.getCurrent() );
            // A frame number with no frame is skipped at once, with no delay.
            if ( frame == null ) {
                if ( this.currentEvent.advance() < 0 ) {
                    this.currentEvent = this.pickWeighted( 0 );
                    this.currentEvent.reset();
                }
            } else {
                final String delay = frame.getProperty( "delay" );
                // The first update only records the time; stepping starts on the next one.
                if ( this.lastTime == 0L ) {
                    this.lastTime = System.currentTimeMillis();
                } else if ( System.currentTimeMillis() - this.lastTime > Integer.parseInt( delay ) ) {
                    // advance returns -1 when the event's loops are done; control then returns to
                    // a fresh idle event.
                    if ( this.currentEvent.advance() < 0 ) {
                        this.currentEvent = this.pickWeighted( 0 );
                        this.currentEvent.reset();
                    }

                    this.findFrame( this.currentEvent.getCurrent() );
                    this.lastTime = System.currentTimeMillis();
                }
            }
        }

    }

    @Override
    public final boolean onSecondaryTouch( final int x, final int y ) {
        super.onSecondaryTouch( x, y );
        return this.playEvent( this.pickWeighted( 2 ), 2 );
    }

    @Override
    public final boolean onTrigger() {
        super.onTrigger();
        // Triggers play the same events as a primary touch but check sound bit 4.
        return this.playEvent( this.pickWeighted( 1 ), 4 );
    }
}
