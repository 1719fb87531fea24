/*
 * Copies a zip out of the app's assets on a background thread and, on the main thread, clears the
 * files inside its first top-level folder. It then extracts every entry beside the copy and
 * reports the outcome through onDownloadFontComplete or onDownloadFontFailed on a weakly held
 * listener. While the app is in the foreground it calls Utils.displayProgress before starting and
 * Utils.dismissProgress before unpacking; it publishes no percent updates. Cancelling deletes the
 * partial copy.
 */
package com.example.quotesmaker.Model;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.example.quotesmaker.util.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Execute with the asset name first and the destination zip path second. The result is true when
 * the copy finished or was cancelled, and false on any exception.
 */
public class DownloadQuotesImageData extends AsyncTask<String, String, Boolean> {


    public int lengthOfFile = 0;
    /**
     * Counts bytes copied, reset to zero at the start of each copy.
     */
    public long total = 0;
    public WeakReference<Context> context;
    public String filePath;
    public File folderPath;
    public int i;
    /**
     * The listener's type comes from DownloadTextFont; only onDownloadFontComplete and
     * onDownloadFontFailed are called on it.
     */
    public WeakReference<DownloadTextFont.DownloadCompletionInterface> listener;

    public interface DownloadCompletionInterface {
        void onDownloadFontComplete();

        void onDownloadFontFailed();
    }

    public DownloadQuotesImageData(DownloadTextFont.DownloadCompletionInterface listener, Context context) {
        this.context = new WeakReference<>(context);
        this.listener = new WeakReference<>(listener);
    }

    /**
     * This method will check whether current app is
     * in background or not
     *
     * @param context Context
     * @return boolean true if background
     */
    private boolean isAppIsInBackground(Context context) {
        // Starts true and turns false only if some foreground process lists this package.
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
            // Entries land in the folder that holds the copied zip.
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
                // Every entry name needs a slash. A name without one makes substring throw
                // StringIndexOutOfBoundsException, which escapes this IOException catch and is
                // reported as a failure by onPostExecute's catch.
                File createFolder = new File(filename + "/" + valueChild.substring(0, valueChild.indexOf("/")));
                Log.e("folder", String.valueOf(createFolder));
                // Overwritten for each entry, leaving the folder of the last entry read for
                // onCancelled.
                folderPath = createFolder;
                if (!createFolder.exists()) {
                    createFolder.mkdir();
                    Log.e("test", "created");
                }

                String entryName = ze.getName();

                // Need to create directories if not exists, or
                // it will generate an Exception...
                if (ze.isDirectory()) {
                    // Directory entries become folders through mkdirs and carry no data, so the
                    // loop moves on to the next entry.
                    File fmd = new File(filename + "/" + entryName);
                    fmd.mkdirs();
                    Log.e("file", "created");
                    continue;
                }

                // Copies in 1024-byte chunks until the end of the entry; the output file closes
                // even if a write fails.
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


    @Override
    public Boolean doInBackground(String... params) {

        i = 0;
        // Stored so the main-thread callbacks can find the copy.
        this.filePath = params[1];
        return downloadZipFile(params[0], params[1]);
    }

    // Copies the zip from the app assets to the given path
    public Boolean downloadZipFile(String downloadUrl, String writePath) {

        OutputStream output = null;
        InputStream inputStream = null;

        try {
            // downloadUrl is an asset path opened through AssetManager, not a URL; a missing asset
            // or a collected context throws, and the method returns false.
            inputStream = context.get().getAssets().open(downloadUrl);

            File writefile = new File(writePath);
            // createNewFile does nothing if the file exists; the FileOutputStream below truncates
            // it anyway.
            writefile.createNewFile();
            output = new FileOutputStream(writePath);


            byte data[] = new byte[4096];
            int count;
            total = 0;
            while ((count = inputStream.read(data)) != -1) {
                total += count;
                output.write(data, 0, count);
                // Checked after each 4096-byte chunk; once the task is cancelled, AsyncTask runs
                // onCancelled instead of onPostExecute.
                if (isCancelled()) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;

        } finally {
            try {
                if (output != null)
                    output.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }

        }

        return true;
    }


    @Override
    public void onCancelled() {

        // Removes the partly copied zip, and the folder that unpackZip last recorded, if any.
        if (filePath != null) {
            new File(filePath).delete();
        }
        // File.delete does not recurse, so the folder is removed only when it is empty.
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
                // The copy is opened here only to read its first entry and find its top-level
                // folder.
                String filePathPar = new File(filePath).getParentFile().getPath();

                InputStream is;
                is = new FileInputStream(filePath);

                ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));
                ZipEntry ze;

                if ((ze = zis.getNextEntry()) != null) {
                    String valueChild = ze.getName();
                    Log.e("child", valueChild);
                    File deleteFolder = new File(filePathPar + "/" + valueChild.substring(0, valueChild.indexOf("/")));
                    // Only direct children are deleted, and subfolders only if they are already
                    // empty. For example, a first entry data/a.png clears the files in the data
                    // folder beside the zip.
                    if (deleteFolder.exists() && deleteFolder.isDirectory()) {
                        String[] files = deleteFolder.list();
                        final int length = files.length;
                        for (int i = 0; i < length; i++) {
                            new File(deleteFolder, files[i]).delete();
                        }
                    }
                }
                zis.close();
                Utils.dismissProgress();

                // onDownloadFontComplete fires only when every entry extracted without an
                // IOException; otherwise, as on any exception here, onDownloadFontFailed does.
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
            // A collected listener gets no callback here; the failure is only logged.
            if (listener.get() != null) {
                listener.get().onDownloadFontFailed();
            }
        }
        super.onPostExecute(aBoolean);


    }


    @Override
    public void onPreExecute() {
        try {
            // Utils.displayProgress runs only while the app is in the foreground; failures,
            // including a collected context, are only logged.
            if (!isAppIsInBackground(context.get())) {
                Utils.displayProgress(context.get());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPreExecute();
    }

    @Override
    public void onProgressUpdate(String... values) {

        // The copy loop publishes no progress, so this only passes the call to the superclass.
        super.onProgressUpdate(values);
    }
}
