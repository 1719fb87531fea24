/*
 * Static holder for ad unit IDs, counters and the full-ad spacing bounds read by BannerAndFullAD,
 * plus one stored boolean preference and a random-number helper.
 */
package com.example.quotesmaker.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class CC {
    public static String ADMOB_APP_ID="";
    public static String admobBanner="";
    public static String admobInterstitialForMiddle="";
    public static String admobInterstitialForExit="";
    public static String admobInterstitialForSplash="";
    public static String admobNative="";
    public static int counter = 0;
    public static int counter1 = 0;
    public static final String ADSPREF = "AdChangesGallery";
    /**
     * startAd counts loadFullADByCounter calls; minBig and maxBig bound the call on which a full
     * ad becomes due.
     */
    public static int startAd = 0, maxBig = 7, minBig = 5;
    public static boolean FullAdsTF=false;
    /**
     * Returns true when the key has never been stored.
     */
    public static boolean getAdPrefData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ADSPREF, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("fulladspriority", true);
    }

    public static void setAdPrefData(Context context, Boolean b) {
        SharedPreferences pref = context.getSharedPreferences(ADSPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();
        edt.putBoolean("fulladspriority", b);
        edt.apply();
    }
    /**
     * Both ends are inclusive: min 5 and max 7 give nextInt(3) + 5, so 5, 6 or 7; max below min
     * makes the bound zero or negative and nextInt throws IllegalArgumentException.
     */
    public static int randInt(int min, int max) {
        Random rand = new Random();
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }








}
