package com.syromex.new_.angrybirds;

/**
 * Values shared by the scene objects while they load and draw. AppState sets the scale before
 * loading and the offsets before each frame.
 */
final class Constants {
    /** Screen pixels per scene unit. */
    static float screenScale = 1.0f;
    /** Where scene point 0,0 lies on the screen in this frame. */
    static int screenOffsetX;
    static int screenOffsetY;
    /** Utils.readValue key of the number of the last server message shown. */
    static final String lastMessageKey = "last_message";
    /** Set when the app must not ask to set the wallpaper after opening it. */
    static boolean skipSetupPrompt = false;

    private Constants() {
    }
}
