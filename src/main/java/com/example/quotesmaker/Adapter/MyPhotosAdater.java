/*
 * Shows photos from a list of URI strings and opens the tapped one in ImageViewpageActivity, with
 * its index as an extra. When the network is available, a shared static counter decides whether
 * the tap first shows a full-screen ad. The ad is either a loaded interstitial or a custom dialog,
 * and the photo opens only from the ad's close or dismiss callback. Offline taps open the photo at
 * once and leave the counter unchanged.
 */
package com.example.quotesmaker.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import com.example.quotesmaker.Activity.ImageViewpageActivity;
import com.example.quotesmaker.FullAdsCustom.FullCustomAdsDailog;
import com.example.quotesmaker.R;
import com.example.quotesmaker.ads.BannerAndFullAD;
import com.example.quotesmaker.ads.CC;
import com.example.quotesmaker.util.Utils;

import java.util.ArrayList;

public class MyPhotosAdater extends RecyclerView.Adapter<MyPhotosAdater.Holder> {
    /**
     * Set on each tap before any ad path runs, because getNextActivity reads it, possibly later
     * from an ad callback.
     */
    public int Position;
    public Context context;
    /**
     * Each entry is parsed with Uri.parse, both for the thumbnail and as the item shown.
     */
    public ArrayList<String> mModelArrayList;
    public FullCustomAdsDailog fullCustomAdsDailog;

    public class Holder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public Holder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.image);
        }
    }

    public MyPhotosAdater(Context context, ArrayList<String> mModelArrayList) {
        this.context = context;
        this.mModelArrayList = mModelArrayList;
    }

    /**
     * Sends only the index under Utils.POSITION, so the receiving screen must find the same photo
     * list by itself.
     */
    private void getNextActivity() {
        Intent intent = new Intent(this.context, ImageViewpageActivity.class);
        intent.putExtra(Utils.POSITION, this.Position);
        this.context.startActivity(intent);
    }

    public int getItemCount() {
        return this.mModelArrayList.size();
    }

    public void onBindViewHolder(Holder holder, final int position) {
        // setImageURI loads the image on the calling thread.
        holder.imageView.setImageURI(Uri.parse(this.mModelArrayList.get(position)));
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Position = position;
                // When offline, the counter is skipped and the photo opens directly.
                if (BannerAndFullAD.isNetworkAvailable(context)) {
                    // Every counter1-th click shows a full-screen ad before opening the photo
                    if (CC.counter == CC.counter1) {
                        // FullAdsTF chooses the interstitial path; otherwise a custom dialog is
                        // shown.
                        if (CC.FullAdsTF) {
                            showAdmobMiddleInterstitialAdMainAct(context);
                        } else {
                            fullCustomAdsDailog = new FullCustomAdsDailog(new FullCustomAdsDailog.OnClickListener() {
                                // Opens the photo, then dismisses the dialog.
                                public void delete() {
                                    getNextActivity();
                                    fullCustomAdsDailog.dismiss();
                                }
                            });
                            // Not cancelable, so the photo opens only through the delete callback.
                            fullCustomAdsDailog.setCancelable(false);
                            // context must be a FragmentActivity, because it is cast to reach its fragment
                            // manager.
                            fullCustomAdsDailog.show(((FragmentActivity) context).getSupportFragmentManager(), "");
                        }
                        // The return skips the direct open below; the ad path alone opens the
                        // photo.
                        CC.counter = 0;
                        return;
                    }
                    CC.counter++;
                }
                getNextActivity();
            }
        });
    }

    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rowlayout, parent, false));
    }

    /**
     * When offline, or when interstitialAd is null or isLoaded() is false, the photo opens at once.
     * Otherwise show() is called and the photo opens when the ad closes. Exceptions are swallowed.
     */
    public void showAdmobMiddleInterstitialAdMainAct(Context context) {
        try {
            if (BannerAndFullAD.isNetworkAvailable(context)) {
                // With no ad ready the photo opens immediately, and the listener below is still
                // attached.
                if (BannerAndFullAD.interstitialAd == null || !BannerAndFullAD.interstitialAd.isLoaded()) {
                    getNextActivity();
                } else {
                    BannerAndFullAD.interstitialAd.show();
                }
                // The listener is attached on every call, after show(), and replaces any earlier
                // one.
                BannerAndFullAD.interstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        // Requests a fresh ad before moving on, so one can be ready for the next
                        // cycle.
                        BannerAndFullAD.interstitialAd.loadAd(new AdRequest.Builder().build());
                        getNextActivity();
                    }
                });
                return;
            }
            getNextActivity();
        } catch (Exception ignored) {
        }
    }
}
