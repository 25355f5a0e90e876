/*
 * Checks the preference screens: Settings with and without a running wallpaper, the photo screens
 * SetPhoto and SetSource, the folder chooser SelectFolder, and two dialog widgets, a multi-select
 * list and a colour picker. Most tests build an activity with Robolectric, click preferences by
 * key, and read the result from AppState's static fields or from the next activity Robolectric
 * recorded as started. Settings opened with no service loads the state on a background thread,
 * which openAlone joins before the screen is checked. Purchase state and stored preferences set
 * beforehand change which entries appear and where they lead.
 */
package com.syromex.new_.angrybirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.store.PurchaseStore;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Context context;

    @Before
    public void setUp() {
        context = TestSupport.reset();
    }

    /** Settings opened with no wallpaper running: the state loads in the background. */
    private Settings openAlone() throws Exception {
        // setup takes the activity through create, start and resume.
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        ((Thread) ReflectionHelpers.getField(settings, "thread")).join(10000);
        TestSupport.idle(10);
        return settings;
    }

    /**
     * Clicks the preference with the given key as if it were tapped on the screen's root.
     */
    private static void click(PreferenceActivity screen, String key) {
        screen.findPreference(key).performClick(screen.getPreferenceScreen());
    }

    private static String started(PreferenceActivity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Explicit intents give the target class name. Implicit ones give the action and data
        // joined by a space, as in the market VIEW intents checked below.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData();
    }

    @Test
    public void opensWithoutAServiceAndFillsTheScreenOnceLoaded() throws Exception {
        Settings settings = openAlone();
        assertNotNull(settings.findPreference("sound_touch"));
        assertNotNull(settings.findPreference("photo_settings"));
        assertEquals("Full version", settings.findPreference("moreapp").getTitle());
        // With no service, the moreapp entry is titled Full version, there is no template list,
        // and the sample wallpaper has been written to dataDir.
        assertTrue(settings.hasPhotos);
        assertNull(settings.findPreference("template"));
        assertTrue(new File(AppState.dataDir, "sample.lwp").isFile());
    }

    @Test
    public void withTheServiceRunningTheTemplateChoiceReloadsIt() throws Exception {
        PurchaseStore.setPaid(true);
        WallpaperHost host = new WallpaperHost(480, 800, false);
        TestSupport.idle(10);
        host.engine.drawThread.join(10000);
        // The service's state is already running here, so the template list is shown.
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        ListPreference template = (ListPreference) settings.findPreference("template");
        assertEquals("Evening", template.getEntries()[1]);
        // Setting the value sends the receiver broadcast as the first broadcast. 100 ms later the
        // wallpaper draws with the Evening background.
        template.setValue("1");
        assertEquals("com.syromex.new.angrybirds.Receiver", shadowOf(settings.getApplication()).getBroadcastIntents().get(0).getAction());
        TestSupport.idle(100);
        assertTrue(TestSupport.near(host.frame().getPixel(5, 2), 0x3C, 0x14, 0x50));
        host.service.getState().release();
    }

    @Test
    public void changedPreferencesSetTheStateValues() throws Exception {
        Settings settings = openAlone();
        ((ListPreference) settings.findPreference("fps")).setValue("15");
        ((ListPreference) settings.findPreference("step")).setValue("30");
        ((CheckBoxPreference) settings.findPreference("sound_touch")).setChecked(false);
        ((CheckBoxPreference) settings.findPreference("sound_shake")).setChecked(true);
        ((ListPreference) settings.findPreference("shortcut_mode")).setValue("1");
        ((CheckBoxPreference) settings.findPreference("quick_settings")).setChecked(false);
        // Each changed preference reaches AppState at once: fps gives frameRate, step gives step,
        // and shortcut_mode gives shortcutMode.
        assertEquals(15, AppState.frameRate);
        assertEquals(30, AppState.step);
        // Turning the touch sound off and the shake sound on gives soundFlags 6.
        assertEquals(6, AppState.soundFlags);
        assertEquals(1, AppState.shortcutMode);
        assertEquals(false, AppState.showSettingsIcon);
    }

    @Test
    public void entriesOpenTheirScreensAndEditNeedsAPaidCopy() throws Exception {
        // The rate entry is absent at first and present once the settings file holds a runtime of
        // 50, which is read when a new screen opens.
        assertNull(openAlone().findPreference("rate"));
        context.getSharedPreferences("settings", 0).edit().putInt("runtime", 50).commit();
        Settings settings = openAlone();
        click(settings, "rate");
        assertEquals("android.intent.action.VIEW market://details?id=com.syromex.new.angrybirds", started(settings));
        click(settings, "share");
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(settings, "moreapp");
        assertEquals("android.intent.action.VIEW market://details?id=com.syromex.new.angrybirds", started(settings));
        // Unpaid, edit leads to the store page like rate and moreapp. Once paid, it opens Preview
        // with the current wallpaper's name.
        click(settings, "edit");
        assertEquals("android.intent.action.VIEW market://details?id=com.syromex.new.angrybirds", started(settings));
        PurchaseStore.setPaid(true);
        click(settings, "edit");
        Intent edit = shadowOf(settings).getNextStartedActivity();
        assertEquals(Preview.class.getName(), edit.getComponent().getClassName());
        assertEquals("sample.lwp", edit.getStringExtra("lwp"));
        click(settings, "preview");
        // Preview is started with edit set to 0.
        assertEquals("0", shadowOf(settings).getNextStartedActivity().getStringExtra("edit"));
        click(settings, "main");
        assertEquals(Main.class.getName(), started(settings));
        click(settings, "photo_settings");
        assertEquals(SetPhoto.class.getName(), started(settings));
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }

    /**
     * Depth-first search of the view tree for the first ColorPickerView, or null. The loop test
     * stops at once on a view that is not a group.
     */
    private static ColorPickerView picker(View view) {
        if (view instanceof ColorPickerView) {
            return (ColorPickerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ColorPickerView found = picker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void multiSelectOpensWithNoValueAndForgetsACancelledChoice() {
        SetPhoto screen = Robolectric.buildActivity(SetPhoto.class).setup().get();
        // Built from attributes, so the entries and values come from the order arrays as they
        // would from XML.
        ListPreferenceMultiSelect multi = new ListPreferenceMultiSelect(screen, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.entries, "@array/order_names")
                .addAttribute(android.R.attr.entryValues, "@array/order_values").build());
        multi.setKey("multi");
        screen.getPreferenceScreen().addPreference(multi);
        click(screen, "multi");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Ticks item 1 and then cancels; that tick must not carry over into the next opening.
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.cancel();
        click(screen, "multi");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // In the second opening only item 0 is ticked before OK is pressed, so the stored value is
        // 0 alone.
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(10);
        assertEquals("0", multi.getValue());
    }

    @Test
    public void photoColourPickedInTheDialogFramesThePhotos() {
        SetPhoto setPhoto = Robolectric.buildActivity(SetPhoto.class).setup().get();
        click(setPhoto, "photo_frame_color");
        ColorDialog dialog = (ColorDialog) ShadowDialog.getLatestDialog();
        TestSupport.idle(10);
        ColorPickerView view = picker(dialog.getWindow().getDecorView());
        // The picker has no size until it is laid out, and 480 x 200 fixes how touch positions map
        // to colours.
        view.layout(0, 0, 480, 200);
        // Lifting at (60, 5) picks hue 30 at full saturation and value, stores it as the frame
        // colour and closes the dialog.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 60, 5, 0));
        assertEquals(Color.HSVToColor(new float[] {30, 1, 1}), AppState.getFrameColor());
        assertTrue(!dialog.isShowing());
        click(setPhoto, "photo_source");
        assertEquals(SetSource.class.getName(), started(setPhoto));
    }

    @Test
    public void selectFolderListsImageFoldersKeepsChecksRescansAndCancels() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // A holds one red photo and an empty second.jpg, A/B holds one blue photo, and C holds no
        // files.
        File a = TestSupport.photoFolder(new File(storage, "A"), Color.RED);
        TestSupport.photoFolder(new File(a, "B"), Color.BLUE);
        new File(a, "second.jpg").createNewFile();
        new File(storage, "C").mkdirs();
        SetSource source = Robolectric.buildActivity(SetSource.class).setup().get();
        click(source, "photo_folders");
        Intent pick = shadowOf(source).getNextStartedActivity();
        assertEquals(SelectFolder.class.getName(), pick.getComponent().getClassName());

        SelectFolder select = Robolectric.buildActivity(SelectFolder.class, pick).setup().get();
        TestSupport.await(() -> select.adapter.getCount() > 0);
        // C has no images, so only A and B are listed. A comes first with a count of 2: its photo
        // plus the empty second.jpg.
        assertEquals(2, select.adapter.getCount());
        // The names are white and yellow: the screen behind them is dark.
        TypedValue background = new TypedValue();
        select.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        assertTrue(Color.red(background.data) + Color.green(background.data) + Color.blue(background.data) < 150);
        FolderItem first = (FolderItem) select.adapter.getItem(0);
        assertEquals(a.getPath(), first.getPath());
        assertEquals(2, first.getCount());
        assertEquals(1, ((FolderItem) select.adapter.getItem(1)).getCount());
        assertNotNull(((FolderItem) select.adapter.getItem(1)).getThumbnail());
        // Choosing a folder writes its path to AppState.selectedFolders.
        shadowOf(select.getListView()).performItemClick(0);
        assertEquals(a.getPath(), AppState.selectedFolders);

        TestSupport.photoFolder(new File(storage, "D"), Color.GREEN);
        // Rescan picks up the new folder D, and A keeps its selected mark.
        select.findViewById(R.id.button_rescan).performClick();
        TestSupport.await(() -> select.adapter.getCount() >= 3);
        assertEquals(3, select.adapter.getCount());
        assertTrue(((FolderItem) select.adapter.getItem(0)).isSelected());

        select.findViewById(R.id.button_refresh).performClick();
        // Cancelling the progress dialog that refresh shows finishes the chooser.
        shadowOf(select.progressDialog).getOnCancelListener().onCancel(select.progressDialog);
        TestSupport.await(select::isFinishing);
        assertTrue(select.isFinishing());
    }
}
