/*
 * Exercises EditActivity's tools by building the activity directly or by walking from the launcher
 * through MainActivity's Create Now, then clicking each tool button and the first item it lists.
 * Pixel results come from card(), which lays out the window and draws only the card into a bitmap.
 * assertColor compares that bitmap with a per-channel tolerance. Native graphics mode lets the
 * drawing produce real pixels. setUp runs offline so SaveActivity finishes at once, and it creates
 * Picasso's provider for the image tools. The last test follows the card through SaveActivity to a
 * JPEG on external storage and a FileProvider share.
 */
package com.example.quotesmaker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.quotesmaker.Activity.EditActivity;
import com.example.quotesmaker.Activity.MainActivity;
import com.example.quotesmaker.Activity.SaveActivity;
import com.example.quotesmaker.Adapter.BlurAdapter;
import com.example.quotesmaker.Adapter.FontAdapter;
import com.example.quotesmaker.Adapter.GradiantAdapter;
import com.example.quotesmaker.Adapter.GradiantLblBorderAdapter;
import com.example.quotesmaker.Adapter.PatternAdapter;
import com.example.quotesmaker.Adapter.QuotesAllTextAdapter;
import com.example.quotesmaker.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Opens the editor as the app does and runs each tool through its button and first picker item,
 * reading the card's pixels back where the tool changes how it looks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {

    private Context context;
    /**
     * Set by open and fromStart and read by tool and card, so a helper that reads it needs one of
     * those to run first in the same test.
     */
    private EditActivity edit;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Offline, so SaveActivity's ad gate finishes at once; Picasso needs its provider created.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        context.getContentResolver().acquireContentProviderClient(context.getPackageName() + ".com.squareup.picasso");
    }

    /**
     * setup runs create, start and resume. Idling then runs the tasks they posted, so the views
     * have sizes before a test clicks or draws.
     */
    private EditActivity open(Intent intent) {
        edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return edit;
    }

    /**
     * Starts the app (offline) and opens a blank post through Create Now, once MainActivity has
     * unpacked the fonts.
     */
    private AppHost fromStart() throws Exception {
        // 2500 ms lets the offline splash pass its two-second wait and open MainActivity.
        AppHost host = new AppHost(true);
        MainActivity main = (MainActivity) host.start(2500);
        File fonts = new File(Utils.getFolder(context, "RawData"), "font");
        // Fonts are unpacked off the main thread, so waitFor keeps the clock running until the
        // font folder lists files, for at most 20 s.
        host.waitFor(() -> Utils.getImagesPath(fonts) != null);
        main.mFloatingActionButton.performClick();
        main.mRdPost.setChecked(true);
        main.mCreatenow.performClick();
        // runUntil returns the editor before its posted tasks run, and the idle that follows runs
        // them, the same way open does.
        edit = (EditActivity) host.runUntil(EditActivity.class, 500);
        shadowOf(getMainLooper()).idle();
        return host;
    }

    /**
     * Types 0, 1 and 2 give the 1:1, 9:16 and 16:9 cards checked in cardFollowsTheTypeRatio.
     */
    private EditActivity openBlank(int type) {
        return open(new Intent(context, EditActivity.class).putExtra(Utils.QUOTES_IS_TYPE, type));
    }

    /** Clicks a tool button and returns the view holder of the first item it lists. */
    private RecyclerView.ViewHolder tool(View button) {
        button.performClick();
        return first(edit.mToolRecyclerView);
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out. The list gets an
     * exact width of 1000 and a height of at most 600; without the layout, position 0 would have
     * no holder and the lookup would return null.
     */
    private static RecyclerView.ViewHolder first(RecyclerView recyclerView) {
        shadowOf(getMainLooper()).idle();
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        recyclerView.layout(0, 0, 1000, recyclerView.getMeasuredHeight());
        return recyclerView.findViewHolderForAdapterPosition(0);
    }

    /**
     * Re-measures the window at its current size so changes from the last click are laid out. Only
     * the card is drawn, so pixel (0, 0) is the card's top-left corner, not the window's.
     */
    private Bitmap card() {
        shadowOf(getMainLooper()).idle();
        View root = edit.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        Bitmap bitmap = Bitmap.createBitmap(edit.mCardView.getWidth(), edit.mCardView.getHeight(), Bitmap.Config.ARGB_8888);
        edit.mCardView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Each of red, green and blue may differ by at most 11, and alpha is ignored. This absorbs
     * JPEG and scaling error: (200, 0, 0) against (190, 5, 3) passes, but a red of 188 fails.
     */
    private static void assertColor(int expected, int actual) {
        String message = String.format("expected #%08X but was #%08X", expected, actual);
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    /**
     * Colours of the first entry in gradient_colors, parsed the way the editor parses them. The
     * gradient, label and border tests expect these.
     */
    private int[] firstGradient() {
        return EditActivity.getColors(context.getResources().getStringArray(R.array.gradient_colors)[0]);
    }

    /**
     * Writes a 64x64 image of one colour into the cache directory at quality 100. JPEG can still
     * shift the colour slightly, so tests compare it with assertColor.
     */
    private File solidFile(String name, int color, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(context.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(format, 100, out);
        out.close();
        return file;
    }

    @Test
    public void cardFollowsTheTypeRatio() {
        String[] ratios = {"1:1", "9:16", "16:9"};
        for (int type = 0; type < 3; type++) {
            openBlank(type);
            assertEquals(ratios[type], Utils.mRatio);
            String[] r = ratios[type].split(":");
            // For 9:16 this gives 9 / 16 = 0.5625, and the card's width over height may differ by
            // up to 0.02.
            float expected = Float.parseFloat(r[0]) / Float.parseFloat(r[1]);
            assertEquals(expected, (float) edit.mCardView.getWidth() / edit.mCardView.getHeight(), 0.02f);
        }
        // Built with no extras, the activity is held by getInstance while it lives and cleared
        // again when destroyed.
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class).setup();
        assertSame(controller.get(), EditActivity.getInstance());
        controller.destroy();
        assertNull(EditActivity.getInstance());
    }

    @Test
    public void templateExtrasShowOnTheCard() throws Exception {
        File image = solidFile("template.png", Color.rgb(200, 0, 0), Bitmap.CompressFormat.PNG);
        open(new Intent(context, EditActivity.class)
                .putExtra(Utils.FOLDER_PATH, context.getCacheDir())
                .putExtra(Utils.QUOTES_IMAGE, image.getAbsolutePath())
                .putExtra(Utils.QUOTES_TEXT, "Stay curious.")
                .putExtra(Utils.AUTHOR, "Ada")
                .putExtra(Utils.QUOTES_COLOR, "#00FF00")
                .putExtra(Utils.QUOTES_AUTHORCOLOR, "#0000FF")
                .putExtra(Utils.QUOTES_IS_TYPE, Integer.valueOf(2)));
        assertEquals("16:9", Utils.mRatio);
        assertEquals("Stay curious.", edit.mTxtQuote.getText().toString());
        assertEquals("Ada", edit.mTxtAuthor.getText().toString());
        assertEquals(Color.GREEN, edit.mTxtQuote.getCurrentTextColor());
        assertEquals(Color.BLUE, edit.mTxtAuthor.getCurrentTextColor());
        // Pixel (2, 2) lies just inside the corner, where the template image fills the card.
        assertColor(Color.rgb(200, 0, 0), card().getPixel(2, 2));
    }

    @Test
    public void colorSetsTheBackgroundColour() {
        openBlank(0);
        tool(edit.mBtnColor).itemView.performClick();
        assertColor(Color.parseColor(Utils.getColorList()[0]), card().getPixel(3, 3));
    }

    @Test
    public void gradientSetsABackgroundGradient() {
        openBlank(0);
        tool(edit.mBtnGradient).itemView.performClick();
        Bitmap card = card();
        int[] colors = firstGradient();
        // Row 0 shows the first colour and the last row shows the last, so the gradient runs from
        // top to bottom.
        assertColor(colors[0], card.getPixel(3, 0));
        assertColor(colors[colors.length - 1], card.getPixel(3, card.getHeight() - 1));
    }

    @Test
    public void imageAndAbstractSetABackgroundImage() {
        openBlank(0);
        tool(edit.mBtnImage).itemView.performClick();
        Bitmap card = card();
        // The card's centre shows the first image item; the Abstract tool below replaces it with
        // its own first item.
        assertColor(Color.rgb(229, 57, 53), card.getPixel(card.getWidth() / 2, card.getHeight() / 2));
        tool(edit.mBtnAbstract).itemView.performClick();
        card = card();
        assertColor(Color.rgb(142, 36, 170), card.getPixel(card.getWidth() / 2, card.getHeight() / 2));
    }

    @Test
    public void patternTilesAnAssetImage() {
        openBlank(0);
        ((PatternAdapter.MyViewHolder) tool(edit.mBtnPattern)).imageView.performClick();
        BitmapDrawable tile = (BitmapDrawable) edit.mImgBackground.getBackground();
        assertEquals(Shader.TileMode.REPEAT, tile.getTileModeX());
        Bitmap card = card();
        int size = tile.getIntrinsicWidth();
        // The point at half a tile and the same point one tile to the right must match, which
        // shows the tile repeats along x.
        assertColor(card.getPixel(size / 2, size / 2), card.getPixel(size + size / 2, size / 2));
        assertColor(Color.rgb(255, 193, 7), card.getPixel(size / 2, size / 2));
    }

    @Test
    public void blurOffersBlurredCopiesOfTheBackground() {
        // The blur itself: a black-to-white edge becomes a ramp of box means.
        Bitmap edge = Bitmap.createBitmap(20, 4, Bitmap.Config.ARGB_8888);
        edge.eraseColor(Color.WHITE);
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 4; y++) {
                edge.setPixel(x, y, Color.BLACK);
            }
        }
        // Radius 2 averages a 5-pixel window. At x = 9 the window covers 7..11, three black and
        // two white, giving 2/5 of 255 = 102. At x = 10 it covers 8..12, giving 3/5 = 153.
        Bitmap blurred = EditActivity.blur(edge, 2);
        assertEquals(Color.BLACK, blurred.getPixel(0, 1));
        assertEquals(Color.rgb(102, 102, 102), blurred.getPixel(9, 1));
        assertEquals(Color.rgb(153, 153, 153), blurred.getPixel(10, 1));
        assertEquals(Color.WHITE, blurred.getPixel(19, 1));

        openBlank(0);
        tool(edit.mBtnImage).itemView.performClick();
        tool(edit.mBtnBlur);
        BlurAdapter adapter = (BlurAdapter) edit.mToolRecyclerView.getAdapter();
        // Three blur strengths are offered, and position 2 is the last of them.
        assertEquals(3, adapter.getItemCount());
        ((BlurAdapter.MyViewHolder) edit.mToolRecyclerView.findViewHolderForAdapterPosition(2)).imageView.performClick();
        Bitmap shown = ((BitmapDrawable) edit.mImgBackground.getDrawable()).getBitmap();
        // assertSame shows the background displays the very bitmap the adapter holds, not a new
        // one.
        assertSame(adapter.mData.get(2), shown);
        // The red square on white now has wide soft edges: many pixels are neither.
        int soft = 0;
        for (int x = 0; x < shown.getWidth(); x++) {
            int pixel = shown.getPixel(x, shown.getHeight() / 2);
            // Red has green near 0 and white has green 255, so green between 70 and 240 marks a
            // mix of the two. The middle row must hold at least 20 such pixels.
            if (Color.green(pixel) > 70 && Color.green(pixel) < 240) {
                soft++;
            }
        }
        assertTrue("soft pixels: " + soft, soft >= 20);
    }

    @Test
    public void galleryPhotoBecomesTheBackground() throws Exception {
        File photo = solidFile("photo.jpg", Color.rgb(20, 40, 220), Bitmap.CompressFormat.JPEG);
        openBlank(0);
        edit.mBtnGallery.performClick();
        // The gallery button starts a pick for a result over external images, and the test answers
        // that same intent.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // A file uri is answered directly, so the photo fills the card and its centre shows the
        // photo's colour.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Bitmap card = card();
        assertColor(Color.rgb(20, 40, 220), card.getPixel(card.getWidth() / 2, card.getHeight() / 2));

        // No MediaStore row behind this uri: Utils toasts and gives no image, and the card stays.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/404")));
        assertEquals("failed to get image", ShadowToast.getTextOfLatestToast());
        card = card();
        assertColor(Color.rgb(20, 40, 220), card.getPixel(card.getWidth() / 2, card.getHeight() / 2));
    }

    /** A picker's provider: a row for every uri, with a _data column (no real file) only under /data. */
    public static class Photos extends ContentProvider {
        /**
         * Returning true marks the provider as loaded, so queries reach it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A path under /data/ yields a _data column holding that path, which names no real
            // file. Any other path yields only DISPLAY_NAME, so a lookup of _data finds nothing.
            boolean data = uri.getPath().startsWith("/data/");
            MatrixCursor cursor = new MatrixCursor(new String[]{data ? MediaStore.Images.Media.DATA : MediaStore.Images.Media.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports as a JPEG, whatever its path.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void galleryUrisWithoutAFileLeaveTheCardOrKeepThePhotoAsDecoded() throws Exception {
        // The bytes of a real JPEG are served as the content stream of the picked uri, so decoding
        // works even though its _data path names no file.
        byte[] photo = Files.readAllBytes(solidFile("photo.jpg", Color.rgb(20, 40, 220), Bitmap.CompressFormat.JPEG).toPath());
        Uri picked = Uri.parse("content://test.photos/data/photo.jpg");
        // Registers Photos under the authority that the uris below use.
        Robolectric.setupContentProvider(Photos.class, "test.photos");
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(photo));
        // Listing the downloads authority as a documents provider lets DocumentsContract treat the
        // downloads uri below as a document uri.
        ResolveInfo downloads = new ResolveInfo();
        downloads.providerInfo = new ProviderInfo();
        downloads.providerInfo.authority = "com.android.providers.downloads.documents";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
        openBlank(0);
        // The card before any pick, compared below pixel by pixel with sameAs.
        Bitmap blank = card();

        // no _data column, and a download whose id is not a number: no path, a toast, the card stays
        String[] noPath = {"content://test.photos/name/photo.jpg", "content://com.android.providers.downloads.documents/document/msf%3A12"};
        for (String uri : noPath) {
            int toasts = ShadowToast.shownToastCount();
            // Calls the result handler directly, so each uri is tested without a started pick.
            edit.onActivityResult(EditActivity.PICK_IMAGE, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertTrue(blank.sameAs(card()));
        }

        // before API 24 EXIF is read from files only: a content uri's photo shows as decoded
        int sdk = Build.VERSION.SDK_INT;
        // SDK 23 takes the pre-24 branch. The finally block restores the real level even if the
        // call throws, so later tests are not affected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            edit.onActivityResult(EditActivity.PICK_IMAGE, Activity.RESULT_OK, new Intent().setData(picked));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Bitmap card = card();
        assertColor(Color.rgb(20, 40, 220), card.getPixel(card.getWidth() / 2, card.getHeight() / 2));
    }

    @Test
    public void fontSetsTheQuoteTypefaceFromTheUnpackedFonts() throws Exception {
        AppHost host = fromStart();
        // The font tool lists fonts unpacked by MainActivity, which is why this test starts from
        // the launcher instead of opening the editor directly.
        FontAdapter.MyViewHolder holder = (FontAdapter.MyViewHolder) tool(edit.mBtnFont);
        FontAdapter adapter = (FontAdapter) edit.mToolRecyclerView.getAdapter();
        // Two fonts are unpacked, and the click applies the adapter's first typeface object
        // itself.
        assertEquals(2, adapter.getItemCount());
        holder.linerlayout.performClick();
        assertSame(adapter.typeFaceArray[0], edit.mTxtQuote.getTypeface());
    }

    @Test
    public void textGradientPaintsTheQuote() {
        openBlank(0);
        // A quote is set first, and before the tool is used its paint has no shader.
        edit.onQuotesTextSelected("Gradient words");
        assertNull(edit.mTxtQuote.getPaint().getShader());
        ((GradiantAdapter.MyViewHolder) tool(edit.mBtnTextGradient)).imageView.performClick();
        assertTrue(edit.mTxtQuote.getPaint().getShader() instanceof LinearGradient);
    }

    @Test
    public void labelPutsARoundedGradientBehindTheQuote() {
        openBlank(0);
        edit.onQuotesTextSelected("Label me");
        ((GradiantLblBorderAdapter.MyViewHolder) tool(edit.mBtnLabel)).imageView.performClick();
        GradientDrawable label = (GradientDrawable) edit.mTxtQuote.getBackground();
        // The label sits on the quote itself, with its corners, its first colour and its padding,
        // while the card keeps zero padding.
        assertEquals(Utils.corner, label.getCornerRadius(), 0.01f);
        assertEquals(firstGradient()[0], label.getColors()[0]);
        assertEquals(Utils.paddding, edit.mTxtQuote.getPaddingLeft());
        assertEquals(0, edit.mCardView.getPaddingLeft());
        Bitmap card = card();
        // The quote's parent's offset is added to map the quote into card coordinates. This
        // assumes one level between the card and the quote; x is 2 pixels inside the label's left
        // edge, and y is at half its height.
        int x = edit.mTxtQuote.getLeft() + ((View) edit.mTxtQuote.getParent()).getLeft() + 2;
        int y = edit.mTxtQuote.getTop() + ((View) edit.mTxtQuote.getParent()).getTop() + edit.mTxtQuote.getHeight() / 2;
        assertColor(firstGradient()[0], card.getPixel(x, y));
    }

    @Test
    public void borderFramesTheCard() {
        openBlank(0);
        ((GradiantLblBorderAdapter.MyViewHolder) tool(edit.mBtnBorder)).imageView.performClick();
        Bitmap card = card();
        // x = 1 lies in the border band, and x = paddding + 2 lies just inside it, where the blank
        // card is still white.
        assertColor(firstGradient()[0], card.getPixel(1, card.getHeight() / 2));
        assertColor(Color.WHITE, card.getPixel(Utils.paddding + 2, card.getHeight() / 2));
        // The border does not give the quote a background as the label does.
        assertNull(edit.mTxtQuote.getBackground());
    }

    @Test
    public void quotesDialogReplacesTheQuote() {
        openBlank(0);
        edit.mBtnQuotes.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(getMainLooper()).idle();
        RecyclerView list = dialog.findViewById(R.id.mDialogRecyclerView);
        // Holders exist only after the idle above laid out the dialog's list.
        QuotesAllTextAdapter.MyViewHolder holder = (QuotesAllTextAdapter.MyViewHolder) list.findViewHolderForAdapterPosition(0);
        String quote = holder.mTxtQuotes.getText().toString();
        assertFalse(quote.isEmpty());
        // Each row spans the dialog, which spans most of the screen.
        assertEquals(list.getWidth(), holder.itemView.getWidth());
        // More than three quarters of the screen width.
        assertTrue(list.getWidth() > context.getResources().getDisplayMetrics().widthPixels * 3 / 4);
        holder.mTxtQuotesSelect.performClick();
        assertEquals(quote, edit.mTxtQuote.getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void typographyDialogPutsTheImageOnTheCard() {
        openBlank(0);
        edit.mBtnTypography.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // first() lays the dialog's list out so item 0 has a holder. Clicking it closes the dialog
        // and sets the image.
        first(dialog.findViewById(R.id.mDialogRecyclerView)).itemView.performClick();
        assertFalse(dialog.isShowing());
        assertNotNull(edit.mImgTypography.getDrawable());
        Bitmap card = card();
        View image = edit.mImgTypography;
        // The centre of the typography image on the card is expected to be the dark colour of the
        // first item.
        assertColor(Color.rgb(33, 33, 33), card.getPixel(image.getLeft() + image.getWidth() / 2, image.getTop() + image.getHeight() / 2));
    }

    @Test
    public void saveAndShareWriteTheCardAsJpeg() throws Exception {
        AppHost host = fromStart();
        ((PatternAdapter.MyViewHolder) tool(edit.mBtnPattern)).imageView.performClick();
        // Lays the window out after the pattern click so the window drawn next is current.
        card();
        // What the editor shows: the whole window, the card at its place in it.
        View root = edit.getWindow().getDecorView();
        Bitmap shown = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shown));
        int[] card = new int[2];
        // The card's offset in the window maps JPEG pixels back to the window bitmap.
        edit.mCardView.getLocationInWindow(card);
        int size = edit.mImgBackground.getBackground().getIntrinsicWidth();
        edit.mBtnSave.performClick();
        // The save click leaves the card's bitmap in this static field, at the card's exact size.
        Bitmap prepared = EditActivity.BitmapPrepareCard;
        assertEquals(edit.mCardView.getWidth(), prepared.getWidth());
        assertEquals(edit.mCardView.getHeight(), prepared.getHeight());

        SaveActivity save = (SaveActivity) host.runUntil(SaveActivity.class, 500);
        File folder = new File(Environment.getExternalStorageDirectory(), "QuotesMaker");
        save.mBtn_Save.performClick();
        File[] saved = folder.listFiles();
        // One save leaves exactly one file, decoded below at the prepared bitmap's width.
        assertEquals(1, saved.length);
        Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        assertEquals(prepared.getWidth(), jpeg.getWidth());
        // Between the pattern's tiles (a tile's corner) as on them, the JPEG has what the editor shows.
        for (int[] point : new int[][]{{1, 1}, {size / 2, size / 2}}) {
            // Adding the card's offset compares the window and the JPEG at the same spot.
            assertColor(shown.getPixel(card[0] + point[0], card[1] + point[1]), jpeg.getPixel(point[0], point[1]));
        }
        assertTrue(save.isFinishing());

        // A second pass through SaveActivity tests sharing instead of saving.
        edit.mBtnSave.performClick();
        save = (SaveActivity) host.runUntil(SaveActivity.class, 500);
        save.mBtn_Share.performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The share goes through the app's FileProvider as a content uri, not a file uri.
        assertEquals("com.example.quotesmaker.provider", uri.getAuthority());
        // Sharing also writes a file, so the folder now holds two.
        assertEquals(2, folder.listFiles().length);
    }
}
