/*
 * Hosts the full-screen wallpaper editor: it builds the control panels, seek bars and buttons over
 * a PreviewSurface, and shares one AppState engine that the listener classes and the surface reach
 * through its getters. onCreate refreshes any running LiveService, creates the engine in editing
 * mode, loads stored settings and the editor's virtualscreen/showtips file, wires every listener,
 * then requests an ad. syncSeekBars pulls the engine's current values back into the bars, so it
 * has to run after engine state changes, such as a new selection. The options menu and dialogs
 * save, describe, delete or explain the wallpaper, and the tips dialog writes the editor settings
 * file back when it is dismissed.
 */
package com.syromex.new_.angrybirds;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Properties;

public class Preview extends Activity {
	/**
	 * Half-range of the speed bar. The bar runs from 0 to 2*maxSpeed, with speed 0 at the
	 * middle.
	 */
	static int maxSpeed = 50;
	/**
	 * Created on the thread that constructs the activity and handed to PreviewSurface through
	 * getHandler; the surface's redraw chain is posted on it.
	 */
	private final Handler handler = new Handler();
	PreviewSurface surface;
	/**
	 * Owned by this activity: released in onDestroy, and also by PreviewSurface when its surface
	 * is destroyed or rendering is restarted.
	 */
	AppState engine;
	/**
	 * Name of the wallpaper to load, from the launching intent's "lwp" extra; stays null when the
	 * intent carries no extras.
	 */
	private String lwpName;
	/**
	 * From the "edit" extra; null or "1" marks a new wallpaper (see isNewWallpaper), which puts
	 * the surface into its editing touch mode.
	 */
	private String editName;
	private View menuPanel;
	private View effectPanel;
	private View animPanel;
	private View bgPanel;
	private View textPanel;
	View shapePanel;
	private View colorSubPanel;
	private View colorPanel;
	private View sizePanel;
	private View toolsPanel;
	private Button resetButton;
	private SeekBar scaleSeekBar;
	private SeekBar opacitySeekBar;
	private SeekBar yawSeekBar;
	SeekBar xOffsetSeekBar;
	SeekBar speedSeekBar;
	SeekBar yOffsetSeekBar;
	SeekBar depthSeekBar;
	private SeekBar redSeekBar;
	private SeekBar greenSeekBar;
	private SeekBar blueSeekBar;
	SeekBar alphaSeekBar;
	private ImageButton prevButton;
	private ImageButton nextButton;
	private ImageButton rotateButton;
	private ImageButton flipButton;
	private TextView hintText;
	/**
	 * Number of horizontal screens the preview can step across; read from editscreen.ini in
	 * onCreate and written back when the tips dialog closes. It is static, so the value outlives
	 * this activity instance.
	 */
	private static int virtualScreens = 5;
	/**
	 * Whether the tips dialog opens after a new wallpaper loads; stored in editscreen.ini as "1"
	 * or "0".
	 */
	public boolean showTips = true;
	CheckBox tipsCheckBox;
	private Button saveButton;
	private Button deleteButton;
	private Button shareButton;
	ImageButton tabButtonA;
	ImageButton tabButtonB;
	ImageButton tabButtonC;
	ImageButton tabButtonD;
	private ImageButton toolButtonA;
	private ImageButton toolButtonB;
	private ImageButton toolButtonC;
	private ImageButton toolButtonD;
	private ImageButton toolButtonE;
	private ImageButton toolButtonF;
	private ImageButton toolButtonG;
	private ImageButton toolButtonH;
	private ImageButton toolButtonI;
	private ImageButton toolButtonJ;
	private ImageButton toolButtonK;
	private ImageButton toolButtonL;
	private ImageButton toolButtonM;
	private ImageButton toolButtonN;
	private ImageButton toolButtonO;
	private ImageButton toolButtonP;
	private ImageButton toolButtonQ;
	private ImageButton toolButtonR;
	private ImageButton toolButtonS;
	private ImageButton toolButtonT;
	private TextView infoText;
	private SeekBar infoSeekBar;
	View panelZ;
	View panelY;
	View panelX;
	View panelW;
	private View panelV;
	List tipList = null;
	private int selectedIndex = -1;
	/**
	 * Height at the bottom of the surface where PreviewSurface leaves touches unconsumed while a
	 * layer is selected.
	 */
	int bottomInset;
	Runnable surfaceRunnable;
	private ProgressDialog progressDialog = null;
	boolean adShown = false;
	private StartAppAd startAppAd = new StartAppAd(this);
	
	/**
	 * Runs first in onCreate, ahead of the layout and of the ad request made by showInterstitial;
	 * keys and channel come from AdKeys.
	 */
	private void initSdks()
	{
		StartAppSDK.init(this, AdKeys.startAppDevId, AdKeys.startAppAppId, true);
		MobileCore.init(this, AdKeys.mobileCoreKey, MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.STICKEEZ);
		AnalyticsConfig.setAppkey(AdKeys.analyticsAppKey);
		AnalyticsConfig.setChannel(AdKeys.analyticsChannel);
		MobileCore.setStickeezPosition(MobileCore.EStickeezPosition.TOP_RIGHT);
	}
	
	/**
	 * Analytics events under "xBack": "stdis" when a StartApp ad is displayed, "stcli" below when
	 * one is clicked.
	 */
	private void reportAdDisplayed()
	{
		MobclickAgent.onEvent(this, "xBack", "stdis");  
	}
	
	private void reportAdClicked()
	{
		MobclickAgent.onEvent(this, "xBack", "stcli");  
	}

	public static int getVirtualScreens() {
		return virtualScreens;
	}

	/**
	 * Hides all five tool panels, then shows the given one, so at most one of them is visible
	 * afterwards; a view outside these five leaves all five hidden.
	 */
	public final void showPanel(View panel) {
		panelV.setVisibility(View.GONE);
		panelW.setVisibility(View.GONE);
		panelX.setVisibility(View.GONE);
		panelY.setVisibility(View.GONE);
		panelZ.setVisibility(View.GONE);
		panel.setVisibility(View.VISIBLE);
	}

	/**
	 * Clears the background of seven tool buttons (A, C, E, G, L, N, P) and marks the given one
	 * with translucent grey (alpha 0xc0); null only clears them.
	 */
	public final void highlightButton(ImageButton btn) {
		toolButtonA.setBackgroundColor(Color.TRANSPARENT);
		toolButtonC.setBackgroundColor(Color.TRANSPARENT);
		toolButtonE.setBackgroundColor(Color.TRANSPARENT);
		toolButtonG.setBackgroundColor(Color.TRANSPARENT);
		toolButtonL.setBackgroundColor(Color.TRANSPARENT);
		toolButtonN.setBackgroundColor(Color.TRANSPARENT);
		toolButtonP.setBackgroundColor(Color.TRANSPARENT);
		if (btn != null)
			btn.setBackgroundColor(0xc0808080);
	}

	public final void setMenuVisible(boolean show) {
		if (show) {
			menuPanel.setVisibility(View.VISIBLE);
		} else {
			menuPanel.setVisibility(View.GONE);
		}
	}

	public final AppState getEngine() {
		return engine;
	}

	public final String getLwpName() {
		return lwpName;
	}

	public final Handler getHandler() {
		return handler;
	}

	/**
	 * Copies the engine's values into the bars, converting each to its bar's range. setProgress
	 * calls a bar's change listener with fromUser false whenever the value actually changes.
	 */
	public final void syncSeekBars() {
		float scale = 0;
		int speed = 0;
		int opacity = 0;
		int yaw = 0;
		int xOffset = 0;
		int color = 0;
		int yOffset = 0;
		int depth = 0;
		scale = engine.getScale();
		opacity = engine.getAlpha();
		yOffset = engine.getYOffset();
		depth = engine.getDepth();
		// Scale, opacity, yOffset and depth are captured before resetPreview. The other values
		// are read after it.
		engine.resetPreview();
		speed = engine.getSpeed();
		yaw = engine.getYaw();
		xOffset = engine.getXOffset();
		color = engine.getColor();
		// Scale 1.0 sits at mid-bar 50, one step per 0.02: scale 1.5 gives 0.5/0.02 + 50 = 75, so
		// the 0..100 bar spans scales 0.0 to 2.0.
		scaleSeekBar.setProgress((int) ((scale - 1.0f) / 0.02f + 50.0f));
		opacitySeekBar.setProgress(opacity);
		xOffsetSeekBar.setProgress(xOffset);
		// Yaw -180..180 maps onto 0..360. Speed, yOffset and depth are shifted the same way so
		// their zero sits at mid-bar.
		yawSeekBar.setProgress(yaw + 180);
		speedSeekBar.setProgress(maxSpeed + speed);
		yOffsetSeekBar.setProgress(yOffset + 50);
		depthSeekBar.setProgress(depth + 50);
		// Color is packed ARGB; each channel is masked and shifted down to 0..255, e.g. 0x80FF4020
		// gives red 255, green 64, blue 32.
		redSeekBar.setProgress(((color & 0x00FF0000) >> 16));
		greenSeekBar.setProgress(((color & 0x0000FF00) >> 8));
		blueSeekBar.setProgress(((color & 0x000000FF) >> 0));
		// The shift is arithmetic on a signed int, so an alpha of 0x80 or more comes out negative;
		// adding 256 restores it, e.g. 0x80 gives -128 + 256 = 128.
		int a = ((color & 0xFF000000) >> 24);
		if (a < 0) a += 256;
		alphaSeekBar.setProgress(a);
	}

	/**
	 * Height the open menu covers at the top; PreviewSurface leaves edit touches at or above it
	 * unconsumed while a layer is selected. It is 0 while the menu is hidden.
	 */
	public final int getPanelHeight() {
		return (menuPanel.getVisibility() == View.VISIBLE ? menuPanel
				.getHeight() : 0);
	}

	public final int getBottomInset() {
		return bottomInset;
	}

	public final boolean isMenuVisible() {
		return (menuPanel.getVisibility() == View.VISIBLE);
	}


	/**
	 * True without an "edit" extra or with "1". PreviewSurface then uses editing gestures and
	 * opens the menu after loading; otherwise it only pans and taps and closes the editor.
	 */
	public final boolean isNewWallpaper() {
		return (editName == null || "1".equals(editName));
	}


	/**
	 * Hides the menu, leaves editing mode and drops any selection; PreviewSurface calls it after
	 * loading an existing wallpaper.
	 */
	public final void closeEditor() {
		setMenuVisible(false);
		engine.setEditing(false);
		engine.deselect();
	}


	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		initSdks();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A running wallpaper service, if there is one, refreshes its engine before this editor
		// sets up its own.
		LiveService serviceInstance = LiveService.getInstance();
		if (serviceInstance != null) {
			serviceInstance.refreshEngine();
		}
		// The engine must exist before setContentView, because PreviewSurface's constructor reads
		// it through getEngine while the layout is inflated.
		if (this.engine == null) {
			this.engine = new AppState(this);
		}
		this.engine.setEditing(true);
		this.engine.setVisible(false);
		// Stored settings go into AppState's static state before the layout, and with it the
		// surface, is created.
		SharedPreferences prefs = getSharedPreferences("lwp_settings", MODE_PRIVATE);
		AppState.loadSettings(prefs);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			lwpName = extras.getString("lwp");
			editName = extras.getString("edit");
		}
		
		setContentView(R.layout.previewscreen);
		surface = ((PreviewSurface) findViewById(R.id.surface_p_editscreen));
		menuPanel = findViewById(R.id.menu_w);
				effectPanel = findViewById(R.id.panel_top_effect);
		animPanel = findViewById(R.id.panel_top_motion);
		colorSubPanel = findViewById(R.id.panel_top_color);
			 shapePanel = findViewById(R.id.panel_top_shape);
		textPanel = findViewById(R.id.panel_top_text);
					 bgPanel =  findViewById(R.id.panel_top_paperkind);
		toolButtonQ = (ImageButton) findViewById(R.id.button_tool_q);
		toolButtonR = (ImageButton) findViewById(R.id.button_tool_r);
		hintText = (TextView) findViewById(R.id.text_hint);
		toolButtonQ.setOnClickListener(new PreviewClickListener(this));
		toolButtonR.setOnClickListener(new PreviewRefreshClickListener(this));
		// Hidden when AppState's screen size equals its base size; surfaceChanged has not run yet
		// for this layout, so these static values are whatever was left from before.
		if (AppState.screenWidth == AppState.baseWidth
				&& AppState.screenHeight == AppState.baseHeight) {
			toolButtonQ.setVisibility(View.GONE);
			toolButtonR.setVisibility(View.GONE);
			hintText.setVisibility(View.GONE);
		}
		this.resetButton = ((Button) findViewById(R.id.button_reset_menu));
		this.resetButton.setOnClickListener(new ResetClickListener(this));
		scaleSeekBar = ((SeekBar) findViewById(R.id.seekbar_scale_menu));
		opacitySeekBar = ((SeekBar) findViewById(R.id.seekbar_angle_menu));
		yawSeekBar = ((SeekBar) findViewById(R.id.seekbar_orientation_menu));
		xOffsetSeekBar = ((SeekBar) findViewById(R.id.seekbar_index_menu));
		speedSeekBar = ((SeekBar) findViewById(R.id.seekbar_animspeed_menu));
		yOffsetSeekBar = ((SeekBar) findViewById(R.id.seekbar_height_menu));
		depthSeekBar = ((SeekBar) findViewById(R.id.seekbar_opacity_menu));
		redSeekBar = ((SeekBar) findViewById(R.id.seekbar_red));
		greenSeekBar = ((SeekBar) findViewById(R.id.seekbar_green));
		blueSeekBar = ((SeekBar) findViewById(R.id.seekbar_blue));
		alphaSeekBar = ((SeekBar) findViewById(R.id.seekbar_alpha));
		prevButton = ((ImageButton) findViewById(R.id.button_prev_layer));
		nextButton = ((ImageButton) findViewById(R.id.button_next_layer));
		rotateButton = ((ImageButton) findViewById(R.id.button_yaw_orientation_menu));
		flipButton = ((ImageButton) findViewById(R.id.button_turn_yaw_menu));
		// Each bar gets its range and starting value before its listener is attached, so these
		// initial setProgress calls reach no listener.
		alphaSeekBar.setMax(255);
		alphaSeekBar.setProgress(0);
		alphaSeekBar.setOnSeekBarChangeListener(new AlphaSeekListener(this));
		redSeekBar.setMax(255);
		redSeekBar.setProgress(0);
		redSeekBar.setOnSeekBarChangeListener(new RedSeekListener(this));
		greenSeekBar.setMax(255);
		greenSeekBar.setProgress(0);
		greenSeekBar.setOnSeekBarChangeListener(new GreenSeekListener(this));
		blueSeekBar.setMax(255);
		blueSeekBar.setProgress(0);
		blueSeekBar.setOnSeekBarChangeListener(new BlueSeekListener(this));
		// 50 is scale 1.0 in syncSeekBars' mapping.
		scaleSeekBar.setMax(100);
		scaleSeekBar.setProgress(50);
		scaleSeekBar.setOnSeekBarChangeListener(new ScaleSeekListener(this));
		opacitySeekBar.setMax(255);
		opacitySeekBar.setProgress(0xFF);
		opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));
		// Each centred bar starts at its zero: yaw 180 of 360, speed maxSpeed of 2*maxSpeed, and
		// the two 0..100 offset bars at 50.
		yawSeekBar.setMax(360);
		yawSeekBar.setProgress(180);
		yawSeekBar.setOnSeekBarChangeListener(new RotationSeekListener(this));
		xOffsetSeekBar.setMax(0xFF);
		xOffsetSeekBar.setProgress(0);
		xOffsetSeekBar.setOnSeekBarChangeListener(new XOffsetSeekListener(this));
		speedSeekBar.setMax(maxSpeed * 2);
		speedSeekBar.setProgress(maxSpeed);
		speedSeekBar.setOnSeekBarChangeListener(new SpeedSeekListener(this));
		yOffsetSeekBar.setMax(100);
		yOffsetSeekBar.setProgress(50);
		yOffsetSeekBar.setOnSeekBarChangeListener(new YOffsetSeekListener(this));
		depthSeekBar.setMax(100);
		depthSeekBar.setProgress(50);
		depthSeekBar.setOnSeekBarChangeListener(new ZOffsetSeekListener(this));
		prevButton.setOnClickListener(new PrevButtonListener(this));
		nextButton.setOnClickListener(new NextButtonListener(this));
		rotateButton.setOnClickListener(new RotateButtonListener(this));
		flipButton.setOnClickListener(new FlipButtonListener(this));
		
		TextView setWallpaper = (TextView)findViewById(R.id.text_set_live_wallpaper);
		setWallpaper.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setLiveWallpaper();
			}
		});
		
		// Editor settings are optional; missing or malformed values keep the defaults
		try {
			// The tips dialog writes this file as key=value lines. virtualScreens is assigned
			// before showtips is read, so a good count is kept even when showtips is missing; a
			// non-numeric count throws first and changes neither field.
			FileInputStream inputStream = openFileInput("editscreen.ini");
			Properties props = Utils.loadProperties(inputStream);
			virtualScreens = Integer.parseInt(props
					.getProperty("virtualscreen"));
			showTips = props.getProperty("showtips").equals("1");
		} catch (Exception err) {
		}
		
		// An ad is requested on every creation of the activity.
		showInterstitial();
	}

	public void onDestroy() {
		super.onDestroy();
		if (this.engine != null) {
			this.engine.release();
		}
	}

	public boolean onKeyDown(int key, KeyEvent event) {
		return super.onKeyDown(key, event);
	}

	/**
	 * Ids match onCreateOptionsMenu: 0 (save) opens dialog 3, 1 (about) dialog 1, 3 (tips) dialog
	 * 0, 2 deletes the wallpaper file under AppState.dataDir and releases the engine, 4 (cancel)
	 * does nothing.
	 */
	public boolean onOptionsItemSelected(MenuItem menu) {
		boolean retvalue = true;
		// Built for every item but used only by the delete item.
		File f = new File(AppState.dataDir + "/" + lwpName);

		switch (menu.getItemId()) {
		case 0:
			showDialog(3);
			break;
		case 1:
			showDialog(1);
			break;
		case 2:
			f.delete();
			this.engine.release();
			break;
		case 3:
			showDialog(0);
			break;
		case 4:
			break;
		default:
			retvalue = super.onOptionsItemSelected(menu);
			break;
		}

		return retvalue;
	}

	/**
	 * Ad and analytics sessions follow the activity lifecycle; each onPause here pairs with the
	 * onResume below.
	 */
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
		MobileCore.refreshOffers();
		MobclickAgent.onResume(this);
	}


	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Loads a StartApp ad and shows it once received; display and click are logged, and a failed
	 * load shows nothing.
	 */
	private void showStartAppAd() {
		if (startAppAd != null) {
			startAppAd.loadAd(new AdEventListener() {
				@Override
				public void onReceiveAd(Ad ad) {
					Preview.this.startAppAd.showAd(new AdDisplayListener() {
						
						@Override
						public void adHidden(Ad ad) {
						}
						
						@Override
						public void adDisplayed(Ad ad) {
							reportAdDisplayed();
						}
						
						@Override
						public void adClicked(Ad ad) {
							reportAdClicked();
						}
					});
				}
				
				@Override
				public void onFailedToReceiveAd(Ad ad) {
				}
			});
		}
	}
	
	// Picks the MobileCore stickee or a StartApp ad at random
	private void showInterstitial() {
		// Math.random is in [0,1), so (int)(r*2) is 0 or 1 with equal odds: r = 0.3 gives 0, r =
		// 0.7 gives 1. Only 0 tries the stickee and falls back to StartApp when it is not ready,
		// so StartApp runs at least half the time.
		double r = Math.random();
		int ir = (int)(r * 2);
		if (ir == 0) {
			if (MobileCore.isStickeeReady()) {
				MobclickAgent.onEvent(Preview.this, "xBack", "mos");
				MobileCore.showStickee(Preview.this);
			} else {
				showStartAppAd();
			}
		} else {
			showStartAppAd();
		}
	}
	
	private void setLiveWallpaper() {
		finish();
		startActivityForResult(liveWallpaperIntent(this), 0);
	}

	/** The system's live wallpaper chooser, with LiveService preselected where it can be. */
	static Intent liveWallpaperIntent(Context context) {
		Intent intent = new Intent();
		
		// API 16 and later can open the system preview for one named component; older versions get
		// only the general chooser, with a toast shown alongside.
		if (Build.VERSION.SDK_INT >= 16) {
			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			String className = LiveService.class.getCanonicalName();
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName("com.syromex.new.angrybirds", className));
		} else {
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			Toast.makeText(context, R.string.set_live_wallpaper_toast_text, Toast.LENGTH_LONG).show();
		}
		return intent;
	}

	/** The menu toggle and refresh buttons: the editing menu is shown or hidden. */
	public final void handleClick() {
		// The bars are resynced on each toggle so the panel shows the engine's current values.
		setMenuVisible(!isMenuVisible());
		syncSeekBars();
	}

	/**
	 * These item ids are the ones onOptionsItemSelected switches on.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, R.string.save);
		menu.add(0, 1, 0, R.string.about);
		menu.add(0, 2, 0, R.string.delete);
		menu.add(0, 3, 0, R.string.tips);
		menu.add(0, 4, 0, android.R.string.cancel);
		return true;
	}

	/** 0: the tips, whose box keeps whether they show again; 1: about; 3: save the edits. */
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case 0:
			// Built with the dialog and preset from showTips; it is kept in a field so the dismiss
			// listener can read it.
			tipsCheckBox = new CheckBox(this);
			tipsCheckBox.setText(R.string.show_tips);
			tipsCheckBox.setChecked(showTips);
			builder.setTitle(R.string.tips).setMessage(R.string.tips_text).setView(tipsCheckBox)
					.setPositiveButton(android.R.string.ok, new PreviewDialogIgnoreListener(this))
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						// Any dismissal, not only OK, stores the box's state and rewrites
						// editscreen.ini with both keys in the format onCreate reads; write errors
						// are silently dropped.
						public void onDismiss(DialogInterface dialog) {
							showTips = tipsCheckBox.isChecked();
							try {
								FileOutputStream out = openFileOutput("editscreen.ini", MODE_PRIVATE);
								out.write(("virtualscreen=" + virtualScreens + "\nshowtips=" + (showTips ? "1" : "0") + "\n").getBytes());
								out.close();
							} catch (Exception err) {
							}
						}
					});
			break;
		case 1:
			builder.setTitle(R.string.about).setMessage(R.string.about_text)
					.setPositiveButton(android.R.string.ok, new PreviewDialogDismissListener(this));
			break;
		case 3:
			builder.setTitle(R.string.save).setMessage(R.string.save_prompt)
					.setPositiveButton(android.R.string.ok, new PreviewDialogConfirmListener(this))
					.setNegativeButton(android.R.string.cancel, new PreviewDialogCancelListener(this));
			break;
		default:
			// Any other id, including 2, yields no dialog.
			return null;
		}
		return builder.create();
	}
	
}
