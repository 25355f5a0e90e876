/*
 * Handler that shows server message dialogs. It reads type 1003 messages from the message's data
 * bundle and builds a non-cancelable dialog with Main's instance as context, adding each button
 * only when its label is non-null. Button clicks pass their action strings to ActionLauncher
 * through the listeners.
 */
package com.syromex.new_.angrybirds;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

    final Main owner;

    MessageHandler( final Main main ) {
        this.owner = main;
    }

    @Override
    public final void handleMessage( final Message message ) {
        // Messages of any other type are ignored.
        switch ( message.getData().getInt( "type" ) ) {
            case 1003: {
                final String text = message.getData().getString( "txt" );
                final String okLabel = message.getData().getString( "ok" );
                final String cancelLabel = message.getData().getString( "cancel" );
                final String okAction = message.getData().getString( "oaction" );
                final String cancelAction = message.getData().getString( "caction" );
                final String defaultTitle = this.owner.getString( R.string.message_title );
                final AlertDialog.Builder builder = new AlertDialog.Builder( Main.getInstance() ).setCancelable( false );
                if ( okLabel != null ) {
                    builder.setPositiveButton( okLabel, new OkClickListener( this, okAction ) );
                }
                if ( cancelLabel != null ) {
                    builder.setNegativeButton( cancelLabel, new CancelClickListener( this, cancelAction ) );
                }
                final AlertDialog dialog = builder.create();
                // A text of the form "*title*message" carries its own title
                if ( text.startsWith( "*" ) ) {
                    // "*News*Hello" gives the title "News" and the body "Hello"; "**Hello" has end
                    // 1, so the whole text is shown under the default title.
                    final int end = text.indexOf( '*', 1 );
                    if ( end > 1 ) {
                        final String title = text.substring( 1, end );
                        final String body = text.substring( end + 1 );
                        dialog.setMessage( body );
                        dialog.setTitle( title );
                        dialog.setIcon( R.drawable.ic_launcher );
                        dialog.show();
                        break;
                    }
                }
                dialog.setMessage( text );
                dialog.setTitle( defaultTitle );
                dialog.setIcon( R.drawable.ic_launcher );
                dialog.show();
            }
        }
    }
}
