package com.example.quotesmaker.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import com.example.quotesmaker.FullAdsCustom.FullCustomAdsDailog;
import com.example.quotesmaker.R;
import com.example.quotesmaker.ads.BannerAndFullAD;
import com.example.quotesmaker.ads.CC;
import com.example.quotesmaker.ads.SmallNativeAdvance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows EditActivity.BitmapPrepareCard and lets the user save or share it. Both actions write a
 * new JPEG into the QuotesMaker folder on external storage.
 */
public class SaveActivity extends AppCompatActivity {

    public ImageView mImgView,mImgBack;
    public Button mBtn_Save,mBtn_Share;
    public FullCustomAdsDailog fullCustomAdsDailog;

    /**
     * Writes the bitmap to a new file, then offers it to other apps through a chooser. Unlike
     * saveImg, this leaves the activity open.
     */
    public void shareImg(Bitmap bitmap){

        try {
            File cachePath = new File(Environment.getExternalStorageDirectory() + "/QuotesMaker");
            if (!cachePath.exists()) {
                cachePath.mkdirs();
            }
            // The file name is the current epoch milliseconds plus ".jpg", so each call makes a
            // new file unless two calls land in the same millisecond.
            File path = new File(cachePath, System.currentTimeMillis() + ".jpg");
            // The stream is closed, on failure too, before the Uri is handed out and the scan is
            // requested, so readers get the complete file.
            try (FileOutputStream fileOutputStream = new FileOutputStream(path)) {
                // JPEG has no alpha channel, so transparent pixels in the bitmap are not kept.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            }

            Uri contentUri = FileProvider.getUriForFile(this,
                    getPackageName() + ".provider",
                    path);

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM,contentUri);
            share.setType("image/*");
            startActivity(Intent.createChooser(share,"Share Image"));
            // Runs after the chooser has been started; the broadcast only asks for the new file to
            // be indexed.
            scanMedia(path,SaveActivity.this);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(SaveActivity.this, "Image not shared", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Only finishes, which returns to whatever activity is below this one.
     */
    private void getNextActivity() {
        finish();
    }
    public static void scanMedia(File path, Context context){
        Uri uri = Uri.fromFile(path);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);

        SmallNativeAdvance.mSmallNativeAds(SaveActivity.this);
        mImgBack = findViewById(R.id.mImgBack);
        mImgView = findViewById(R.id.mImgView);
        mBtn_Save = findViewById(R.id.mBtn_Save);
        mBtn_Share = findViewById(R.id.mBtn_Share);

        // The save and share handlers read the same static field again at click time, so they use
        // whatever it holds then.
        mImgView.setImageBitmap(EditActivity.BitmapPrepareCard);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBtn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImg(EditActivity.BitmapPrepareCard);
            }
        });

        mBtn_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImg(EditActivity.BitmapPrepareCard);
            }
        });
    }
    /**
     * After writing the file: with network and CC.FullAdsTF, control passes to
     * showAdmobMiddleInterstitialAdMainAct. With network and the flag false, a dialog is shown and
     * only its delete() finishes. Without network the activity finishes at once.
     */
    public void saveImg(Bitmap bitmap) {

        try {
            File cachePath = new File(Environment.getExternalStorageDirectory() + "/QuotesMaker");
            if (!cachePath.exists()) {
                cachePath.mkdirs();
            }
            File path = new File(cachePath, System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fileOutputStream = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            }
            scanMedia(path, SaveActivity.this);
            Toast.makeText(SaveActivity.this, "Image Saved Successfully", Toast.LENGTH_SHORT).show();

            if (BannerAndFullAD.isNetworkAvailable(SaveActivity.this)) {

                if (CC.FullAdsTF) {
                    showAdmobMiddleInterstitialAdMainAct(SaveActivity.this);
                } else {
                    fullCustomAdsDailog = new FullCustomAdsDailog(new FullCustomAdsDailog.OnClickListener() {
                        @Override
                        public void delete() {
                            getNextActivity();
                            fullCustomAdsDailog.dismiss();
                        }
                    });
                    // Back and outside taps cannot dismiss the dialog, so delete() is the only way
                    // out.
                    fullCustomAdsDailog.setCancelable(false);
                    fullCustomAdsDailog.show(getSupportFragmentManager(), "");
                }
            } else {
                getNextActivity();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(SaveActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * With no network the activity finishes at once. Any exception in this method is swallowed.
     */
    public void showAdmobMiddleInterstitialAdMainAct(Context context) {
        try {
            if (BannerAndFullAD.isNetworkAvailable(context)) {
                if (BannerAndFullAD.interstitialAd != null && BannerAndFullAD.interstitialAd.isLoaded()) {
                    BannerAndFullAD.interstitialAd.show();
                } else {
                    getNextActivity();
                }
                // When interstitialAd is null this call throws. That exception is swallowed after
                // getNextActivity has already run.
                BannerAndFullAD.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        BannerAndFullAD.interstitialAd.loadAd(new AdRequest.Builder().build());
                        getNextActivity();
                    }
                });
            } else {
                getNextActivity();
            }
        } catch (Exception e) {
        }
    }
}
