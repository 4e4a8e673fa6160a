/*
 * Collects stateless static helpers: input validation, date parsing and formatting, drawable and
 * font lookup, file replacement, a network check, and the fixed option lists for stamp settings.
 * getShotOn is the one helper that reads shared state; it merges the custom model names stored
 * through PreferenceManager with a built-in list.
 */
package com.quarodor.shoton.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.quarodor.shoton.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class Utils {


    public static boolean isValidEmailAddress(String email) {
        String ePattern = "[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})";
        Pattern p = Pattern.compile(ePattern, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    public static Date StringToDate(String varToParse) {
        // Parses MM/dd/yyyy text in the default time zone. The formatter is lenient, so a month of
        // 13 rolls into the next year instead of failing; unparseable text prints a trace and
        // returns null.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        Date fromDate = null;
        try {
            fromDate = formatter.parse(varToParse);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return fromDate;
    }

    public static int getImage(String imageName, Context cntx) {

        // getIdentifier returns 0 when no drawable has that name.
        return cntx.getResources().getIdentifier(imageName, "drawable", cntx.getPackageName());
    }

    /**
     * Writes the bytes beside the file first; only once that write has succeeded is the file
     * deleted and replaced by them, so a failed write keeps the original.
     */
    public static void replaceFile(File file, byte[] bytes) throws IOException {
        // The temporary path is the target path plus .tmp. createNewFile leaves any existing file
        // there, and the stream then truncates it.
        File stampedFile = new File(file.getPath() + ".tmp");
        stampedFile.createNewFile();
        try (FileOutputStream fileOutputStream = new FileOutputStream(stampedFile)) {
            fileOutputStream.write(bytes);
        }
        // The delete result is only logged; success is judged by renameTo alone, and on failure
        // the temporary file stays on disk with the new bytes.
        Log.e("pictureFile.delete", file.delete() + " - ");
        if (!stampedFile.renameTo(file)) throw new IOException("Cannot rename " + stampedFile);
    }

    public static Typeface getAwesomeFont(Activity activity) {
        // Builds a new Typeface from the asset on each call; nothing is cached.
        return Typeface.createFromAsset(activity.getAssets(), "fontawesome-webfont.ttf");
    }
    public static String formatNumbersAsCode(CharSequence number)
    {
        // Splits the first ten characters into groups of 3, 3 and 4: "0123456789" gives
        // "012-345-6789". Fewer than ten characters throws an index exception, and characters
        // after the tenth are dropped.
        return String.format("%s-%s-%s", number.subSequence(0, 3), number.subSequence(3, 6), number.subSequence(6, 10));
    }

    public static boolean isInternetConnected(Context ctx) {
        try {
            // Checks only the mobile and Wi-Fi network types and treats connecting as connected.
            // Any exception, such as a denied network-state permission, returns false.
            ConnectivityManager connectivityMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityMgr != null) {
                NetworkInfo mobileNetwork = connectivityMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetwork = connectivityMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if ((mobileNetwork != null && mobileNetwork.isConnectedOrConnecting())
                        || (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static String getDate(String date1) {
        // Parses an HTTP-style GMT date with English day and month names in UTC, then formats day
        // and short month in the device's default locale and time zone. Any failure, including
        // null input, returns "Just Now".
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd MMM");
        Date parsed = null;
        try {
            parsed = dateFormat.parse(date1);
        } catch (ParseException e) {
            e.printStackTrace();
            return "Just Now";
        } catch (Exception ex) {
            ex.printStackTrace();
            return "Just Now";
        }
        return dateFormat2.format(parsed);
    }

    public static  ArrayList<Integer> getColors(){
        // Returns a new empty list on every call.
        return new ArrayList<>();
    }


    public static ArrayList<String> getWatermarkSize(){
        ArrayList<String> list = new ArrayList<>();
        list.add("Small");
        list.add("Medium");
        list.add("Large");
        list.add("X Large");
        list.add("XX Large");
        list.add("XXX Large");
        list.add("XXXX Large");
        list.add("XXXXX Large");
        list.add("XXXXXX Large");
        return list;
    }

    public static ArrayList<String> getPosition(){
        ArrayList<String> list = new ArrayList<>();
        list.add("TOP LEFT");
        list.add("TOP RIGHT");
        list.add("BOTTOM LEFT");
        list.add("BOTTOM RIGHT");
        return list;
    }
    /**
     * The first entry matches the default that PreferenceManager.getFontPath returns.
     */
    public static ArrayList<String> getFontStyle(){
        ArrayList<String> list = new ArrayList<>();
        list.add("Amita Bold.ttf");
        list.add("Amita Regular.ttf");
        list.add("arturo.ttf");
        list.add("Arvo Regular.ttf");
        list.add("Caliby.ttf");
        list.add("Cookie Regular.ttf");
        list.add("Dancing Script.ttf");
        list.add("Halida Sans.ttf");
        list.add("Helvetica Neue.otf");
        list.add("Julee Regular.ttf");
        list.add("londiniamedium.ttf");
        list.add("New Walt Disney UI.ttf");
        list.add("Reenie Beanie.ttf");

        return list;
    }

    /**
     * Custom names come first, then the built-in list. With ["A","B"] stored, the list starts B,
     * A. Each stored value is turned into text by string concatenation. If the stored text is not
     * JSON, the exception is caught and only the built-in names remain.
     */
    public static ArrayList<String> getShotOn(){
        ArrayList<String> list = new ArrayList<>();
        try {
        if( PreferenceManager.getModels() != null){

        JSONArray data = new JSONArray(PreferenceManager.getModels());
        for(int i = 0 ; i < data.length();i++){
            list.add(""+data.opt(i));
        }

        }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // added model names first, newest on top

        Collections.reverse(list);
        list.add("MI note 5 pro");
        list.add("MI note 5");
        list.add("Redme 6 pro");
        list.add("Redme 6");
        list.add("Redme Y2");
        list.add("MI Mix 2");
        list.add("Poco F1");
        list.add("MI A2 LITE");
        list.add("VIVO V9 pro ");
        list.add("Vivo Y71i");
        list.add("Vivo Y81");
        list.add("Vivo V11 Pro");
        list.add("Vivo NEX");
        list.add("Vivo Z3i");
        list.add("Vivo X21i");
        list.add("Vivo Z1");
        list.add("Oppo F9");
        list.add("Oppo A83");
        list.add("Oppo yuth F5");
        list.add("Oppo A3s");
        list.add("Oppo A71");
        list.add("Oppo F9 Pro");
        list.add("Oppo A5");
        list.add("Oppo Find X");
        list.add("Oppo F7");
        list.add("One plus 3");
        list.add("One plus 3T");
        list.add("One plus 5");
        list.add("One plus 5T");
        list.add("One plus 6");
        list.add("One plus 6T");
        return list;
    }
    /**
     * Icon resource ids; this list includes R.mipmap.one_plus, the default that
     * PreferenceManager.getIcon returns.
     */
    public static ArrayList<Integer> getIcon(){
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.mipmap.asus_logo);
        list.add(R.mipmap.c_logo);
        list.add(R.mipmap.cyanogen_logo);
        list.add(R.mipmap.h_logo);
        list.add(R.mipmap.htc_logo);
        list.add(R.mipmap.huwai_logo);
        list.add(R.mipmap.l_logo);
        list.add(R.mipmap.leco_icon);
        list.add(R.mipmap.lg_logo);
        list.add(R.mipmap.mi_a1);
        list.add(R.mipmap.mi_logo);
        list.add(R.mipmap.micromax_logo);
        list.add(R.mipmap.moto_logo);
        list.add(R.mipmap.one_plus);
        list.add(R.mipmap.nokia_logo);
        list.add(R.mipmap.nubio_logo);
        list.add(R.mipmap.op_logo);
        list.add(R.mipmap.oppo_logo);
        list.add(R.mipmap.vivo_logo);
        list.add(R.mipmap.xperia_logo);
        list.add(R.mipmap.yu_logo);



        return list;
    }
}
