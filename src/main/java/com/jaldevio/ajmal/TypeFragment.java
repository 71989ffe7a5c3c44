package com.jaldevio.ajmal;

/**
 * What the screens leave for each other: the open category's name and id, and which screen was shown last.
 */
public class TypeFragment {
    public static String namecat;
    public static String idcatg;
    public static int typefragment;
}
