/*
 * Holds app-wide label strings for stamp settings, plus one static mutable image list that any
 * class can fill, read or replace for the life of the process.
 */
package com.quarodor.shoton.utils;

import com.vlk.multimager.utils.Image;

import java.util.ArrayList;

public class Constant {
    public static String SHOAT_ON_NAME = "Shot On";
    public static String STAMP_FONT = "Font Style";
    public static String STAMP_POSITION = "Stamp Position";
    public static String STAMP_SIZE = "Stamp Size";
    public static String LATEST = "";
    public static String FONT_COLOR= "Font Colors";
    public static ArrayList<Image> imageList = new ArrayList<>();
}
