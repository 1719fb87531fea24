/*
 * Main screen: a bottom navigation bar switches between the quotes list and the user's creations,
 * and a floating button opens a dialog that launches `EditActivity` for a chosen layout type. On
 * start it preloads ads, downloads the font archive if the font folder is absent, and either loads
 * Remote Config or shows a blocking no-internet dialog. The quotes fragment is first opened from
 * the Remote Config activation callback, which also stores the `Quotes_Data` string in the static
 * `mQuotesJsonData`. Moving on to the editor and leaving via the back key both may pass through an
 * interstitial or a custom full-screen ad first. Leaving always ends in `CustomAdsActivity`, which
 * replaces the whole task.
 */
package com.example.quotesmaker.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.example.quotesmaker.CustomAdsActivity;
import com.example.quotesmaker.Fragment.MyCreationFragment;
import com.example.quotesmaker.Fragment.QuotesFragment;
import com.example.quotesmaker.FullAdsCustom.FullCustomAdsDailog;
import com.example.quotesmaker.Model.DownloadQuotesImageData;
import com.example.quotesmaker.Model.DownloadTextFont;
import com.example.quotesmaker.R;
import com.example.quotesmaker.ads.BannerAndFullAD;
import com.example.quotesmaker.ads.CC;
import com.example.quotesmaker.ads.SmallNativeAdvance;
import com.example.quotesmaker.util.Utils;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.Objects;

public class MainActivity extends AppCompatActivity implements DownloadTextFont.DownloadCompletionInterface {

    /**
     * Holds the `Quotes_Data` string from Remote Config; it is static, so it is shared across
     * instances and outlives this activity.
     */
    public static String mQuotesJsonData;
    public BottomAppBar mBottomAppBar;
    public BottomNavigationView mBottomNavigationView;
    public FloatingActionButton mFloatingActionButton;
    public AlertDialog alertDialog;
    /**
     * True while the quotes tab is active or about to be, false once My Creation has been opened;
     * the navigation listener uses it so re-selecting the current tab does not replace its
     * fragment again.
     */
    public boolean mQuotes = true;
    public RadioGroup mRadioGroup;
    public RadioButton mRdPost, mRdstory, mRdBanner;
    public LinearLayout mCreatenow;
    /**
     * Layout type sent to `EditActivity`: 0 for post, 1 for story, 2 for banner. If no radio
     * button is checked it keeps its previous value, starting at 0.
     */
    public int selectedType;
    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    public ProgressDialog mProgressDialog;
    public String fontPath, imagePath;
    public DownloadTextFont downloadFont;
    public DownloadQuotesImageData mDownloadQuotesImageData;
    public FullCustomAdsDailog fullCustomAdsDailog;


    public BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.menuQuotes:

                            if (!mQuotes) {
                                openFragment(QuotesFragment.newInstance("", ""));
                                mQuotes = true;
                            }

                            return true;
                        case R.id.manuMyCreation:

                            if (mQuotes) {
                                openFragment(MyCreationFragment.newInstance("", ""));
                                mQuotes = false;
                            }

                            return true;
                    }
                    return false;
                }
            };

    /**
     * Shows a cancelable progress dialog, then reads `Quotes_Data` once before activation (the
     * default from `remote_config_defaults` or the previously active value). It reads it again
     * when activation completes, and opens the quotes list from that callback.
     */
    private void LoadConfig() {

        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(true);

        mProgressDialog.show();
        // The progress view only exists after `show()` has inflated the dialog, so this lookup
        // must follow it.
        ProgressBar progressBar = mProgressDialog.findViewById(android.R.id.progress);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#FF5252"), PorterDuff.Mode.SRC_IN);

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1L)

                .build();
        // apply the config settings asynchronously
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        mQuotesJsonData = mFirebaseRemoteConfig.getString("Quotes_Data");

        Log.e("mQuotesJsonData", mQuotesJsonData);

        // Passing `this` ties the listener to the activity's lifecycle, so the callback is dropped
        // if the activity is destroyed first.
        mFirebaseRemoteConfig.activate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                mFirebaseRemoteConfig.activate();
                try {
                    if (mProgressDialog != null) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }

                    mQuotesJsonData = mFirebaseRemoteConfig.getString("Quotes_Data");
                    Log.e("mQuotesJsonData", mQuotesJsonData);
                    // The quotes list opens only from this callback, which runs on completion
                    // whether or not the fetch succeeded, unless My Creation has been chosen
                    // meanwhile; exceptions are only printed.
                    if (mQuotes) {
                        openFragment(QuotesFragment.newInstance("", ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Objects.requireNonNull(getSupportActionBar()).setElevation(0);


        BannerAndFullAD.loadAdmobMiddleInterstitialAd(getApplicationContext());
        SmallNativeAdvance.mSmallNativeAds(MainActivity.this);

        // The font archive is downloaded only when the `RawData/font` folder is missing, so after
        // one successful extraction later launches skip it.
        File fontFolder = new File(Utils.getFolder(MainActivity.this, "RawData") + File.separator + "font");
        if (!fontFolder.exists()) {
            LoadedeFontData();
        }

        mBottomAppBar = findViewById(R.id.bottom_app_bar);
        mFloatingActionButton = findViewById(R.id.mainFloatingActionButton);

        mBottomNavigationView = findViewById(R.id.bottom_navigation);
        mBottomNavigationView.setOnNavigationItemSelectedListener(navigationItemSelectedListener);

        // Without a connection Remote Config is not loaded at all; the blocking dialog calls
        // `LoadConfig` itself once the network returns.
        if (Utils.isNetworkConnected(MainActivity.this)) {
            LoadConfig();
        } else {
            ShowDialog(MainActivity.this);
        }

        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDialog();
            }
        });

    }

    /**
     * Builds a non-cancelable dialog that preselects the radio button saved by `getNextActivity`
     * (post by default). Its create button maps the choice to `selectedType` and then continues to
     * the editor, possibly through an ad.
     */
    private void showCustomDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_floation_button, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyTransparentDialog);
        // custom view without a layout resource
        builder.setView(dialogView);
        builder.setCancelable(false);

        alertDialog = builder.create();

        mRadioGroup = dialogView.findViewById(R.id.radioGroup);
        mRdPost = dialogView.findViewById(R.id.rdpost);
        mRdstory = dialogView.findViewById(R.id.rdstory);
        mRdBanner = dialogView.findViewById(R.id.rdbanner);
        mCreatenow = dialogView.findViewById(R.id.createnow);

        mCreatenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRdPost.isChecked()) {
                    selectedType = 0;
                } else if (mRdstory.isChecked()) {
                    selectedType = 1;
                } else if (mRdBanner.isChecked()) {
                    selectedType = 2;
                }

                if (BannerAndFullAD.isNetworkAvailable(MainActivity.this)) {
                    // `CC.counter` counts clicks between ads. For example, with `CC.counter1`
                    // equal to 2, clicks at counter 0 and 1 go straight on and raise it to 2, and
                    // the third click shows an ad and resets it to 0. So without network the
                    // counter does not move.
                    if (CC.counter == CC.counter1) {
                        // `CC.FullAdsTF` picks an AdMob interstitial over the custom full-screen
                        // dialog; in both branches the editor is opened only after the ad is
                        // closed or skipped.
                        if (CC.FullAdsTF) {
                            showAdmobMiddleInterstitialAdMainAct(MainActivity.this);
                        } else {
                            fullCustomAdsDailog = new FullCustomAdsDailog(new FullCustomAdsDailog.OnClickListener() {
                                @Override
                                public void delete() {
                                    getNextActivity();
                                    fullCustomAdsDailog.dismiss();

                                }
                            });
                            fullCustomAdsDailog.setCancelable(false);
                            fullCustomAdsDailog.show(getSupportFragmentManager(), "");
                        }
                        CC.counter = 0;
                    } else {
                        CC.counter++;
                        getNextActivity();
                    }

                } else {
                    getNextActivity();
                }
            }
        });

        SharedPreferences preferences = getSharedPreferences("gameSetting", Context.MODE_PRIVATE);
        if (preferences != null) {
            int checkedRadioButtonId = preferences.getInt("checkedRadioButtonId", R.id.rdpost);
            mRadioGroup.check(checkedRadioButtonId);
        } else {
            mRadioGroup.check(R.id.rdpost);
        }

        alertDialog.show();
    }


    /**
     * Replaces whatever is in `R.id.container` and records the change on the back stack.
     * `onBackPressed` does not call `super`, so the back key never pops these entries. `commit()`
     * is asynchronous, so the fragment appears after this method returns.
     */
    public void openFragment(Fragment fragment) {

        FragmentManager fragmentManager = Objects.requireNonNull(getSupportFragmentManager());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        // add the transaction to the back stack
        transaction.addToBackStack(null);
        transaction.commit();

    }

    /**
     * Re-checks the font folder and, if it is absent, starts `DownloadTextFont` with the archive
     * name and the target path under `RawData`. The outcome comes back through
     * `onDownloadFontComplete` or `onDownloadFontFailed`.
     */
    private void LoadedeFontData() {
        File mFontfile = new File(Utils.getFolder(MainActivity.this, "RawData") + File.separator + "font");
        if (!mFontfile.exists()) {
            Log.e("download", "==");
            fontPath = new File(Utils.getFolder(MainActivity.this, "RawData"), getString(R.string.ZipFolder)).toString();
            downloadFont = new DownloadTextFont(MainActivity.this, this);
            downloadFont.execute("font.zip", fontPath);
        } else {
            Log.e("done", "==");
        }
    }

    @Override
    public void onDownloadFontComplete() {

    }

    /**
     * Only a short toast is shown; no retry is made, and the folder check in `onCreate` will try
     * again on the next launch.
     */
    @Override
    public void onDownloadFontFailed() {
        Toast.makeText(MainActivity.this, "Something went wrong!!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same pattern as the font download, but for the `QuosterImageData/imagedata` folder, using
     * `DownloadQuotesImageData` with this activity as its callback.
     */
    private void LoadedeQuotesImageData() {
        File mImagepath = new File(Utils.getFolder(MainActivity.this, "QuosterImageData") + File.separator + "imagedata");

        if (!mImagepath.exists()) {
            Log.e("download", "==");
            imagePath = new File(Utils.getFolder(MainActivity.this, "QuosterImageData"), getString(R.string.ZipFolder)).toString();
            mDownloadQuotesImageData = new DownloadQuotesImageData(MainActivity.this, this);
            mDownloadQuotesImageData.execute("font.zip", imagePath);
        } else {
            Log.e("done", "==");
        }
    }

    /**
     * Opens the editor with `selectedType`, closes the type dialog, and saves the checked radio
     * button id so the next dialog starts with the same choice. `apply()` writes it
     * asynchronously.
     */
    private void getNextActivity() {

        Intent i = new Intent(MainActivity.this, EditActivity.class);
        i.putExtra(Utils.QUOTES_IS_TYPE, selectedType);
        startActivity(i);
        alertDialog.dismiss();

        SharedPreferences.Editor editor = getSharedPreferences("gameSetting", Context.MODE_PRIVATE).edit();
        editor.putInt("checkedRadioButtonId", mRadioGroup.getCheckedRadioButtonId());
        editor.apply();
    }

    private void getNextExitActivity() {
        Intent intent = new Intent(MainActivity.this, CustomAdsActivity.class);
        // These flags clear the whole task, so `CustomAdsActivity` becomes the only activity and
        // back from it cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Shows a non-cancelable no-internet dialog whose button only closes it once a connection is
     * detected, then loads Remote Config; tapping it while still offline does nothing. Exceptions
     * are only printed.
     */
    public void ShowDialog(final Context context) {
        try {
            final Dialog dialog = new Dialog(context);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.dialog_nointernet);
            dialog.setCancelable(false);
            dialog.show();
            MaterialButton tv_no = dialog.findViewById(R.id.btn_no);
            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (Utils.isNetworkConnected(context)) {
                            dialog.cancel();
                            LoadConfig();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        if (BannerAndFullAD.isNetworkAvailable(this)) {
            if (CC.FullAdsTF) {
                showAdmobMiddleInterstitialAdExit(MainActivity.this);
            } else {
                fullCustomAdsDailog = new FullCustomAdsDailog(new FullCustomAdsDailog.OnClickListener() {
                    @Override
                    public void delete() {
                        getNextExitActivity();
                        fullCustomAdsDailog.dismiss();

                    }
                });
                fullCustomAdsDailog.setCancelable(false);
                fullCustomAdsDailog.show(getSupportFragmentManager(), "");
            }
        } else {
            getNextExitActivity();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.settings, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == R.id.menusetting1) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/home")));
            return true;

        } else if (itemId == R.id.share) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Quotes Maker");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                startActivity(Intent.createChooser(shareIntent, "choose one"));
            } catch (Exception ignored) {

            }
            return true;

        } else if (itemId == R.id.rates) {
            try {
                // The `market:` link needs an app that handles it; when none exists the
                // `ActivityNotFoundException` is caught and the web store page is opened instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException ignore) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    /**
     * If the interstitial is loaded it is shown, and exit happens from `onAdClosed`; otherwise
     * exit happens immediately. The listener is attached after `show()` in both cases. Any
     * exception is swallowed silently.
     */
    public void showAdmobMiddleInterstitialAdExit(final Context context) {
        try {
            if (BannerAndFullAD.isNetworkAvailable(this)) {
                if (BannerAndFullAD.interstitialAd != null && BannerAndFullAD.interstitialAd.isLoaded()) {
                    BannerAndFullAD.interstitialAd.show();
                } else {
                    getNextExitActivity();
                }

                BannerAndFullAD.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        getNextExitActivity();
                    }
                });
            } else {
                getNextExitActivity();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same flow as the exit variant, but it continues to the editor. It also requests a new
     * interstitial when the ad closes, so one can be ready the next time the counter reaches its
     * limit.
     */
    public void showAdmobMiddleInterstitialAdMainAct(final Context context) {
        try {
            if (BannerAndFullAD.isNetworkAvailable(context)) {
                if (BannerAndFullAD.interstitialAd != null && BannerAndFullAD.interstitialAd.isLoaded()) {
                    BannerAndFullAD.interstitialAd.show();
                } else {
                    getNextActivity();
                }

                BannerAndFullAD.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // load the next interstitial ad
                        BannerAndFullAD.interstitialAd.loadAd(new AdRequest.Builder().build());
                        getNextActivity();
                    }
                });
            } else {
                getNextActivity();
            }
        } catch (Exception ignored) {
        }
    }
}
