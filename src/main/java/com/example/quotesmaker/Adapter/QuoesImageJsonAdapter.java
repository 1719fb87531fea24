/*
 * Shows a grid of quote-template thumbnails and turns a tap into an editor launch. A tap records
 * the template in mSelected. If the template's image is already in the app's files folder, it
 * opens at once; otherwise DownloadsImage fetches the image first, and when offline a no-internet
 * dialog comes before the download. On both paths a counter shared through CC decides whether a
 * full-screen ad comes first. getNextActivity always runs last and reads mSelected. getFilter
 * narrows mFilterList to one type number, while mCategoryImageJsonModels keeps the full list.
 */
package com.example.quotesmaker.Adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import com.example.quotesmaker.Activity.EditActivity;
import com.example.quotesmaker.FullAdsCustom.FullCustomAdsDailog;
import com.example.quotesmaker.Model.CategoryImageJsonModel;
import com.example.quotesmaker.R;
import com.example.quotesmaker.ads.BannerAndFullAD;
import com.example.quotesmaker.ads.CC;
import com.example.quotesmaker.util.Utils;
import com.google.android.material.button.MaterialButton;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class QuoesImageJsonAdapter extends RecyclerView.Adapter<QuoesImageJsonAdapter.MyViewHolder> implements Filterable {

    /**
     * Full source list. Every filter pass starts from it, so one search never narrows the result
     * of an earlier one.
     */
    public List<CategoryImageJsonModel> mCategoryImageJsonModels;
    /**
     * The rows actually shown and clicked. It starts as the same list object as the source, and
     * publishResults replaces it.
     */
    public List<CategoryImageJsonModel> mFilterList;
    /**
     * Used for dialogs, files and startActivity. The custom-ad path casts it to FragmentActivity,
     * so it must be one whenever that path runs.
     */
    public Context mContext;
    public String folderparth;
    public int Position = 0;
    /**
     * The template tapped last; a download keeps its own, so a later tap or filter can't change
     * what it opens.
     */
    public CategoryImageJsonModel mSelected;
    /**
     * Held in a field so that the dialog's own delete callback can dismiss it.
     */
    public FullCustomAdsDailog fullCustomAdsDailog;
    /**
     * Shared with DownloadsImage: onPreExecute creates and shows it, and onPostExecute dismisses
     * it.
     */
    public ProgressDialog mProgressDialog;

    public QuoesImageJsonAdapter(Context mContext, List<CategoryImageJsonModel> mCategoryImageJsonModels, String foldername) {
        this.mContext = mContext;
        this.folderparth = foldername;
        this.mCategoryImageJsonModels = mCategoryImageJsonModels;
        this.mFilterList = mCategoryImageJsonModels;


    }

    /**
     * Returns the app's private files directory, creating it if it is missing. The cache check,
     * the download target and the editor extras all build their paths on this folder, so they
     * point at the same place.
     */
    public static File getFolder(Context context) {
        File folder = context.getFilesDir();
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowlayout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Only the thumbnail URL is loaded here; the full image is fetched on tap, and only when
        // no local copy exists.
        Picasso.get()
                .load(mFilterList.get(position).getThumbImage())
                .into(holder.image, null);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Kept in fields because getNextActivity runs later, after a download or after an
                // ad closes, and reads mSelected rather than this argument.
                Position = position;
                mSelected = mFilterList.get(position);
                String imageName = mFilterList.get(position).getImageName();
                Log.e("str====", "=== " + imageName);
                Log.e("getQuoteColor====", "=== " + mFilterList.get(Position).getQuoteColor());
                // Keeps the text after the last "/". For example, an imageName ending in
                // /img/a1.png gives "a1.png"; with no slash, lastIndexOf returns -1 and the whole
                // name is kept. The same rule is used in getNextActivity and in the download, so
                // all three name the same file.
                String filename = imageName.substring(imageName.lastIndexOf("/") + 1);
                Log.e("filename====", "=== " + filename);

                File f = new File(getFolder(mContext) + "/" + filename);
                // A missing local copy means a download; without a network connection, the dialog
                // waits for the user to retry.
                if (!f.exists()) {
                    Log.d("file", "yes: " + f);
                    boolean netConnection = Utils.isNetworkConnected(mContext);
                    if (!netConnection) {
                        ShowDialog(mContext, imageName);
                    } else {
                        new DownloadsImage().execute(imageName);

                    }
                } else {

                    if (BannerAndFullAD.isNetworkAvailable(mContext)) {
                        // Ad pacing: a direct open adds one to CC.counter, and reaching
                        // CC.counter1 shows an ad instead. For example, with counter1 at 2,
                        // counter goes 0→1 and 1→2 on two direct opens, and the third tap shows an
                        // ad and resets counter to 0.
                        if (CC.counter == CC.counter1) {
                            if (CC.FullAdsTF) {
                                showAdmobMiddleInterstitialAdMainAct(mContext);
                            } else {
                                fullCustomAdsDailog = new FullCustomAdsDailog(new FullCustomAdsDailog.OnClickListener() {
                                    @Override
                                    public void delete() {
                                        getNextActivity();
                                        fullCustomAdsDailog.dismiss();
                                    }
                                });
                                fullCustomAdsDailog.setCancelable(false);
                                // The dialog cannot be cancelled, so the editor opens only through
                                // its delete callback.
                                fullCustomAdsDailog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "");
                            }
                            CC.counter = 0;
                        } else {
                            CC.counter = CC.counter + 1;
                            getNextActivity();
                        }
                    } else {
                        getNextActivity();
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        try {
            // A null list reports zero rows.
            if (mFilterList != null)
                return mFilterList.size();
            else return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Opens the editor with mSelected, which may have been tapped well before this runs.
     */
    private void getNextActivity() {
        String name = mSelected.getImageName();
        String finalfilename = name.substring(name.lastIndexOf("/") + 1);
        Intent intent = new Intent(mContext, EditActivity.class);
        // The folder goes in as a Serializable File extra and the image path as a String. The
        // editor reads the local copy, so this method must run only after the file exists.
        intent.putExtra(Utils.FOLDER_PATH, getFolder(mContext));      // get image folder
        intent.putExtra(Utils.QUOTES_IMAGE, getFolder(mContext) + "/" + finalfilename);   //  Get image_Folder file
        intent.putExtra(Utils.QUOTES_TEXT, mSelected.getQuote());   // get Quotes Text
        intent.putExtra(Utils.AUTHOR, mSelected.getAuthor());   // get Quotes Author
        intent.putExtra(Utils.QUOTES_COLOR, mSelected.getQuoteColor());  // get Quotes Text Color
        intent.putExtra(Utils.QUOTES_AUTHORCOLOR, mSelected.getAuthorColor());  // get Author Color
        intent.putExtra(Utils.QUOTES_IS_TYPE, mSelected.getIsType());  // get Quote Type
        mContext.startActivity(intent);
    }


    /**
     * The dialog cannot be cancelled, and only btn_no is wired. Pressing it rechecks the
     * connection: when connected, it closes the dialog and starts the download; otherwise the
     * dialog simply stays open.
     */
    public void ShowDialog(Context context, String imageName) {
        try {
            final Dialog dialog = new Dialog(context);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.dialog_nointernet);
            dialog.setCancelable(false);

            dialog.show();

            MaterialButton tvNobutton = dialog.findViewById(R.id.btn_no);

            tvNobutton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        boolean connected = Utils.isNetworkConnected(context);
                        if (connected) {
                            dialog.cancel();
                            new DownloadsImage().execute(imageName);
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
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // Built apart: the grid keeps showing mFilterList until publishResults.
                List<CategoryImageJsonModel> filtered = new ArrayList<>();
                // With no search text, the source list object itself is returned, so all rows
                // show.
                if (constraint == null || constraint.length() == 0) {
                    //no constraint given, just return all the data. (no search)
                    filterResults.values = mCategoryImageJsonModels;
                    filterResults.count = mCategoryImageJsonModels.size();
                } else {//do the search
                    for (CategoryImageJsonModel data : mCategoryImageJsonModels) {
                        // The constraint must be the decimal text of a type number, because
                        // parseInt runs on it for each item. For example, "2" keeps only items
                        // whose getIsType() is 2.
                        if (data.getIsType() == Integer.parseInt(constraint.toString()))
                            filtered.add(data);
                    }
                    filterResults.values = filtered;
                    filterResults.count = filtered.size();

                }

                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. Click handlers read mFilterList when clicked, so a tap
                // after this uses the new list.
                mFilterList = (List<CategoryImageJsonModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);

        }
    }

    // Admob Loading Full page
    public void showAdmobMiddleInterstitialAdMainAct(final Context context) {
        // When the interstitial is loaded it is shown, and the editor opens from onAdClosed, which
        // also requests the next ad. When it is not loaded, or the device is offline, the editor
        // opens at once.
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
                        BannerAndFullAD.interstitialAd.loadAd(new AdRequest.Builder().build());
                        getNextActivity();
                    }
                });
            } else {
                getNextActivity();
            }
        } catch (Exception ex) {
        }
    }


    /**
     * One task is created per download. mItem is taken from mSelected when the task is
     * constructed, which happens right after the tap that set it.
     */
    public class DownloadsImage extends AsyncTask<String, Void, Void> {
        /**
         * The template that this download opens, and whether its image was written.
         */
        public final CategoryImageJsonModel mItem = mSelected;
        /**
         * Written in doInBackground and read in onPostExecute, which runs after it.
         */
        public boolean saved;

        @Override
        public Void doInBackground(String... params) {

            URL url = null;

            try {

                url = new URL(params[0]);

            } catch (MalformedURLException e) {

                e.printStackTrace();

            }

            Bitmap bitmap_image = null;
            try {

                // A blocking network fetch and decode, done on the background thread.
                bitmap_image = BitmapFactory.decodeStream(url.openConnection().getInputStream());

            } catch (IOException e) {

                e.printStackTrace();

            }

            File file = getFolder(mContext);
            Log.e("path", String.valueOf(file));

            if (!file.exists()) {
                file.mkdirs();
            }
            String filename = String.valueOf(url).substring(String.valueOf(url).lastIndexOf("/") + 1);
            Log.e("filename", filename);
            File outputFile = new File(file, filename);

            try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                // PNG is lossless, so the quality argument has no effect. compress returns false
                // when nothing was written, and any thrown exception also leaves saved false.
                saved = bitmap_image.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            }
            // A failed image leaves no file, so the next tap downloads it again.
            if (!saved) {
                outputFile.delete();
                return null;
            }
            // Registers the new file with the media scanner; the completion callback does nothing.
            MediaScannerConnection.scanFile(mContext, new String[]{outputFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {

                public void onScanCompleted(String path, Uri uri) {
                }
            });

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The progress dialog is closed before any result is handled, including on failure.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (!saved) {
                Toast.makeText(mContext, "Something went wrong!!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Another tap may have replaced mSelected during the download; restoring it makes
            // getNextActivity open this download's template.
            mSelected = mItem;

            // Same pacing as the tap path, and it shares CC.counter, so downloads and cached opens
            // count toward the same ad.
            if (BannerAndFullAD.isNetworkAvailable(mContext)) {
                if (CC.counter == CC.counter1) {
                    if (CC.FullAdsTF) {
                        showAdmobMiddleInterstitialAdMainAct(mContext);
                    } else {
                        fullCustomAdsDailog = new FullCustomAdsDailog(new FullCustomAdsDailog.OnClickListener() {
                            @Override
                            public void delete() {
                                getNextActivity();
                                fullCustomAdsDailog.dismiss();
                            }
                        });
                        fullCustomAdsDailog.setCancelable(false);
                        fullCustomAdsDailog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "");
                    }
                    CC.counter = 0;
                } else {
                    CC.counter = CC.counter + 1;
                    getNextActivity();
                }
            } else {
                getNextActivity();
            }
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mContext, R.style.AppCompatAlertDialogStyle);
            mProgressDialog.setMessage("Downloading");
            mProgressDialog.setIndeterminate(false);
            // Back hides the dialog but does not stop the task, so onPostExecute still opens the
            // editor when the download finishes.
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
            ProgressBar barloader = mProgressDialog.findViewById(android.R.id.progress);
            // Tints the spinner drawable with a fixed colour.
            barloader.getIndeterminateDrawable().setColorFilter(Color.parseColor("#FF5252"), PorterDuff.Mode.SRC_IN);

        }
    }
}
