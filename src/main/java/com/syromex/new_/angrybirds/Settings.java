/*
 * Preference screen for the wallpaper. It reads AppState from the running LiveService, removes the
 * entries that do not apply (sound, photo, template, rate, frame rate and step), and writes each
 * changed preference straight into static AppState fields. If no state was found by the time the
 * screen resumes, SettingsInitTask loads it on a background thread and later posts loadRunner to
 * fill the screen. The screen also starts ad and analytics SDKs, shows an ad on opening and on
 * back, and counts its launches in a private preferences file.
 */
package com.syromex.new_.angrybirds;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.Properties;

@SuppressWarnings("deprecation")
public class Settings extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * This holds the background init thread. Once it is set, onPostResume does not start another
     * one for this activity.
     */
    private Thread thread=null;    
    AppState appState = null;
    boolean hasSound = false;
    /**
     * setupPreferences only compares this with zero.
     */
    int photoCount = 0;
    Properties templates = null;
    int templateCount = 0;
    String proLink = "PRO_LINK";
    /** Posted by SettingsInitTask once the state is known: fills the screen. */
    Runnable loadRunner = new SettingsLoadTaskRunner(this);
    // Set by SettingsInitTask from the state it loaded.
    boolean hasPhotos = false;
    int photoNumber = 0;
    int frameColor;
    int frameStyle;

    /**
     * Fills the screen from the state that SettingsInitTask loaded, unless this screen has closed
     * meanwhile.
     */
    final void loadSettings() {
        if (appState == null || isFinishing()) {
            return;
        }
        hasSound = appState.getSoundCount() > 0;
        // hasPhotos becomes 1 or 0 because setupPreferences only checks photoCount > 0.
        photoCount = hasPhotos ? 1 : 0;
        setupPreferences();
    }

    /** Offers this wallpaper's store page to other apps. */
    static void share(Settings settings) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, settings.getString(R.string.share_text)
                + " https://play.google.com/store/apps/details?id=" + settings.getPackageName());
        settings.startActivity(Intent.createChooser(intent, settings.getString(R.string.app_name)));
    }
	
    final void setupPreferences(){
    	// The category is fetched before the branch because the else branch removes it as a whole.
    	PreferenceCategory sound=(PreferenceCategory)findPreference("sound_main");
        if( hasSound ){
        	CheckBoxPreference c=(CheckBoxPreference)findPreference("sound_touch");
        	// Bit value 1 of soundFlags is the touch sound and 4 is the shake sound, the same bits
        	// that onSharedPreferenceChanged sets and clears.
        	c.setChecked((AppState.soundFlags&1)!=0);
        	c=(CheckBoxPreference)findPreference("sound_shake");
        	c.setChecked((AppState.soundFlags&4)!=0);
        	// The shake option stays only when the shortcut_enable resource string is "1".
        	if( !"1".equals(getString(R.string.shortcut_enable)) ){
        		PreferenceCategory tempCat=(PreferenceCategory)findPreference("sound_main");
        		tempCat.removePreference(findPreference("sound_shake"));
        	}
        } else {
        	// With no sounds, the whole sound category is removed from the root screen.
        	PreferenceScreen settings=(PreferenceScreen)findPreference("lwp_settings");
        	settings.removePreference(sound);
        }
        Preference prefPhoto=findPreference("photo_settings");
        // The photo entry gets a click handler only when there are photos; otherwise it is
        // removed.
        if( photoCount>0 )
        	prefPhoto.setOnPreferenceClickListener(new SettingsSetPhotoClickListener(this));
        else{
        	PreferenceCategory visPrefs=(PreferenceCategory)findPreference("visiualsetting");
        	visPrefs.removePreference(prefPhoto);
        }
        Preference moreApp=findPreference("moreapp");
        moreApp.setTitle(R.string.fullversion);
        moreApp.setSummary(R.string.fullversion_prompt);
        moreApp.setOnPreferenceClickListener(new Analytics(this));
        // The frame rate and step entries stay only when the external_enable resource string is
        // "1".
        if( !"1".equals(getString(R.string.external_enable)) ){
	        PreferenceCategory extra=(PreferenceCategory)findPreference("extra");
	        extra.removePreference(findPreference("fps"));
	        extra.removePreference(findPreference("step"));
        }
        Preference prefShare=findPreference("share");
        prefShare.setOnPreferenceClickListener(
				new SettingsShareClickListener(this));
    }
    
    /**
     * Returns true when any permission the app requests contains the given text as a substring, so
     * "CAMERA" matches "android.permission.CAMERA". Any exception gives false, including the null
     * array the app gets when it requests no permissions.
     */
    public static boolean hasPermission(Context context, String permission){
    	boolean result=false;
    	try{
    		PackageManager pm=context.getPackageManager();
	    	PackageInfo pi=pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
	    	String[] permissionList=pi.requestedPermissions;
	    	for( String s : permissionList ){
	    		if( s.indexOf(permission)>=0 ){
	    			result=true;
	    			break;
	    		}
	    	}
    	} catch( Exception e ){}
    	return result;
    }
    
	private int runtimes = 0;
	private StartAppAd startAppAd = new StartAppAd(this);

	/**
	 * Starts both ad SDKs and sets the analytics key and channel from AdKeys. onCreate calls this
	 * first, before any ad can be shown.
	 */
	private void initSdks() {
	    StartAppSDK.init(this, AdKeys.startAppDevId, AdKeys.startAppAppId, true);
		MobileCore.init(this, AdKeys.mobileCoreKey, MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.STICKEEZ, MobileCore.AD_UNITS.INTERSTITIAL);
		
		AnalyticsConfig.setAppkey(AdKeys.analyticsAppKey);
		AnalyticsConfig.setChannel(AdKeys.analyticsChannel);

		StartAppAd.showSlider(this);
		MobileCore.setStickeezPosition(MobileCore.EStickeezPosition.MIDDLE_LEFT);
	}
	
	private void reportAdClicked() {
		MobclickAgent.onEvent(this, "xBack", "stcli");
	}
	
	private void reportAdDisplayed() {
		MobclickAgent.onEvent(this, "xBack", "stdis");
	}
	
	private void showExitInterstitial() {
	    	MobclickAgent.onEvent(this, "xBack", "mo");
	    	MobileCore.showInterstitial(this, new CallbackResponse() {
				@Override
				public void onConfirmation(CallbackResponse.TYPE arg0) {
					finish();
				}
			});
	    }
	
	/**
	 * Returns the launch count from before this launch and stores that count plus one. Counting
	 * stops at 200, so the result never exceeds 200. Example: a stored 49 returns 49 and stores
	 * 50.
	 */
	private int runtimes() {
		SharedPreferences sp = getSharedPreferences("settings", MODE_PRIVATE);
		int times = sp.getInt("runtime", 0);
		if(times < 200) {
			sp.edit().putInt("runtime", times + 1).commit();
		}
		return times;
	}

	/**
	 * Loads an ad and shows it as soon as it arrives, and reports its display and click to
	 * analytics. A failed load is ignored.
	 */
	private void showStartAppAd() {
		if (startAppAd != null) {
			startAppAd.loadAd(new AdEventListener() {

				@Override
				public void onReceiveAd(Ad arg0) {
					startAppAd.showAd(new AdDisplayListener() {

						@Override
						public void adHidden(Ad arg0) {
						}

						@Override
						public void adDisplayed(Ad sd) {
							reportAdDisplayed();
						}

						@Override
						public void adClicked(Ad arg0) {
							reportAdClicked();
						}
					});
				}

				@Override
				public void onFailedToReceiveAd(Ad arg0) {
				}
			});
		}
	}
	
	private void showInterstitial() {
		double random = Math.random();
		// (int)(random * 3) is 0, 1 or 2 with equal chance, so about one opening in three takes
		// this branch. The rest show the other SDK's sticky ad if it is ready, or else its
		// interstitial.
		if (((int) (random * 3)) == 1) {
			showStartAppAd();
		} else {
			MobclickAgent.onEvent(this, "xBack", "mos");
	    	if(MobileCore.isStickeeReady()) {
	    		MobileCore.showStickee(this);
	    	} else {
	    		MobileCore.showInterstitial(this, null);
	    	}
		}
	}

	private void exitWithAd() {
		double random = Math.random();
		// Half the time the activity finishes at once and an ad loads afterwards. Otherwise the
		// interstitial decides, and the activity finishes only when its callback confirms.
		if (((int) (random * 2)) == 0) {
			finish();
			showStartAppAd();
		} else {
			showExitInterstitial();
		}
	}

	@Override
	public void onBackPressed() {
		exitWithAd();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState)
    
    {
        super.onCreate(savedInstanceState);
        initSdks();
        // AppState.init runs before any of its state is read below.
        AppState.init(this);
        setTitle(getString(R.string.menu_settings));        
        LiveService service = LiveService.getInstance();        
        // Without a running service or its state, appState stays null and setupPreferences waits
        // for the background load that onPostResume starts.
        if( service!=null ){
        	appState = service.getState();
        	if( appState!=null ){
		        hasSound = appState.getSoundCount()>0;
		        photoCount = appState.getPhotoCount();
		        templates = AppState.getTemplates();
		        templateCount = AppState.getTemplateCount();
        	}
        }
        PreferenceManager preferenceManager = getPreferenceManager();
        // The file name must be set before addPreferencesFromResource so that the entries are
        // stored in the file whose changes this activity listens to.
        preferenceManager.setSharedPreferencesName("lwp_settings");
        addPreferencesFromResource(R.xml.activity_main_prefs);
        setContentView(R.layout.activity_settings_main);
        findPreference("edit").setOnPreferenceClickListener(new SettingsEditPreferenceClickListener(this));
        findPreference("preview").setOnPreferenceClickListener(new SettingsPreviewClickListener(this));
        findPreference("main").setOnPreferenceClickListener(new SettingsOpenMainClickListener(this));
        preferenceManager.getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
		ListPreference templatePref = (ListPreference) findPreference("template");
		// The template list appears only with more than one template. Entry values are the
		// indices, and the names come from each index's ".name" property. Example: templateCount 3
		// gives the values "0", "1" and "2".
		if (templates != null && templateCount > 1) {
			CharSequence entries[] = new CharSequence[templateCount];
			CharSequence values[] = new CharSequence[templateCount];
			for (int i = 0; i < templateCount; i ++) {
				values[i] = String.valueOf(i);
				entries[i] = templates.getProperty(String.valueOf(i) + ".name");
			}
			templatePref.setEntries(entries);
			templatePref.setEntryValues(values);
		} else {
			PreferenceCategory c = (PreferenceCategory) findPreference("visiualsetting");
			c.removePreference(templatePref);
		}
        if( appState!=null )
        	setupPreferences();
        runtimes = runtimes();
        // The rate entry is hidden for the first 50 launches counted by runtimes().
        if(runtimes < 50) {
        	PreferenceCategory post = (PreferenceCategory) findPreference("extra");
	    	post.removePreference(findPreference("rate"));
        }
		showInterstitial();
    }
    
    
    
    @Override
    protected void onDestroy()
    
    {
        PreferenceManager preferenceManager = getPreferenceManager();
        // This matches the registration in onCreate, so preference changes stop reaching a
        // destroyed activity.
        preferenceManager.getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        startAppAd.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onPostResume()
    {
        super.onPostResume();
    	// When Main exists and has set finishOnResume, this screen closes as soon as it returns.
    	if( Main.getInstance()!=null && Main.finishOnResume )
    		finish();
    	else if( thread==null && appState==null ){
			thread=new Thread( null, new SettingsInitTask(this), "MagnetBackgroud" );
			thread.start();			
    	}
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();    
        startAppAd.onResume();
        MobileCore.refreshOffers();
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key){
    	// Each key updates a static AppState field, and a value that fails to parse leaves the old
    	// one in place.
    	if( key.equalsIgnoreCase("fps") )
			try {
				// The current value serves as the default, so a missing key keeps it.
				AppState.frameRate = Integer.parseInt(prefs.getString(key,String.valueOf(AppState.frameRate)));
			} catch (Exception e) {
			}
		else if( key.equalsIgnoreCase("step") ){
			try {
				AppState.step = Integer.parseInt(prefs.getString(key,String.valueOf(AppState.step)));
			} catch (Exception e) {
			}
		} else if( key.equalsIgnoreCase("sound_touch") ){
			// Among the low eight bits, 0xFE clears only the touch bit and 0xFB below clears only
			// the shake bit.
			try {
				if( prefs.getBoolean(key, true) )
					AppState.soundFlags |= 1;
				else
					AppState.soundFlags &= 0xFE;
			} catch (Exception e) {
			}
		} else if( key.equalsIgnoreCase("sound_shake") ){
			try {
				if( prefs.getBoolean(key, false) )
					AppState.soundFlags |= 4;
				else
					AppState.soundFlags &= 0xFB;
			} catch (Exception e) {
			}
		} else if( key.equalsIgnoreCase("shortcut_mode") ){
			try {
				AppState.shortcutMode = Integer.parseInt(prefs.getString(key,String.valueOf(AppState.shortcutMode)));
			} catch (Exception e) {
			}
		} else if( key.equals("quick_settings") ){
			try {
				AppState.showSettingsIcon = prefs.getBoolean("quick_settings", true);
			} catch (Exception e) {
			}
		} else if( key.equalsIgnoreCase("template") ){
			String s = prefs.getString(key, "");
			// An empty value leaves the default template unchanged, but the broadcast below is
			// still sent.
			if( s.length()>0 )
				AppState.templateProperties.setProperty("default", s);
	        Intent returnIntent = new Intent();
			returnIntent.setAction("com.syromex.new.angrybirds.Receiver");
			sendBroadcast(returnIntent);
		}
    }
}
