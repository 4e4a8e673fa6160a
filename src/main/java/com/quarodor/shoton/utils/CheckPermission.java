/*
 * Reports, one runtime permission per method, whether the app still lacks that permission. Each
 * static method asks ContextCompat for the permission state in the given context and returns true
 * for any result other than PERMISSION_GRANTED, so a true result is the cue to request the
 * permission. The methods share no state and can be called in any order.
 */
package com.quarodor.shoton.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class CheckPermission {


    /**
     * True means WRITE_EXTERNAL_STORAGE is not granted and false means it is granted; every method
     * below reads the same inverted way.
     */
    public static boolean isStorage(Context cntx){
        int storage = ContextCompat.checkSelfPermission(cntx, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(storage != PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }
    public static boolean isReadSMS(Context cntx) {
        int smsperm = ContextCompat.checkSelfPermission(cntx, Manifest.permission.READ_SMS);
        if (smsperm != PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }
    public static boolean isSendSMS(Context cntx){
        int smsperm = ContextCompat.checkSelfPermission(cntx, Manifest.permission.SEND_SMS);
        if (smsperm != PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }
    public static boolean isReadContact(Context cntx){
        int contactperm = ContextCompat.checkSelfPermission(cntx, Manifest.permission.READ_CONTACTS);
        if (contactperm != PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }
    public static boolean isReadPhoneState(Context cntx){
        int phoneperm = ContextCompat.checkSelfPermission(cntx, Manifest.permission.READ_PHONE_STATE);
        if (phoneperm != PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }
    public static boolean isReadCallLog(Context cntx){
        int calllogperm = ContextCompat.checkSelfPermission(cntx, Manifest.permission.READ_CALL_LOG);
        if (calllogperm != PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }
    public static boolean isCamera(Context cntx){
        int cameraperm = ContextCompat.checkSelfPermission(cntx, Manifest.permission.CAMERA);
        if (cameraperm != PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }
    /**
     * Checks ACCESS_COARSE_LOCATION only, so the result tells nothing about ACCESS_FINE_LOCATION.
     */
    public static boolean isLocation(Context cntx){
        int locationperm = ContextCompat.checkSelfPermission(cntx, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (locationperm != PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

}
