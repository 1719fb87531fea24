/*
 * Shows one randomly chosen promoted app in a full-screen dialog, taken from a JSON list cached in
 * preferences or from a built-in default. onCreateDialog binds the views, then getCustAdsList
 * parses the list, reserOtherData removes installed packages, and setNewApps draws an entry and
 * wires the click handlers. setUpRemoteConfig then fetches the Remote Config value. On success
 * checkForUpdate caches it and reloads the list; on failure the current list is filtered and drawn
 * again. Tapping the logo or the card opens the store page and records the package; the close icon
 * only calls the host's delete.
 */
package com.example.quotesmaker.FullAdsCustom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.quotesmaker.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class FullCustomAdsDailog extends DialogFragment {

    /**
     * Key used both for the Remote Config value and for its cached copy in PrefManagersFullAds.
     */
    public static final String STORE_ADS_KEY = "store_full_ads";
    public Dialog dialog;
    public OnClickListener m_clickListener;
    public ImageView mImage,mClose;
    public MaterialCardView btnInstall;
    public TextView mTxtColor;
    public PrefManagersFullAds prefManager;
    public HashMap<String, Object> firebaseDefaultMap;

    /**
     * The host's listener is stored here and is called only by the close icon.
     */
    public FullCustomAdsDailog(OnClickListener clickListener) {
        super();
        this.m_clickListener=clickListener;
    }

    public FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    public String customAppsString = "";

    /**
     * Entries parsed from the JSON, minus the installed packages; setNewApps draws from this list.
     */
    public ArrayList<FullCustomAds> storeAppsLists = new ArrayList<>();

    /**
     * Packages opened from this dialog, loaded from prefManager's history in onCreateDialog and
     * appended to on each click.
     */
    public final ArrayList<String> alreadyClickedAppsList = new ArrayList<>();

    private void setUpRemoteConfig() {

        //New value set as Default
        firebaseDefaultMap = new HashMap<>();
        // With an empty default, getString returns "" until a fetch is activated, which
        // getCustAdsList treats as no data.
        firebaseDefaultMap.put(STORE_ADS_KEY, "");

        mFirebaseRemoteConfig.setDefaultsAsync(firebaseDefaultMap);

        // apply the default config settings
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        //updating the Data


        customAppsString = mFirebaseRemoteConfig.getString(STORE_ADS_KEY);
        Task<Void> fetchTask = mFirebaseRemoteConfig.fetch();
        OnCompleteListener<Void> completeListener = new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // The dialog may have been closed before the fetch ended: nothing to show then.
                if (!isAdded()) {
                    return;
                }
                // On success the fetched values are activated and re-read through checkForUpdate;
                // on failure the current list is filtered again and a new entry is drawn.
                if (task.isSuccessful()) {
                    mFirebaseRemoteConfig.activate();
                    checkForUpdate();
                } else {
                    reserOtherData();
                }
            }
        };
        // completion listener runs on the main thread executor
        fetchTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, completeListener);

    }

    @SuppressLint({"ResourceType", "UseCompatLoadingForColorStateLists"})
    private void setNewApps(){
        if (storeAppsLists.isEmpty())
            return;
        final FullCustomAds model;
        int max = storeAppsLists.size();

        Log.e("max",String.valueOf(max));

        Random rand = new Random();

        int priority = 0;
        // With priority 0 this is rand.nextInt(max), an index from 0 to max - 1; for three entries
        // it is 0, 1 or 2.
        int randIndex = rand.nextInt(max - priority) + priority;
        Log.e("index",String.valueOf(randIndex));

        if (randIndex >= storeAppsLists.size())
            randIndex = 0;  // index out of range
        model = storeAppsLists.get(randIndex);
        Log.e("index_color","====" + model.getBg_color());
        Log.e("index_colortext","====" + model.getText_color());
        // Both colours go through the getters, so values stored without # still parse; a null or
        // malformed value makes parseColor throw.
        mTxtColor.setTextColor(Color.parseColor(model.getText_color()));
        btnInstall.setCardBackgroundColor(Color.parseColor(model.getBg_color()));
        // load the logo into mImage
        Glide.with(getContext())
                .load(model.getLogo_url())
                .apply(new RequestOptions()).override(-1).into(mImage);

        // The logo and the install card do the same thing: open the store page for the entry's
        // package and, when prefManager exists, record that package in preferences and in
        // alreadyClickedAppsList.
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openThis(getContext(), model.getPkg());
                if (prefManager != null) {
                    prefManager.saveClickedApp(model.getPkg());
                    alreadyClickedAppsList.add(model.getPkg());
                }
            }
        });

        btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openThis(getContext(), model.getPkg());
                if (prefManager != null) {
                    prefManager.saveClickedApp(model.getPkg());
                    alreadyClickedAppsList.add(model.getPkg());
                }
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon does not dismiss this dialog itself; it only calls delete on the
                // listener given to the constructor.
                m_clickListener.delete();
            }
        });
    }

    /**
     * The fetched string is cached in preferences before getCustAdsList reads it back, so this
     * order matters; an empty remote value is cached as well, and the default list is then used.
     */
    private void checkForUpdate() {
        String latestAppsStr = mFirebaseRemoteConfig.getString(STORE_ADS_KEY);
        Log.e("===", "latestAppsStr: " + latestAppsStr);
        if (prefManager != null) {
            Log.e("=11==", "latestAppsStr: " + latestAppsStr);
            prefManager.setString(STORE_ADS_KEY, latestAppsStr);
        }


        getCustAdsList();//reload the List

    }

    /**
     * Built-in JSON used when no non-blank list is cached; its shape, a sort_type plus a list of
     * entries, is what FullCustomAdsList reads.
     */
    public static String getDefaultStoreAds() {
        return "{\n" +
                "  \"sort_type\": \"desc\",\n" +
                "  \"list\": [\n" +
                "    {\n" +
                "      \"id\": 1,\n" +
                "      \"name\": \"Sample App One\",\n" +
                "      \"pkg\": \"com.example.sampleapp.one\",\n" +
                "      \"bg_color\": \"#1dbbf7\",\n" +
                "      \"text_color\": \"#070260\",\n" +
                "      \"logo_url\": \"https://images.example/logo-one.png\",\n" +
                "      \"trend\": \"New\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 2,\n" +
                "      \"name\": \"Sample App Two\",\n" +
                "      \"pkg\": \"com.example.sampleapp.two\",\n" +
                "      \"bg_color\": \"#ff2453\",\n" +
                "      \"text_color\": \"#ffffff\",\n" +
                "      \"logo_url\": \"https://images.example/logo-two.png\",\n" +
                "      \"trend\": \"New\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3,\n" +
                "      \"name\": \"Sample App Three\",\n" +
                "      \"pkg\": \"com.example.sampleapp.three\",\n" +
                "      \"bg_color\": \"#ffbb33\",\n" +
                "      \"text_color\": \"#ffffff\",\n" +
                "      \"logo_url\": \"https://images.example/logo-three.png\",\n" +
                "      \"trend\": \"Hot\"\n" +
                "    }\n" +
                "  ]\n" +
                "}";


    }

    /**
     * A NameNotFoundException from getPackageInfo is taken to mean the package is not installed.
     */
    public static boolean isPackageInstalled(Context mContext, String packagename) {
        PackageManager pm = mContext.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * The market: link is tried first, and the Play Store web address is used when no app handles
     * it; a null or blank package opens nothing, and other failures are only printed.
     */
    public static void openThis(Context mContext, String pkg) {
        try {
            if (pkg != null && !pkg.trim().isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + pkg));
                // NO_HISTORY keeps the store screen off the back stack once left, and NEW_DOCUMENT
                // with MULTIPLE_TASK opens it as a separate task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removing during the loop needs i-- to rescan the same slot: for [A, B, C] with B installed,
     * i=1 removes B, then i returns to 1 so C, now in slot 1, is still checked.
     */
    private void reserOtherData() {
        for (int i = 0; i < storeAppsLists.size(); i++) {
            if (isPackageInstalled(getContext(), storeAppsLists.get(i).getPkg())) {
                storeAppsLists.remove(storeAppsLists.get(i));
                i--;
            }
        }
        setNewApps();
    }


    public void getCustAdsList() {
        // Reads the string cached by checkForUpdate; prefManager must be set first, as
        // onCreateDialog does before calling this.
        String cusAds = prefManager.getString(STORE_ADS_KEY);
        Log.e("custAds-**--", "===" + cusAds);
        if (cusAds == null || cusAds.trim().isEmpty())
            cusAds = getDefaultStoreAds();

        FullCustomAdsList custAds = new Gson().fromJson(cusAds, FullCustomAdsList.class);
        // A parse with no list leaves storeAppsLists unchanged and draws nothing new; malformed
        // JSON makes fromJson throw instead.
        if (custAds != null && custAds.getCustomAdsList() != null) {
            storeAppsLists.clear();
            storeAppsLists.addAll(custAds.getCustomAdsList());
            reserOtherData();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.daliog_custom_ads);
        // Created before getCustAdsList, which reads from it at once.
        prefManager = new PrefManagersFullAds(getContext());
        try{
        mImage=dialog.findViewById(R.id.mImage);
        btnInstall=dialog.findViewById(R.id.btnInstall);
        mTxtColor=dialog.findViewById(R.id.mTxtColor);
        mClose=dialog.findViewById(R.id.mClose);
        // The cached or default list is shown first; the fetch started next can replace it when it
        // completes.
        getCustAdsList();
        setUpRemoteConfig();

        alreadyClickedAppsList.clear();

        // An exception earlier in this block skips this load, but the dialog is still returned.
        alreadyClickedAppsList.addAll(prefManager.getClickedAppsHistory());}
        catch (Exception e){
            e.printStackTrace();
        }


        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
    public interface OnClickListener {
        void delete();
    }

}
