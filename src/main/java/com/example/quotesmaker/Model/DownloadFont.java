/*
 * Downloads a zip over HTTP on a background thread, writes it to a given path and publishes
 * percent progress. Then, on the main thread, it clears the files inside the zip's first top-level
 * folder and extracts every entry next to the zip. The listener hears onDownloadFontComplete only
 * when extraction returns true, and onDownloadFontFailed otherwise. The progress bar, text view,
 * context and listener are held weakly. The fields total and lengthOfFile carry byte counts from
 * the download loop to onProgressUpdate. Cancelling deletes the partial zip.
 */
package com.example.quotesmaker.Model;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.example.quotesmaker.util.Utils;
import com.example.quotesmaker.view.CustomHorizontalProgresNoNum;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Execute with two strings: the download URL first and the local zip path second. The background
 * result is true when the zip was written or the task was cancelled mid-copy, and false on any
 * exception.
 */
public class DownloadFont extends AsyncTask<String, String, Boolean> {

    /**
     * Set from the Content-Length header; it is -1 when the server sends none, which turns off
     * percent progress.
     */
    public int lengthOfFile = 0;
    /**
     * Bytes written so far; reset to zero at the start of each download and read by
     * onProgressUpdate for the size text.
     */
    public long total = 0;
    public WeakReference<CustomHorizontalProgresNoNum> mCustomProgressBar;
    public WeakReference<TextView> mTxtPer;
    public WeakReference<Context> context;
    public String filePath;
    /**
     * Top-level folder that unpackZip handled last; onCancelled deletes it if it still exists.
     */
    public File folderPath;
    public int i;
    public WeakReference<DownloadCompletionInterface> listener;

    /**
     * Both callbacks are called from onPostExecute, so they run on the main thread.
     */
    public interface DownloadCompletionInterface {
        void onDownloadFontComplete();

        void onDownloadFontFailed();
    }

    public DownloadFont(CustomHorizontalProgresNoNum mCustomProgressBar, TextView mTxtPer, DownloadCompletionInterface listener, Context context) {
        this.mCustomProgressBar = new WeakReference<>(mCustomProgressBar);
        this.context = new WeakReference<>(context);
        this.mTxtPer = new WeakReference<>(mTxtPer);
        this.listener = new WeakReference<>(listener);
    }

    /*
     * This method converts bytes
     * to respective other units such
     * as KB, MB, GB etc.
     */
    public static String bytes2String(long sizeInBytes) {

        NumberFormat nf = new DecimalFormat();
        nf.setMaximumFractionDigits(2);

        try {

            // Picks the largest unit the size reaches and divides in double arithmetic, keeping at
            // most two decimals: 1536 gives 1.5 KB, 5242880 gives 5 MB and 500 stays 500 Byte(s).
            if (sizeInBytes < SPACE_KB) {
                return nf.format(sizeInBytes) + " Byte(s)";
            } else if (sizeInBytes < SPACE_MB) {
                return nf.format(sizeInBytes / SPACE_KB) + " KB";
            } else if (sizeInBytes < SPACE_GB) {
                return nf.format(sizeInBytes / SPACE_MB) + " MB";
            } else if (sizeInBytes < SPACE_TB) {
                return nf.format(sizeInBytes / SPACE_GB) + " GB";
            } else {
                return nf.format(sizeInBytes / SPACE_TB) + " TB";
            }
        } catch (Exception e) {
            // Reached only if formatting throws; the raw count is then returned without
            // formatting.
            return sizeInBytes + " Byte(s)";
        }

    }

    /**
     * Binary units, each 1024 times the one before, kept as double so the divisions above keep
     * their fractions.
     */
    public static final double SPACE_KB = 1024;
    public static final double SPACE_MB = 1024 * SPACE_KB;
    public static final double SPACE_GB = 1024 * SPACE_MB;
    public static final double SPACE_TB = 1024 * SPACE_GB;

    /**
     * This method will check whether current app is
     * in background or not
     *
     * @param context Context
     * @return boolean true if background
     */
    private boolean isAppIsInBackground(Context context) {
        // Starts true and turns false only if some foreground process lists this package, so an
        // empty process list reads as background.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningProcesses
                = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {

            if (processInfo.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }

            }

        }

        return isInBackground;
    }

    /**
     * This method is responsible to unpack
     * zip file
     * it takes input zip file path and extracts
     * its entries into the folder that contains the zip file
     *
     * @param zipPath     zip folder path
     * @return true if successfully unzip operation is performed
     */
    private boolean unpackZip(String zipPath) {
        InputStream is;
        ZipInputStream zis = null;
        try {
            Log.e("filepath", zipPath);
            String filename;
            // Entries are written relative to the zip's own parent folder, so the zip and its
            // extracted folders sit side by side.
            filename = new File(zipPath).getParentFile().getPath();
            Log.e("filename", filename);

            is = new FileInputStream(zipPath);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;
            while ((ze = zis.getNextEntry()) != null) {
                String valueChild = ze.getName();
                Log.e("child", valueChild);
                // Each entry name must contain a slash, and the text before the first one names
                // the top-level folder. A name without a slash makes substring throw
                // StringIndexOutOfBoundsException, which the IOException catch does not take, so
                // it escapes to onPostExecute's catch.
                File createFolder = new File(filename + "/" + valueChild.substring(0, valueChild.indexOf("/")));
                Log.e("folder", String.valueOf(createFolder));
                // Both the top-level folder and the full entry path are checked after
                // canonicalising, so a name such as ../x/y.ttf throws here and the whole unpack
                // returns false.
                if (!isInsideFolder(new File(filename), createFolder)) {
                    throw new IOException("Zip entry outside target folder: " + valueChild);
                }
                // Overwritten for each entry, so after a run it holds the folder of the last entry
                // read.
                folderPath = createFolder;
                if (!createFolder.exists()) {
                    // mkdir makes only this one level; deeper folders come from directory entries
                    // through mkdirs below.
                    createFolder.mkdir();
                    Log.e("test", "created");
                }

                String entryName = ze.getName();
                if (!isInsideFolder(new File(filename), new File(filename + "/" + entryName))) {
                    throw new IOException("Zip entry outside target folder: " + entryName);
                }

                // Need to create directories if not exists, or
                // it will generate an Exception...
                if (ze.isDirectory()) {
                    File fmd = new File(filename + "/" + entryName);
                    fmd.mkdirs();
                    Log.e("file", "created");
                    continue;
                }

                // Copies the current entry in 1024-byte chunks until read returns -1 at the
                // entry's end. try-with-resources closes each output file even when a write fails.
                try (FileOutputStream fout = new FileOutputStream(filename + "/" + entryName)) {
                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                }
                zis.closeEntry();
            }

            zis.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // closes the zip on every path, an extraction error included
            try {
                if (zis != null)
                    zis.close();
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Compares canonical paths with a trailing separator, so /a/fonts2 is not taken as inside
     * /a/fonts, and base itself does not count as inside. Canonicalising resolves .. and symbolic
     * links, so /a/fonts/../x becomes /a/x and fails the test.
     */
    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.startsWith(basePath + File.separator);
    }


    @Override
    public Boolean doInBackground(String... params) {

        i = 0;
        // Kept in a field so onPostExecute and onCancelled can find the zip after the background
        // step.
        this.filePath = params[1];
        return downloadZipFile(params[0], params[1]);
    }

    public Boolean downloadZipFile(String downloadUrl, String writePath) {

        HttpURLConnection urlConnection = null;
        OutputStream output = null;
        InputStream inputStream = null;

        try {
            URL url = new URL(downloadUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();

            this.lengthOfFile = urlConnection.getContentLength();
            urlConnection.getResponseCode();
            inputStream = urlConnection.getInputStream();


            File writefile = new File(writePath);
            // createNewFile does nothing if the file already exists; the FileOutputStream below
            // truncates it either way.
            writefile.createNewFile();
            output = new FileOutputStream(writePath);


            byte data[] = new byte[4096];
            int count;
            total = 0;
            while ((count = inputStream.read(data)) != -1) {
                // The percent is computed in long arithmetic before the cast. For example, 2048 of
                // 4096 bytes gives (2048 * 100) / 4096 = 50.
                total += count;
                // PUBLISHING THE PROGRESS.... (only when the server sent the length)
                if (lengthOfFile > 0)
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                Log.e("FileSize total", "==" + total);
                Log.e("FileSize length", "==" + this.lengthOfFile);
                output.write(data, 0, count);
                // Cancellation is checked after each 4096-byte chunk. Once the task is cancelled,
                // AsyncTask calls onCancelled instead of onPostExecute, whatever value is returned
                // here.
                if (isCancelled()) {
                    return true;

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a malformed URL or a failed connection, returns false, and
            // onPostExecute then calls onDownloadFontFailed.
            return false;

        } finally {
            // Streams are closed and the connection dropped on every path, the early return on
            // cancel included.
            try {
                if (output != null)
                    output.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }

            if (urlConnection != null)
                urlConnection.disconnect();
        }

        return true;
    }


    @Override
    public void onCancelled() {

        // Removes the partly downloaded zip, and the folder that unpackZip last recorded, if any.
        if (filePath != null) {
            new File(filePath).delete();
        }
        // File.delete does not recurse, so the folder is removed only when it is empty; the log
        // records which happened.
        if (folderPath != null && folderPath.exists()) {
            Log.e("folder", (folderPath.delete() ? "deleted" : "delete error"));
        }
        super.onCancelled();

    }

    /**
     * This is file download completion call back
     * here check if zip file is successfully downloaded than unzip file
     *
     * @param aBoolean if true than proceed to unzip file , true only when
     *                 zip file is successfully created
     */
    @Override
    public void onPostExecute(Boolean aBoolean) {

        try {
            if (aBoolean) {
                // The zip is opened here only to read its first entry and find the top-level
                // folder that extraction will write into.
                String filePathPar = new File(filePath).getParentFile().getPath();

                InputStream is;
                is = new FileInputStream(filePath);

                ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));
                ZipEntry ze;
                String valueChild = null;
                if ((ze = zis.getNextEntry()) != null) {
                    valueChild = ze.getName();
                    Log.e("child", valueChild);
                    File deleteFolder = new File(filePathPar + "/" + valueChild.substring(0, valueChild.indexOf("/")));
                    // Only direct children are deleted, and a subfolder goes only if it is already
                    // empty. For example, a first entry fonts/a.ttf clears the files in the fonts
                    // folder beside the zip, provided that folder resolves inside the zip's
                    // parent.
                    if (isInsideFolder(new File(filePathPar), deleteFolder) && deleteFolder.exists() && deleteFolder.isDirectory()) {
                        String[] files = deleteFolder.list();
                        final int length = files.length;
                        for (int i = 0; i < length; i++) {
                            new File(deleteFolder, files[i]).delete();
                        }
                    }
                }
                zis.close();
                Utils.dismissProgress();

                // Completion is reported only when every entry extracted without an IOException;
                // otherwise, as on any exception here, the failure is.
                if (unpackZip(filePath)) {
                    listener.get().onDownloadFontComplete();
                } else {
                    listener.get().onDownloadFontFailed();
                }
            } else {
                listener.get().onDownloadFontFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A listener that has already been collected gets no callback: listener.get() is null
            // here and the failure is only logged.
            if (listener.get() != null) {
                listener.get().onDownloadFontFailed();
            }
        }
        super.onPostExecute(aBoolean);


    }


    @Override
    public void onPreExecute() {
        try {
            // The views are reset only while the app is in the foreground; a collected view or
            // context throws and is only logged.
            if (!isAppIsInBackground(context.get())) {
                mCustomProgressBar.get().setProgress(0);
                mTxtPer.get().setText("0 Bytes(s)");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPreExecute();
    }

    @Override
    public void onProgressUpdate(String... values) {
        try {
            Log.e("FileSize==", "==" + values[0]);
            // values[0] is the percent string published by downloadZipFile. The text shows bytes
            // so far over the total, so 524288 of 1048576 reads 512 KB/1 MB.
            mCustomProgressBar.get().setProgress(Integer.parseInt(values[0]));
            mTxtPer.get().setText(bytes2String(total) + "/" + bytes2String(lengthOfFile));
        } catch (Exception e) {
            // also the views, once collected with their screen
            e.printStackTrace();
        }
        super.onProgressUpdate(values);
    }
}
