/*
 * Static helpers for a quotes image editor. They resolve app-private folders and files, show and
 * hide one shared progress dialog, format colours, and load a picked picture. The picture path
 * runs through handleImageOnKitKat or handleImageBeforeKitKat, which check that the uri resolves
 * to a path. Both then call handleSamplingAndRotationBitmap, which decodes a downsampled bitmap
 * through calculateInSampleSize and turns it upright with rotateImageIfRequired. The public static
 * fields hold editor state shared by every caller, so a value set in one place is seen everywhere
 * until it is overwritten.
 */
package com.example.quotesmaker.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.quotesmaker.Model.CustomStickerData;
import com.example.quotesmaker.Model.StickerData;
import com.example.quotesmaker.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Utils {
    /**
     * Shared dialog slots. displayProgress creates alertDialog only while it is null, and
     * dismissProgress sets both slots back to null after dismissing them.
     */
    public static ProgressDialog dialog;
    public static AlertDialog alertDialog;
    public static final String QUOTES_DATA_FOLDER = "QuosterImageData";
    public static final String QUOTES_TEXT = "Quotes_text";
    public static final String QUOTES_IMAGE = "Quotes_image";

    /**
     * Mutable editor settings with their starting values. Nothing in this class resets them, so
     * they keep whatever the last caller wrote.
     */
    public static int mThemeId = 0;
    public static int mStickerId = 0;
    public static String mFileName;
    public static int mTextColor = Color.BLACK;
    public static int mShadowColor = Color.BLACK;
    public static boolean mTypeofActivity = true;
    public static boolean mStickerType = false;
    public static String mStickerUrl;
    public static String msubSticker;
    public static Bitmap photo, bmp;
    public static boolean mTypePhoto = true;
    public static String mText = "";
    public static String mRatio = "1:1";
    public static String DELETE = "DELETE";
    public static String REPLACE = "REPLACE";
    public static int paddding = 20;
    public static int corner = 20;

    /**
     * Process-wide lists that start empty; any code that adds to them shares the same instances.
     */
    public static ArrayList<String> stickerArray = new ArrayList<String>();
    public static ArrayList<StickerData> stickerList = new ArrayList<>();
    public static ArrayList<CustomStickerData> customStickerList = new ArrayList<>();

    public static final String FOLDER_PATH = "folder_path";
    public static final String POSITION = "position";
    public static final String ARRARYLIST = "arrarylist";


    public static final String QUOTES_COLOR = "qcolor";
    public static final String AUTHOR = "author";
    public static final String QUOTES_AUTHORCOLOR = "color";
    public static final String QUOTES_IS_TYPE = "is_type";


    /**
     * Returns the private "users" directory, the same folder that CfilePath and CgetPath search,
     * and creates it if it is missing.
     */
    public static File getthumbPath(Context context) {
        File file = context.getDir("users", Context.MODE_PRIVATE);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Fills and returns the shared colorArr array itself, not a copy, so each call rewrites the
     * same 121 slots and callers that change an entry change it for everyone. The indices 0 to 120
     * match the array length declared below, so adding a colour also means enlarging colorArr.
     */
    public static String[] getColorList() {
        String[] colortList = colorArr;
        colortList[0] = "#232323";
        colortList[1] = "#EFDECD";
        colortList[2] = "#CD4A4A";
        colortList[3] = "#CC6666";
        colortList[4] = "#BC5D58";
        colortList[5] = "#FF5349";
        colortList[6] = "#FD5E53";
        colortList[7] = "#FD7C6E";
        colortList[8] = "#FDBCB4";
        colortList[9] = "#FF6E4A";
        colortList[10] = "#FFA089";
        colortList[11] = "#EA7E5D";
        colortList[12] = "#B4674D";
        colortList[13] = "#A5694F";

        colortList[14] = "#FF7538";
        colortList[15] = "#FF7F49";
        colortList[16] = "#DD9475";
        colortList[17] = "#FF8243";
        colortList[18] = "#FFA474";
        colortList[19] = "#9F8170";
        colortList[20] = "#CD9575";
        colortList[21] = "#EFCDB8";
        colortList[22] = "#D68A59";
        colortList[23] = "#DEAA88";

        colortList[24] = "#FAA76C";
        colortList[25] = "#FFCFAB";
        colortList[26] = "#FFBD88";
        colortList[27] = "#FDD9B5";
        colortList[28] = "#FFA343";
        colortList[29] = "#EFDBC5";
        colortList[30] = "#FFB653";
        colortList[31] = "#E7C697";
        colortList[32] = "#8A795D";
        colortList[33] = "#FAE7B5";

        colortList[34] = "#FFCF48";
        colortList[35] = "#FCD975";
        colortList[36] = "#FDDB6D";
        colortList[37] = "#FCE883";
        colortList[38] = "#F0E891";
        colortList[39] = "#ECEABE";
        colortList[40] = "#BAB86C";
        colortList[41] = "#FDFC74";
        colortList[42] = "#FDFC74";
        colortList[43] = "#FFFF99";

        colortList[44] = "#C5E384";
        colortList[45] = "#B2EC5D";
        colortList[46] = "#87A96B";
        colortList[47] = "#A8E4A0";
        colortList[48] = "#1DF914";
        colortList[49] = "#76FF7A";
        colortList[50] = "#71BC78";
        colortList[51] = "#6DAE81";
        colortList[52] = "#9FE2BF";
        colortList[53] = "#1CAC78";

        colortList[54] = "#30BA8F";
        colortList[55] = "#45CEA2";
        colortList[56] = "#3BB08F";
        colortList[57] = "#1CD3A2";
        colortList[58] = "#17806D";
        colortList[59] = "#158078";
        colortList[60] = "#1FCECB";
        colortList[61] = "#78DBE2";
        colortList[62] = "#77DDE7";
        colortList[63] = "#80DAEB";

        colortList[64] = "#414A4C";
        colortList[65] = "#199EBD";
        colortList[66] = "#1CA9C9";
        colortList[67] = "#1DACD6";
        colortList[68] = "#9ACEEB";
        colortList[69] = "#1A4876";
        colortList[70] = "#1974D2";
        colortList[71] = "#2B6CC4";
        colortList[72] = "#1F75FE";
        colortList[73] = "#C5D0E6";

        colortList[74] = "#B0B7C6";
        colortList[75] = "#5D76CB";
        colortList[76] = "#A2ADD0";
        colortList[77] = "#979AAA";
        colortList[78] = "#ADADD6";
        colortList[79] = "#7366BD";
        colortList[80] = "#7442C8";
        colortList[81] = "#7851A9";
        colortList[82] = "#9D81BA";
        colortList[83] = "#926EAE";

        colortList[84] = "#CDA4DE";
        colortList[85] = "#8F509D";
        colortList[86] = "#C364C5";
        colortList[87] = "#FB7EFD";
        colortList[88] = "#FC74FD";
        colortList[89] = "#8E4585";
        colortList[90] = "#FF1DCE";
        colortList[91] = "#FF1DCE";
        colortList[92] = "#FF48D0";
        colortList[93] = "#E6A8D7";

        colortList[94] = "#C0448F";
        colortList[95] = "#6E5160";
        colortList[96] = "#DD4492";
        colortList[97] = "#FF43A4";
        colortList[98] = "#F664AF";
        colortList[99] = "#FCB4D5";
        colortList[100] = "#FFBCD9";
        colortList[101] = "#F75394";
        colortList[102] = "#FFAACC";
        colortList[103] = "#E3256B";

        colortList[104] = "#FDD7E4";
        colortList[105] = "#CA3767";
        colortList[106] = "#DE5D83";
        colortList[107] = "#FC89AC";
        colortList[108] = "#F780A1";
        colortList[109] = "#C8385A";
        colortList[110] = "#EE204D";
        colortList[111] = "#FF496C";
        colortList[112] = "#EF98AA";
        colortList[113] = "#FC6C85";

        colortList[114] = "#FC2847";
        colortList[115] = "#FF9BAA";
        colortList[116] = "#CB4154";
        colortList[117] = "#EDEDED";
        colortList[118] = "#DBD7D2";
        colortList[119] = "#CDC5C2";
        colortList[120] = "#95918C";

        return colortList;
    }


    /**
     * Twelve rows that stay null until filled elsewhere. patternResIdList2 points to the same
     * array object, so writes through either name are visible through the other.
     */
    public static final int[][] patternResIdList = new int[12][];
    public static int[][] patternResIdList2 = patternResIdList;

    public static ArrayList<String> fontPathList = new ArrayList<>();
    public static String[] colorArr = new String[121];
    public static String fontUrl = "http://assets.example/AllPhotoEditor/BabyPhotoSticker/fonts.zip";


    /**
     * Returns false for a folder that does not exist. An existing folder counts only when it holds
     * two or more entries, so a folder with exactly one entry also gives false.
     */
    public static boolean checkPath(File path) {
        if (!path.exists()) {
            return false;
        }

        File[] files = path.listFiles();
        return files.length > 1;
    }

    /**
     * Maps a 0 to 255 progress value to a 0 to 1 alpha fraction; for example, 128 gives about
     * 0.502 and 255 gives 1.0.
     */
    public static float getAlphaPercent(int progress) {
        return (float) progress / 255;
    }

    /**
     * Returns null rather than an empty list both when the folder is missing and when it has one
     * entry or none. Otherwise it returns the absolute path of every entry, in the order listFiles
     * gives them.
     */
    public static ArrayList<String> getImagesPath(final File path) {
        final ArrayList<String> files = new ArrayList<String>();
        if (!path.exists())
            return null;
        File[] images = path.listFiles();
        if (images.length > 1) {
            for (int i = 0; i < images.length; i++) {
                files.add(images[i].getAbsolutePath());
            }
        } else {
            return null;
        }
        return files;
    }

    /**
     * Returns the absolute path of the private QUOTES_DATA_FOLDER directory and creates the
     * directory when the exists check fails.
     */
    public static String getQuotesFolderPath(Context context) {
        File iconFolder = context.getDir(QUOTES_DATA_FOLDER, Context.MODE_PRIVATE);
        if (!iconFolder.exists()) {
            iconFolder.mkdir();
        }
        return iconFolder.getAbsolutePath();
    }

    /**
     * Same pattern as getthumbPath, but for any directory name the caller passes in.
     */
    public static File getFolder(final Context context, final String folder) {
        File path = context.getDir(folder, Context.MODE_PRIVATE);
        if (!path.exists()) {
            path.mkdirs();
        }
        return path;
    }

    /**
     * True only when fileName exists directly inside the private "users" directory.
     */
    public static boolean CfilePath(String fileName, Context context) {
        File file = new File(context.getDir("users", Context.MODE_PRIVATE) + File.separator + fileName);
        if (file.exists()) {
            return true;
        }
        return false;

    }

    /**
     * Looks two levels deep, at RawData/RawData/fileName under the app's private directories, and
     * returns null when the file is missing, so callers must check the result.
     */
    public static File getFont(String fileName, Context context) {
        File file = new File(context.getDir("RawData", Context.MODE_PRIVATE) + File.separator + "RawData" + File.separator + fileName);
        if (file.exists()) {
            return file;
        }
        return null;

    }

    public static String CgetPath(String fileName, Context context) {
        File file = new File(context.getDir("users", Context.MODE_PRIVATE) + File.separator + fileName);
        String name = "file:///" + context.getDir("users", Context.MODE_PRIVATE) + File.separator + fileName;
        if (file.exists()) {
            return name;
        }
        return null;

    }

    /**
     * Reports true whenever the system has an active network entry; it does not test whether a
     * remote host can actually be reached.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Exceptions from dismissing are printed and swallowed. A dialog that is not currently showing
     * keeps its reference, so a later displayProgress reuses it.
     */
    public static void dismissProgress() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context must be an Activity, because the inflater comes from a cast. A builder is made
     * on each call, but it is used only when no alertDialog is held yet. The window is set to fill
     * its parent with a transparent background, no cancel and half dimming behind it. The final
     * isShowing check keeps repeated calls from showing it twice; call dismissProgress to hide it.
     */
    public static void displayProgress(Context mContext) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            builder.setView(inflater.inflate(R.layout.progressbar, null));
            if (alertDialog == null) {
                alertDialog = builder.create();
            }
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setCancelable(false);
            WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.FILL_PARENT;
            lp.gravity = Gravity.CENTER;
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = 0.5f;
            alertDialog.getWindow().setAttributes(lp);

            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Formats the colour as eight ARGB hex digits; for example, 0xFFFF0000 gives "#FFFF0000".
     */
    public static String getHexString(int color) {
        return String.format("#%08X", color & 0xFFFFFFFF).toUpperCase();
    }


    /**
     * The resolved imagePath is used only to decide whether the picture can be loaded; the bitmap
     * itself is always decoded from the original uri. Returns null and shows a toast when no path
     * is found, and returns null when decoding throws.
     */
    @TargetApi(19)
    public static Bitmap handleImageOnKitKat(Context context, Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        Log.d("TAG", "handleImageOnKitKat: uri is " + uri);
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // For the media provider the id looks like "image:123". The part after the colon
            // becomes the selection "_id=123" on the external images table.
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A numeric id is a row of the public downloads; any other id (such as "raw:..." or
                // "msf:...") is looked up through the document uri itself.
                Uri contentUri = !TextUtils.isDigitsOnly(docId) ? uri : ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(docId));
                imagePath = getImagePath(context, contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = getImagePath(context, uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }

        Bitmap bitmap = null;
        if (imagePath != null) {
            try {
                bitmap = handleSamplingAndRotationBitmap(context, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "failed to get image", Toast.LENGTH_SHORT).show();
        }
        return bitmap;
    }

    public static String getImagePath(Context context, Uri uri, String selection) {
        String path = null;

        // The cursor is closed whenever one is returned, whether or not it had a row.
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Reads the _data column of the first row. Returns null when the query gives no
                // cursor, no rows or no such column.
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                path = column < 0 ? null : cursor.getString(column);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Same flow as handleImageOnKitKat, but the uri is queried directly with no document-id
     * handling.
     */
    public static Bitmap handleImageBeforeKitKat(Context context, Intent data) {
        Uri uri = data.getData();
        String imagePath = getImagePath(context, uri, null);
        Bitmap bitmap = null;
        if (imagePath != null) {
            try {
                bitmap = handleSamplingAndRotationBitmap(context, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "failed to get image", Toast.LENGTH_SHORT).show();
        }
        return bitmap;
    }

    /**
     * Decodes in two passes. The first reads only the width and height into options. The stream is
     * then reopened because the first decode has consumed it, and the second pass decodes pixels
     * at the sample size chosen for a 1024 by 1024 target. Any EXIF rotation is applied last.
     */
    public static Bitmap handleSamplingAndRotationBitmap(Context context, Uri selectedImage)
            throws IOException {

        int MAX_HEIGHT = 1024;
        int MAX_WIDTH = 1024;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream imageStream = context.getContentResolver().openInputStream(selectedImage);
        BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();

        options.inSampleSize = calculateInSampleSize(options, MAX_WIDTH, MAX_HEIGHT);
        options.inJustDecodeBounds = false;
        imageStream = context.getContentResolver().openInputStream(selectedImage);
        Bitmap img = BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();
        img = rotateImageIfRequired(context, img, selectedImage);
        return img;
    }

    /**
     * Starts from the smaller of the rounded height and width ratios, then raises it until the
     * sampled pixel count is at most twice the requested area. For 4000 by 3000 against 1024 by
     * 1024, the ratios are 4 and 3, so it starts at 3. The count is 12,000,000 / 9 = 1,333,333,
     * which is under the 2,097,152 cap, so the result is 3. An image no larger than the request
     * keeps 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);


            // BitmapFactory may round a sample size that is not a power of two down, so the
            // decoded bitmap can be larger than this value suggests.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }


    public static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {


        ExifInterface ei;
        // Above API 23 the EXIF data is read from the content stream. Older releases can read it
        // only from a file, so a picture that comes through another uri is kept as decoded.
        if (Build.VERSION.SDK_INT > 23) {
            try (InputStream input = context.getContentResolver().openInputStream(selectedImage)) {
                ei = new ExifInterface(input);
            }
        } else if ("file".equalsIgnoreCase(selectedImage.getScheme())) {
            ei = new ExifInterface(selectedImage.getPath());
        } else {
            return img;
        }

        // A missing orientation tag reads as normal. Only the three plain rotations are handled,
        // so mirrored orientations return the bitmap unchanged.
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);

            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);

            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);

            default:
                return img;
        }
    }

    /**
     * Recycles the source bitmap after copying it through the rotation matrix, so callers must use
     * only the returned bitmap afterwards.
     */
    public static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }


}
