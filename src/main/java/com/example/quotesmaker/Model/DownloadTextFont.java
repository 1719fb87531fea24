/*
 * Copies a zip from the app's assets to a file on a background thread, then on the UI thread
 * clears the folder named by the zip's first entry and extracts the archive into the zip's own
 * directory. doInBackground stores the destination in filePath, which onPostExecute unpacks and
 * onCancelled deletes. onPreExecute shows a progress indicator only while the app is in the
 * foreground. The outcome reaches a weakly held listener as onDownloadFontComplete or
 * onDownloadFontFailed.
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

public class DownloadTextFont extends AsyncTask<String, String, Boolean> {
    /**
     * Held weakly, so the task does not keep the caller alive; onPostExecute dereferences it
     * without a check on its main paths, and a cleared reference there throws
     * NullPointerException, which its catch block absorbs before a null-checked failure call.
     */
    public WeakReference<DownloadCompletionInterface> listener;
    public long total = 0;
    public int lengthOfFile = 0;
    public WeakReference<Context> context;

    public int i;
    /**
     * Destination of the copied zip, taken from the second task argument.
     */
    public String filePath;
    /**
     * Set by unpackZip to the top-level folder of the entry it processed last.
     */
    public File folderPath;

    public DownloadTextFont(DownloadCompletionInterface listener, Context context) {
        this.context = new WeakReference<>(context);
        this.listener = new WeakReference<>(listener);

    }

    /**
     * Returns false only if some process at foreground importance lists this app's package name;
     * any other outcome, including no matching process, counts as background.
     */
    private boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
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
     * Extracts every entry under the zip's own parent folder, keeping entry paths as stored, and
     * returns false on any IOException. The streams are closed on every path.
     */
    private boolean unpackZip(String filename) {
        int BUFFER = 1024;
        ZipInputStream zipstream = null;
        try {
            Log.e("filepath", filename);
            // Entries are extracted relative to the zip's own directory, so a zip at dir/set.zip
            // with entry Serif/a.ttf ends up as dir/Serif/a.ttf.
            String folderPath = new File(filename).getParentFile().getPath();
            Log.e("filename", folderPath);
            String name;
            FileInputStream fis = new FileInputStream(filename);
            zipstream = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry zentry;
            byte data[] = new byte[BUFFER];
            int count;
            while ((zentry = zipstream.getNextEntry()) != null) {
                name = zentry.getName();
                Log.e("child", name);
                // The top-level folder is the text before the first slash, here Serif; a name with
                // no slash makes indexOf return -1 and substring throw
                // StringIndexOutOfBoundsException, which this method does not catch.
                String rel = name.substring(0, name.indexOf("/"));
                File rootPath = new File(folderPath + "/" + rel);
                this.folderPath = rootPath;
                Log.e("folder", String.valueOf(rootPath));
                if (!rootPath.exists()) {
                    rootPath.mkdir();
                    Log.e("test", "created");
                }
                if (zentry.isDirectory()) {

                    new File(folderPath + "/" + name).mkdirs();
                    Log.e("file", "created");
                    continue;
                }


                // A file entry needs its parent directory to exist already, from the root mkdir
                // above or an earlier directory entry; otherwise FileOutputStream throws
                // FileNotFoundException and the method returns false.
                try (FileOutputStream fout = new FileOutputStream(folderPath + "/" + name)) {
                    // read returns -1 at the end of the current entry, not of the archive, so each
                    // loop copies exactly one file.
                    while ((count = zipstream.read(data)) != -1) {
                        fout.write(data, 0, count);
                    }
                }
                zipstream.closeEntry();

            }
            zipstream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (zipstream != null) {
                    zipstream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public Boolean doInBackground(String... aurl) {
        // aurl[0] is the asset path and aurl[1] the destination file; fewer than two arguments
        // throws ArrayIndexOutOfBoundsException.
        i = 0;
        filePath = aurl[1];
        return downloadZipFile(aurl[0], aurl[1]);

    }

    /**
     * Copies the asset in 4096-byte chunks; a null context or any I/O error is caught and yields
     * false. After a cancel the loop breaks and true is returned, but AsyncTask then calls
     * onCancelled instead of onPostExecute.
     */
    public Boolean downloadZipFile(String path, String filePath) {
        OutputStream outputStream = null;
        InputStream is = null;
        try {
            is = context.get().getAssets().open(path);
            // createNewFile returns false for an existing file, and the FileOutputStream below
            // truncates it anyway, so an old copy is overwritten.
            new File(filePath).createNewFile();
            outputStream = new FileOutputStream(filePath);
            byte data[] = new byte[4096];
            total = 0;
            int count;
            while ((count = is.read(data)) != -1) {

                total += count;

                outputStream.write(data, 0, count);

                // stop copying once the task has been cancelled
                if (isCancelled()) {
                    break;
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {

                if (outputStream != null) {
                    outputStream.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the partly copied zip. File.delete removes a directory only when it is empty, so a
     * folder that still holds files logs "delete error".
     */
    @Override
    public void onCancelled() {
        if (filePath != null) {
            new File(filePath).delete();
        }
        if (folderPath != null && folderPath.exists()) {
            Log.e("folder", folderPath.delete() ? "deleted" : "delete error");
        }
        super.onCancelled();
    }

    public interface DownloadCompletionInterface {
        void onDownloadFontComplete();

        void onDownloadFontFailed();
    }


    /**
     * Runs on the UI thread. A failed copy or unpacking, or an exception, is reported to the
     * listener through onDownloadFontFailed when it is still there.
     */
    @Override
    public void onPostExecute(Boolean downloadResult) {
        try {
            if (downloadResult) {
                String folderPath = new File(filePath).getParentFile().getPath();
                InputStream is = new FileInputStream(filePath);
                ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));
                ZipEntry zentry;

                // only the first entry is used to find the root folder to clear
                while ((zentry = zis.getNextEntry()) != null) {
                    String name = zentry.getName();

                    Log.e("child", name);
                    // Derives the top-level folder as unpackZip does; only its direct children are
                    // deleted, and a subfolder still holding files stays because File.delete fails
                    // on non-empty directories.
                    String rel = name.substring(0, name.indexOf("/"));
                    File rootPath = new File(folderPath + "/" + rel);
                    if (rootPath.exists()) {
                        if (rootPath.isDirectory()) {
                            String[] children = rootPath.list();
                            for (int i = 0; i < children.length; i++) {
                                new File(rootPath, children[i]).delete();
                            }
                        }


                    }
                    break;


                }
                zis.close();
                Utils.dismissProgress();
                // Extraction runs here on the UI thread, after the progress indicator has been
                // dismissed.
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
            if (listener.get() != null) {
                listener.get().onDownloadFontFailed();
            }
        }
        super.onPostExecute(downloadResult);
    }

    @Override
    public void onPreExecute() {
        try {
            // With a null context, isAppIsInBackground throws NullPointerException, which the
            // catch absorbs, so no progress indicator appears.
            if (!isAppIsInBackground(context.get())) {
                Utils.displayProgress(context.get());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPreExecute();
    }

    @Override
    public void onProgressUpdate(String... progress) {
        super.onProgressUpdate(progress);

    }
}
