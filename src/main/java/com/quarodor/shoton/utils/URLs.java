/*
 * Holds the service base address and two other strings as mutable static fields that any class can
 * read or change.
 */
package com.quarodor.shoton.utils;

public class URLs {
    public static String BASE_URL = "http://www.service.example/";
    public static String TEST = "";
    public static String TEST_C = "";
}
