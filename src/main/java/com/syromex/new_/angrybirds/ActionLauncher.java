/*
 * Turns encoded action strings into activity launches, and decides whether a numbered message
 * should be shown as a dialog. update reads the last shown number from storage. It splits each
 * button text of the form "label;action" into a label and an action, and hands them to Main's
 * dialog message. Buttons on that dialog later pass their action strings back to launchAction. The
 * stored number is rewritten on every update call, whether or not anything was shown.
 */
package com.syromex.new_.angrybirds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class ActionLauncher {
    /**
     * Number of the most recent message, mirrored in storage under Constants.lastMessageKey.
     */
    private int lastValue;

    public ActionLauncher() {
        super();
        this.lastValue = 0;
    }

    // The first character selects the kind of action: 'i' an intent action, 'w' a web address
    public static void launchAction( final Context context, final String data ) {
        // data must hold at least one character; everything after the selector is the action name
        // or address, so "iSOME_ACTION" gives the target "SOME_ACTION".
        final String target = data.substring( 1 );
        switch ( data.charAt( 0 ) ) {
            case 'i': {
                // Failures, such as no activity able to handle the intent, are swallowed, so a bad
                // action does nothing.
                try {
                    context.startActivity( new Intent( target ) );
                } catch ( Exception ignored ) {
                }
                break;
            }
            case 'w': {
                try {
                    context.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( target ) ) );
                } catch ( Exception ignored ) {
                }
                break;
            }
            // Any other selector is ignored.
            default: {
                break;
            }
        }
    }

    /**
     * Returns the text between the first and second semicolon, so "Open;iVIEW;x" gives "iVIEW".
     * Returns null for null or empty input, and for a string with no second part: split drops
     * trailing empty strings, so "Open;" also gives null.
     */
    private static String secondSegment( final String s ) {
        String result = null;
        if ( s == null || s.length() == 0 ) {
        } else {
            final String[] parts = s.split( ";" );
            if ( parts.length < 2 ) {
            } else {
                result = parts[1];
            }
        }

        return result;
    }

    /**
     * Returns the text before the first semicolon, so "Open;iVIEW" gives "Open". A string with no
     * semicolon, or one that starts with a semicolon (index 0), comes back whole; null or empty
     * input gives null.
     */
    private static String stripAfterSemicolon( final String s ) {
        String result = null;
        if ( s == null || s.length() == 0 ) {
        } else {
            final int index = s.indexOf( ";" );
            if ( index > 0 ) {
                result = s.substring( 0, index );
            } else {
                result = s;
            }
        }

        return result;
    }

    public final void update( final String text, final String ok, final String cancel, final int number, final int force ) {
        try {
            // A missing or unparsable stored value leaves the field's current value in place.
            this.lastValue = Integer.parseInt( Utils.readValue( Constants.lastMessageKey ) );
        } catch ( Exception ignored ) {
        }

        // Shown when forced (force == 1) or when the message number differs from the stored one, so
        // each number is shown once.
        if ( force == 1 || number != this.lastValue ) {
            // A null button text yields a null label and a null action, and MessageHandler then
            // leaves that button out.
            final String okAction = secondSegment( ok );
            final String cancelAction = secondSegment( cancel );
            final String okLabel = stripAfterSemicolon( ok );
            final String cancelLabel = stripAfterSemicolon( cancel );
            Main.getInstance().sendDialogMessage( text, okLabel, okAction, cancelLabel, cancelAction );
        }

        // The number is saved even when nothing was shown, so a later call with the same number
        // stays quiet unless it is forced.
        this.lastValue = number;
        Utils.writeValue( Constants.lastMessageKey, String.valueOf( this.lastValue ) );
    }
}
