/*
 * Acts as the app's Application object and the single owner of its settings. onCreate opens one
 * private SharedPreferences file and stores it and a shared editor in static fields, then starts
 * the Audience Network ads SDK. Every static getter reads from that file with a fixed default, and
 * every setter writes one key and commits at once, so onCreate must have run before any of them is
 * called. Custom model names are kept under one key as JSON array text that setModels extends and
 * getModels returns.
 */
package com.quarodor.shoton.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.quarodor.shoton.R;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class PreferenceManager extends Application {

    public static final String TAG = PreferenceManager.class.getSimpleName();
    /**
     * Set only in onCreate, so a getter called before the Application is created throws
     * NullPointerException.
     */
    static SharedPreferences preferences;
    /**
     * One editor shared by every setter. Each setter commits synchronously, so the value is on
     * disk when the call returns.
     */
    static SharedPreferences.Editor prefEditor;
    static int counter;
    static int classicCounter;


    DisplayMetrics displaymetrics;
    static Boolean FULL = false;
    static boolean start = false;
    static boolean completeAnimation = false;
    static int gamemode = 0;


    private static PreferenceManager mInstance;

    @Override
    public void onCreate() {
        super.onCreate();

        // The preference file is named after the package and private to the app.
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        prefEditor = preferences.edit();
        prefEditor.commit();
        mInstance = this;

        // Initializes the ads SDK once per process, before any activity can load an ad; the
        // integration error mode makes SDK setup mistakes crash in debug builds.
        AudienceNetworkAds.initialize(this);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
    }

    public static void setTextSize(int val) {
        prefEditor.putInt("text_size", val).commit();
    }

    public static  int getIndex() {
        return preferences.getInt("index", 1);
    }

    public static  void setIndex(int val) {
        prefEditor.putInt("index", val).commit();
    }

    public static int getTextSize() {
        return preferences.getInt("text_size", 20);
    }


    public static  void setFontPath(String val) {
        prefEditor.putString("font_path", val).commit();
    }

    public static  String getFontPath() {
        return preferences.getString("font_path","Amita Bold.ttf");
    }
    public static  int getIcon() {
        return preferences.getInt("image_icon",R.mipmap.one_plus);
    }
    public static  void setIcon(int icon) {
         prefEditor.putInt("image_icon",icon).commit();
    }
    /**
     * Returns 4 until setPosition has stored a value.
     */
    public static  int getPosition() {
        return preferences.getInt("position",4);
    }
    public static  void setPosition(int p) {
         prefEditor.putInt("position",p).commit();
    }



    public static void setColor(int val) {
        prefEditor.putInt("color", val).commit();
    }

    public static int getColor() {
        return preferences.getInt("color", Color.WHITE);
    }


    public static  void setTextLine1(String val) {
        prefEditor.putString("line1", val).commit();
    }

    public static  String getTextLine1() {
        return preferences.getString("line1", "Model Name");
    }

    public static  String getTextLine2() {
        return preferences.getString("line2", "Your Name");
    }

    public static  void setTextLine2(String line2) {
        prefEditor.putString("line2", line2).commit();
    }


    public static  void setAlpha(int value) {
        prefEditor.putInt("alpha", value).commit();
    }

    public static int getAlpha() {
        // Returns 1000 until setAlpha has stored a value; this class does not limit the range of
        // stored values.
        return preferences.getInt("alpha", 1000);
    }

    public static boolean isWaterMark() {
        return preferences.getBoolean("is_water_mark", true);
    }

    public static void setWaterMark(boolean val) {
        prefEditor.putBoolean("is_water_mark", val).commit();
    }
    public static  String getCustomerId() {

        // An empty string, not null, means no id has been stored.
        return preferences.getString("customer_id","");
    }
    public static  void setCustomerId(String id) {

       prefEditor.putString("customer_id",id).commit();
    }
    public static  String getName() {

        return preferences.getString("name","");
    }
    public static  void setName(String name) {

        prefEditor.putString("name",name).commit();
    }
    /**
     * Parses the stored text and serializes it again. Nothing stored gives "[]", and stored text
     * that is not valid JSON gives an empty string instead of throwing.
     */
    public static  String getModels() {
        try {
            if (preferences.getString("add_model_name", null) != null) {
                JSONArray names = new JSONArray(preferences.getString("add_model_name", ""));
                Debug.e("callNotNull", names.toString());
                return names.toString();
            }

            return new JSONArray().toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Appends one name to the stored array, for example ["A"] plus "B" becomes ["A","B"];
     * duplicates are appended again. If the stored text is invalid, getModels returns an empty
     * string, the JSONArray constructor throws, and nothing is stored.
     */
    public static  void setModels(String name) {
        try {
            if (getModels() != null) {
                JSONArray names = new JSONArray(getModels());
                names.put(name);
                prefEditor.putString("add_model_name", names.toString()).commit();
            }else{
                JSONArray names = new JSONArray();
                names.put(name);
                prefEditor.putString("add_model_name", names.toString()).commit();
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    public static void resetAll(){
        // Removes every key in the file, so each getter falls back to its default afterwards.
        prefEditor.clear().commit();
    }
    /**
     * Returns null until onCreate has run.
     */
    public static synchronized PreferenceManager getInstance() {
        return mInstance;
    }


    /**
     * Sets the given language code as the locale of the context's Resources configuration and
     * applies it with updateConfiguration. The change affects resources loaded through that
     * Resources object afterwards and is not saved to preferences.
     */
    public static void setLocaleSwahil(Context context, String language) {
        Locale locale = new Locale(language);

        Resources resources = context.getResources();

        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, metrics);


    }
    /**
     * Runs the same steps as setLocaleSwahil; the language comes entirely from the argument.
     */
    public static void setLocaleEnglish(Context context, String language) {
        Locale locale = new Locale(language);

        Resources resources = context.getResources();

        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, metrics);


    }




}
