package com.syromex.new_.angrybirds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.util.Xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;

/**
 * The wallpaper's state: the settings (static, shared by the service and the screens) and one
 * loaded .lwp with its scene objects, threads and the editor's selection.
 *
 * A .lwp is a zip file in dataDir holding scene.xml, the images and sounds it names, and
 * templates.properties ("i.name" for each template i, and "default"). scene.xml has a root with
 * the size of one screen in scene units (width, height) and the number of virtual screens
 * (screens), then one "object" tag per object with its type (gradient, event, clock, photo), its
 * place (left, top, width, height, or mode="relative" with x, y on the screen) and an optional
 * template; each child tag goes to that object's parseTag.
 */
public final class AppState {
    static final int ERROR_MISSING = 1;
    static final int ERROR_BROKEN = 2;
    static final int ERROR_SETUP = 3;

    // Screen, scene and scroll sizes, in pixels.
    static int screenWidth = 480;
    static int screenHeight = 800;
    static int baseWidth = 480;
    static int baseHeight = 800;
    static int lastScreenWidth;
    static int lastScreenHeight;
    static int offsetX;
    static int offsetY;
    static float lastOffsetX;
    static float lastOffsetY;
    static int scrollX;
    static int scrollY;
    static int virtualScreens = 1;

    // Settings, kept in "lwp_settings".
    static int frameRate = 25;
    static int step = 25;
    /** Sound bits: 1 touch, 2 drop, 4 shake. */
    static int soundFlags = 3;
    static boolean showSettingsIcon = true;
    static int shortcutMode;
    static int photoOrder;
    static int photoDelay = 10;
    static String selectedFolders = "";
    static String currentLwp;
    private static int frameColor = Color.WHITE;
    private static int frameStyle = 1;
    static Properties templateProperties = new Properties();

    static String wallpaperDir;
    static String dataDir;
    static boolean chooserMissing;
    static boolean showPrompt;
    static boolean promptDismissed;
    static int progressPercent;
    static boolean permissionGranted;
    private static boolean setupComplete;
    private static Context appContext;
    private static SoundPlayer soundPlayer;

    Vector objects;
    volatile boolean running;
    Thread frameThread;
    Thread photoThread;
    final PhotoQueue photoQueue = new PhotoQueue();

    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Outlines the editor's selection. */
    private final Paint outline = new Paint();
    private volatile boolean busy;
    private boolean visible = true;
    private boolean editing;
    private String loadedLwp;
    private int selected = -1;
    private int dragDirection;
    private int selectedPhoto;
    /** The sounds of the last .lwp loaded, still known after release. */
    private int soundCount;
    private BroadcastReceiver templateReceiver;

    public AppState(Context context) {
        this.context = context;
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(3);
        outline.setColor(Color.YELLOW);
    }

    /** Sets the folders and the prompt flag; promptDismissed is kept for good once set. */
    static void init(Context context) {
        appContext = context.getApplicationContext();
        dataDir = new File(context.getFilesDir(), "lwp").getAbsolutePath();
        wallpaperDir = dataDir;
        if (promptDismissed) {
            Utils.writeValue("prompt_dismissed", "1");
        } else {
            promptDismissed = "1".equals(Utils.readValue("prompt_dismissed"));
        }
        showPrompt = !promptDismissed;
    }

    static Context getAppContext() {
        return appContext;
    }

    /** True once a setup has run and its outcome stands; reset() clears it to set up again. */
    static boolean isSetupComplete() {
        return setupComplete;
    }

    static void loadSettings(SharedPreferences prefs) {
        frameRate = intSetting(prefs, "fps", frameRate);
        step = intSetting(prefs, "step", step);
        soundFlags = (prefs.getBoolean("sound_touch", true) ? 1 : 0) | 2 | (prefs.getBoolean("sound_shake", false) ? 4 : 0);
        shortcutMode = intSetting(prefs, "shortcut_mode", shortcutMode);
        showSettingsIcon = prefs.getBoolean("quick_settings", true);
        photoOrder = intSetting(prefs, "photo_order", photoOrder);
        photoDelay = intSetting(prefs, "photo_delay", photoDelay);
        frameStyle = intSetting(prefs, "photo_frame_style", frameStyle);
        frameColor = prefs.getInt("photo_frame_color", frameColor);
        selectedFolders = prefs.getString("photo_folders", selectedFolders);
        currentLwp = prefs.getString("lwp", currentLwp);
        lastScreenWidth = prefs.getInt("last_width", lastScreenWidth);
        lastScreenHeight = prefs.getInt("last_height", lastScreenHeight);
    }

    private static int intSetting(SharedPreferences prefs, String key, int value) {
        try {
            return Integer.parseInt(prefs.getString(key, String.valueOf(value)));
        } catch (Exception e) {
            return value;
        }
    }

    static Properties getTemplates() {
        return templateProperties;
    }

    static int getTemplateCount() {
        int count = 0;
        while (templateProperties.getProperty(count + ".name") != null) {
            count++;
        }
        return count;
    }

    static SoundPlayer getSoundPlayer() {
        return soundPlayer;
    }

    static int getFrameColor() {
        return frameColor;
    }

    static int getFrameStyle() {
        return frameStyle;
    }

    static void setFrameColor(int color) {
        frameColor = color;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("lwp_settings", Context.MODE_PRIVATE);
    }

    /**
     * Sets up on first use (the bundled .lwp copied from the assets into dataDir), then loads the
     * current wallpaper and starts it. Returns 0 when running, else an error code.
     */
    public synchronized int getMode() {
        if (running) {
            return 0;
        }
        busy = true;
        try {
            int code = setup();
            if (code == 0) {
                if (currentLwp == null || LwpUtils.resolvePath(currentLwp) == null) {
                    currentLwp = WallpaperUtils.findLwpPath(dataDir);
                }
                code = currentLwp == null ? ERROR_MISSING : loadWallpaper(currentLwp);
            }
            if (code == 0) {
                lastScreenWidth = screenWidth;
                lastScreenHeight = screenHeight;
                registerTemplateReceiver();
            }
            setupComplete = true;
            return code;
        } finally {
            busy = false;
        }
    }

    private int setup() {
        File dir = new File(dataDir);
        dir.mkdirs();
        if (WallpaperUtils.findLwpPath(dataDir) != null) {
            progressPercent = 100;
            return 0;
        }
        try {
            for (String name : context.getAssets().list("")) {
                if (name.endsWith(".lwp")) {
                    progressPercent = 0;
                    InputStream in = context.getAssets().open(name);
                    File part = new File(dir, name + ".part");
                    WallpaperUtils.copy(in, new FileOutputStream(part), in.available());
                    part.renameTo(new File(dir, name));
                    return 0;
                }
            }
        } catch (Exception e) {
        }
        return ERROR_SETUP;
    }

    /** While the scene runs, a template change sent by Settings reloads it with that template. */
    private void registerTemplateReceiver() {
        if (templateReceiver == null) {
            templateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    reset();
                    getMode();
                }
            };
            IntentFilter filter = new IntentFilter("com.syromex.new.angrybirds.Receiver");
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(templateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(templateReceiver, filter);
            }
        }
    }

    /** Loads the named .lwp of dataDir and starts its threads. Returns 0 or an error code. */
    public synchronized int loadWallpaper(String name) {
        release();
        File file = new File(dataDir, String.valueOf(name));
        if (name == null || !file.isFile()) {
            return ERROR_MISSING;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(file);
            Properties templates = new Properties();
            ZipEntry entry = zip.getEntry("templates.properties");
            if (entry != null) {
                templates = Utils.loadProperties(zip.getInputStream(entry));
            }
            String chosen = prefs().getString("template", "");
            if (chosen.length() > 0) {
                templates.setProperty("default", chosen);
            }
            templateProperties = templates;
            entry = zip.getEntry("scene.xml");
            if (entry == null) {
                return ERROR_BROKEN;
            }
            Vector scene = parseScene(zip, zip.getInputStream(entry), templates.getProperty("default", "0"));
            soundPlayer = new SoundPlayer(zip, new File(context.getCacheDir(), "sounds"));
            soundCount = soundPlayer.getCount();
            objects = scene;
            loadedLwp = name;
            applyEdits();
            start();
            return 0;
        } catch (Exception e) {
            return ERROR_BROKEN;
        } finally {
            try {
                zip.close();
            } catch (Exception e) {
            }
        }
    }

    private Vector parseScene(ZipFile zip, InputStream in, String template) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        Vector scene = new Vector();
        SceneElement element = null;
        int depth = 0;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if (parser.getDepth() == 1) {
                    int width = Integer.parseInt(parser.getAttributeValue(null, "width"));
                    int height = Integer.parseInt(parser.getAttributeValue(null, "height"));
                    virtualScreens = Integer.parseInt(parser.getAttributeValue(null, "screens"));
                    Constants.screenScale = screenHeight / (float) height;
                    baseWidth = (int) (width * virtualScreens * Constants.screenScale);
                    baseHeight = screenHeight;
                } else if (element == null && "object".equals(tag)) {
                    element = createElement(parser.getAttributeValue(null, "type"));
                    depth = parser.getDepth();
                    element.source = zip;
                    element.readPlace(parser);
                    String own = parser.getAttributeValue(null, "template");
                    if (own != null && !own.equals(template)) {
                        element.visible = false;
                    }
                } else if (element != null) {
                    element.parseTag(tag, parser);
                }
            } else if (event == XmlPullParser.END_TAG && element != null && parser.getDepth() == depth) {
                element.onLoaded();
                element.source = null;
                scene.add(element);
                element = null;
            }
        }
        if (scene.isEmpty()) {
            throw new IllegalArgumentException("no objects");
        }
        return scene;
    }

    private SceneElement createElement(String type) {
        if ("gradient".equalsIgnoreCase(type)) {
            return new GradientComponent(type);
        } else if ("event".equalsIgnoreCase(type)) {
            return new EventDrawable(type);
        } else if ("clock".equalsIgnoreCase(type)) {
            return new ClockDrawable(type);
        } else if ("photo".equalsIgnoreCase(type)) {
            return new PhotoObject(type, photoQueue);
        }
        throw new IllegalArgumentException("unknown object type " + type);
    }

    private void start() {
        running = true;
        frameThread = new Thread(new FrameUpdateRunnable(this));
        frameThread.start();
        new Thread(new ObjectPreloadRunnable(this)).start();
        if (getPhotoCount() > 0) {
            photoQueue.reload();
            photoThread = new Thread(new PhotoSlideshowRunnable(this));
            photoThread.start();
        }
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isLoaded() {
        return objects != null;
    }

    /** Enabled once a wallpaper is chosen. */
    public boolean isEnabled() {
        return currentLwp != null;
    }

    /** Stops the scene so that the draw task sets it up again. */
    public void reset() {
        setupComplete = false;
        release();
    }

    public void release() {
        if (templateReceiver != null) {
            context.unregisterReceiver(templateReceiver);
            templateReceiver = null;
        }
        running = false;
        objects = null;
        selected = -1;
        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }
    }

    /** Reads the settings again, for a change made by another screen. */
    public void refresh() {
        loadSettings(prefs());
    }

    /** Saves the current wallpaper, the screen size it was set up for and each object's edits. */
    public void save() {
        SharedPreferences.Editor editor = prefs().edit();
        if (currentLwp != null) {
            editor.putString("lwp", currentLwp);
        }
        editor.putInt("last_width", lastScreenWidth);
        editor.putInt("last_height", lastScreenHeight);
        Vector list = objects;
        if (list != null && loadedLwp != null) {
            StringBuilder edits = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                SceneElement e = (SceneElement) list.get(i);
                edits.append(e.getScale()).append(',').append(e.alpha).append(',').append(e.yaw).append(',')
                        .append(e.speed).append(',').append(e.depth).append(',').append(e.tint).append(',')
                        .append(e.flipped ? 1 : 0).append(',').append(e.left - e.baseLeft).append(',')
                        .append(e.top - e.baseTop).append(';');
            }
            editor.putString("edits." + loadedLwp, edits.toString());
        }
        editor.commit();
    }

    private void applyEdits() {
        String[] edits = prefs().getString("edits." + loadedLwp, "").split(";");
        for (int i = 0; i < edits.length && i < objects.size(); i++) {
            String[] v = edits[i].split(",");
            if (v.length == 9) {
                SceneElement e = (SceneElement) objects.get(i);
                e.setScale(Float.parseFloat(v[0]));
                e.alpha = Integer.parseInt(v[1]);
                e.yaw = Integer.parseInt(v[2]);
                e.speed = Integer.parseInt(v[3]);
                e.depth = Integer.parseInt(v[4]);
                e.tint = Integer.parseInt(v[5]);
                e.flipped = "1".equals(v[6]);
                e.left = e.baseLeft + Integer.parseInt(v[7]);
                e.top = e.baseTop + Integer.parseInt(v[8]);
            }
        }
    }

    /** Where the scene lies on the screen now; the editor shows it unscrolled. */
    private void placeScene() {
        Constants.screenOffsetX = offsetX + (editing ? 0 : scrollX);
        Constants.screenOffsetY = offsetY + (editing ? 0 : scrollY);
    }

    public void draw(Canvas canvas) {
        placeScene();
        canvas.drawColor(Color.BLACK);
        Vector list = objects;
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            SceneElement e = (SceneElement) list.get(i);
            if (!e.isHidden() && !e.isDisabled()) {
                canvas.save();
                if (e.flipped) {
                    // About the object's centre, over the turns that its own parts make.
                    Point corner = e.screenCorner();
                    canvas.scale(-1, 1, corner.x + e.width * e.getScale() / 2, corner.y + e.height * e.getScale() / 2);
                }
                e.draw(canvas, paint);
                canvas.restore();
            }
        }
        SceneElement e = getSelectedElement();
        if (editing && e != null) {
            Point corner = e.screenCorner();
            canvas.drawRect(corner.x, corner.y, corner.x + e.width * e.getScale(), corner.y + e.height * e.getScale(), outline);
        }
    }

    /** The shown, enabled objects under the point, topmost first. */
    private Vector objectsAt(int x, int y) {
        placeScene();
        Vector found = new Vector();
        Vector list = objects;
        for (int i = list == null ? -1 : list.size() - 1; i >= 0; i--) {
            SceneElement e = (SceneElement) list.get(i);
            if (!e.isHidden() && !e.isDisabled() && e.contains(x, y)) {
                found.add(e);
            }
        }
        return found;
    }

    /** A tap plays the topmost object under the point that takes it. */
    public void onTap(int x, int y) {
        Vector found = objectsAt(x, y);
        for (int i = 0; i < found.size(); i++) {
            SceneElement e = (SceneElement) found.get(i);
            if (e.onPrimaryTouch(x, y)) {
                if (e instanceof PhotoObject) {
                    selectedPhoto = photoIndex(e);
                }
                return;
            }
        }
    }

    /** An item dropped on the home screen reaches every object under the point. */
    public void drop(int x, int y) {
        Vector found = objectsAt(x, y);
        for (int i = 0; i < found.size(); i++) {
            ((SceneElement) found.get(i)).onSecondaryTouch(x, y);
        }
    }

    public void onShake() {
        Vector list = objects;
        for (int i = 0; list != null && i < list.size(); i++) {
            SceneElement e = (SceneElement) list.get(i);
            if (!e.isHidden() && !e.isDisabled()) {
                e.onTrigger();
            }
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Context getContext() {
        return context;
    }

    /** The wallpaper's desired size: one screen high, virtualScreens screens wide. */
    public int getCanvasWidth() {
        return screenWidth * virtualScreens;
    }

    public int getCanvasHeight() {
        return screenHeight;
    }

    /** The current .lwp's file, which backups are named after; null before one is chosen. */
    public String getBackupPath() {
        return currentLwp == null ? null : new File(dataDir, currentLwp).getAbsolutePath();
    }

    /** Seconds since the last backup; the clock starts at the first call. */
    public long getBackupAge() {
        long time = prefs().getLong("backup_time", 0);
        if (time == 0) {
            resetBackupTimer();
            return 0;
        }
        return (System.currentTimeMillis() - time) / 1000;
    }

    public void resetBackupTimer() {
        prefs().edit().putLong("backup_time", System.currentTimeMillis()).commit();
    }

    public int getPhotoCount() {
        int count = 0;
        Vector list = objects;
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i) instanceof PhotoObject && !((SceneElement) list.get(i)).isHidden()) {
                count++;
            }
        }
        return count;
    }

    private int photoIndex(SceneElement photo) {
        int index = 0;
        for (int i = 0; i < objects.size() && objects.get(i) != photo; i++) {
            if (objects.get(i) instanceof PhotoObject) {
                index++;
            }
        }
        return index;
    }

    /** The photo object last tapped, counted among the photo objects. */
    public int getSelectedPhoto() {
        return selectedPhoto;
    }

    public int getSoundCount() {
        return soundCount;
    }

    static String getErrorMessage(int code) {
        Context c = appContext;
        switch (code) {
            case ERROR_MISSING:
                return c.getString(R.string.error_no_file);
            case ERROR_BROKEN:
                return c.getString(R.string.error_broken);
            default:
                return c.getString(R.string.error_storage);
        }
    }

    // The editor's members: the selection and its edits.

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /** A new touch starts with no drag direction. */
    public void beginTouch() {
        dragDirection = 0;
    }

    /** Selects the topmost object under the point, or none; the scene's background is not pressed. */
    public void pressAt(int x, int y) {
        Vector found = objectsAt(x, y);
        selected = -1;
        for (int i = 0; i < found.size() && selected < 0; i++) {
            if (((SceneElement) found.get(i)).width < baseWidth) {
                selected = objects.indexOf(found.get(i));
            }
        }
    }

    public int getSelected() {
        return selected;
    }

    /** Selects the shown object step places away (wrapping), or the first with none selected. */
    void selectNext(int step) {
        Vector list = objects;
        for (int i = 0; list != null && i < list.size(); i++) {
            selected = selected < 0 ? 0 : (selected + step + list.size()) % list.size();
            if (!((SceneElement) list.get(selected)).isHidden()) {
                return;
            }
        }
    }

    private SceneElement getSelectedElement() {
        Vector list = objects;
        return list == null || selected < 0 || selected >= list.size() ? null : (SceneElement) list.get(selected);
    }

    /** Moves the selection; the drag direction tells when it leaves the screen's left or right edge. */
    public void onDrag(int dx, int dy) {
        SceneElement e = getSelectedElement();
        if (e == null) {
            return;
        }
        e.left += dx;
        e.top += dy;
        Point corner = e.screenCorner();
        dragDirection = corner.x < 0 ? -1 : corner.x + e.width * e.getScale() > screenWidth ? 1 : 0;
    }

    public int getDragDirection() {
        return dragDirection;
    }

    /** Clears the state of the touch in progress. */
    public void resetPreview() {
        dragDirection = 0;
    }

    public float getScale() {
        SceneElement e = getSelectedElement();
        return e == null ? 1.0f : e.getScale();
    }

    void setScale(float scale) {
        SceneElement e = getSelectedElement();
        if (e != null) {
            e.setScale(scale);
        }
    }

    /** The selection's alpha, 0 to 255. */
    public int getAlpha() {
        SceneElement e = getSelectedElement();
        return e == null ? 255 : e.alpha;
    }

    void setAlpha(int alpha) {
        SceneElement e = getSelectedElement();
        if (e != null) {
            e.alpha = alpha;
        }
    }

    /** The selection's turn in degrees, -180 to 180. */
    public int getYaw() {
        SceneElement e = getSelectedElement();
        return e == null ? 0 : e.yaw;
    }

    void setYaw(int yaw) {
        SceneElement e = getSelectedElement();
        if (e != null) {
            e.yaw = yaw;
        }
    }

    void flip() {
        SceneElement e = getSelectedElement();
        if (e != null) {
            e.flipped = !e.flipped;
        }
    }

    /** The selection's place across the scene, 0 (left edge) to 255 (right edge). */
    public int getXOffset() {
        SceneElement e = getSelectedElement();
        int room = e == null ? 0 : baseWidth - e.width;
        return room <= 0 ? 0 : Math.max(0, Math.min(255, e.left * 255 / room));
    }

    void setXOffset(int x) {
        SceneElement e = getSelectedElement();
        if (e != null) {
            e.left = (x * (baseWidth - e.width) + 254) / 255;
        }
    }

    /** The selection's animation pace, -50 (slowest) to 50. */
    public int getSpeed() {
        SceneElement e = getSelectedElement();
        return e == null ? 0 : e.speed;
    }

    void setSpeed(int speed) {
        SceneElement e = getSelectedElement();
        if (e != null) {
            e.speed = speed;
        }
    }

    /** The selection's move from its scene place in percent of the scene's height, -50 to 50. */
    public int getYOffset() {
        SceneElement e = getSelectedElement();
        return e == null ? 0 : Math.max(-50, Math.min(50, (e.top - e.baseTop) * 100 / baseHeight));
    }

    void setYOffset(int y) {
        SceneElement e = getSelectedElement();
        if (e != null) {
            // Rounded away from 0, so that getYOffset gives y back.
            e.top = e.baseTop + Integer.signum(y) * ((Math.abs(y) * baseHeight + 99) / 100);
        }
    }

    /** The selection's depth against home-screen scrolling, -50 to 50. */
    public int getDepth() {
        SceneElement e = getSelectedElement();
        return e == null ? 0 : e.depth;
    }

    void setDepth(int depth) {
        SceneElement e = getSelectedElement();
        if (e != null) {
            e.depth = depth;
        }
    }

    /** The tint over the selection, ARGB; 0 for none. */
    public int getColor() {
        SceneElement e = getSelectedElement();
        return e == null ? 0 : e.tint;
    }

    void setColor(int color) {
        SceneElement e = getSelectedElement();
        if (e != null) {
            e.tint = color;
        }
    }

    /** Puts the selection's edits back to the scene's own. */
    void resetSelected() {
        SceneElement e = getSelectedElement();
        if (e != null) {
            e.resetEdits();
        }
    }

    /** Keeps the edits: they are saved and shown by the wallpaper from now on. */
    public void confirm() {
        if (loadedLwp != null) {
            currentLwp = loadedLwp;
        }
        save();
    }

    /** Ends the touch editing: the selection is let go. */
    public void deselect() {
        selected = -1;
        dragDirection = 0;
    }
}
