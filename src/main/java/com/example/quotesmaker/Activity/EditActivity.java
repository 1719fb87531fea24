/*
 * Builds a quote card on screen and changes it through picker adapters that call back into the
 * listener methods here. Most tool buttons put a new adapter into the single horizontal tool list,
 * while gallery, quotes and typography open the system picker or a dialog instead. onCreate sizes
 * the card from the is-type extra and, when an image path is given, fills it from a template's
 * extras. Backgrounds go through setCardBackground (a drawable behind, no picture) or setCardImage
 * (a picture over white). The static instance holds the running editor from onCreate until
 * onDestroy, and Save draws the whole card view into a bitmap before opening SaveActivity.
 */
package com.example.quotesmaker.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.quotesmaker.Adapter.AbstractBackgroundadapter;
import com.example.quotesmaker.Adapter.BlurAdapter;
import com.example.quotesmaker.Adapter.ColorBackgroundAdapter;
import com.example.quotesmaker.Adapter.FontAdapter;
import com.example.quotesmaker.Adapter.GradiantAdapter;
import com.example.quotesmaker.Adapter.GradiantLblBorderAdapter;
import com.example.quotesmaker.Adapter.GradientsBackgroundAdapter;
import com.example.quotesmaker.Adapter.ImageBackgroundAdapter;
import com.example.quotesmaker.Adapter.PatternAdapter;
import com.example.quotesmaker.Adapter.QuotesAllTextAdapter;
import com.example.quotesmaker.Adapter.TypographyAdapter;
import com.example.quotesmaker.Model.Category;
import com.example.quotesmaker.R;
import com.example.quotesmaker.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The card editor: a background, the quote, its author and a typography image, changed by the
 * tool buttons through the picker adapters. Save renders the card into BitmapPrepareCard.
 */
public class EditActivity extends AppCompatActivity implements
        ColorBackgroundAdapter.ColorBackgroundAdapterListener,
        GradientsBackgroundAdapter.GradientsBackgroundAdapterListener,
        ImageBackgroundAdapter.ImageBackgroundAdapterListener,
        AbstractBackgroundadapter.AbstractBackgroundAdapterListener,
        PatternAdapter.OnItemClickListener,
        BlurAdapter.OnBlurClickListener,
        FontAdapter.FontsAdapterListener,
        GradiantAdapter.GradiantAdapterListener,
        QuotesAllTextAdapter.QuotesAdapterListener,
        TypographyAdapter.TypographyAdapterListener {

    /**
     * Request code for the gallery pick; onActivityResult acts only on a result that carries it.
     */
    public static final int PICK_IMAGE = 100;
    /**
     * Asset folder that the pattern button lists, and that onItemClick puts before the chosen file
     * name to open it.
     */
    public static final String PATTERN_FOLDER = "pattern";
    /**
     * getGradient compares against this; any other string gives a sweep gradient.
     */
    public static final String LINEAR = "linear";
    /**
     * getGradient compares against this; any other string, such as "", gives a top-to-bottom
     * gradient.
     */
    public static final String HORIZONTAL = "horizontal";

    /**
     * Assigned only by the Save button, so it holds the most recent render until the next Save
     * replaces it.
     */
    public static Bitmap BitmapPrepareCard;
    public static EditActivity instance;

    public FrameLayout mCardView;
    public ImageView mImgBackground, mImgTypography;
    public TextView mTxtQuote, mTxtAuthor;
    public RecyclerView mToolRecyclerView;
    public Button mBtnColor, mBtnGradient, mBtnImage, mBtnAbstract, mBtnPattern, mBtnBlur, mBtnGallery,
            mBtnFont, mBtnTextGradient, mBtnLabel, mBtnBorder, mBtnQuotes, mBtnTypography, mBtnSave;
    /**
     * Each entry is a space-separated list of colour strings, parsed by getColors. The background,
     * text, label and border gradient pickers share this list.
     */
    public String[] mGradientColors;
    /**
     * Drawable resource ids. The adapter gets this list and hands it back, and
     * onImageBackgroundSelected reads the chosen id by its index.
     */
    public ArrayList<Integer> mImageList = new ArrayList<>(Arrays.asList(R.drawable.edit_image_1, R.drawable.edit_image_2, R.drawable.edit_image_3));
    public ArrayList<Integer> mAbstractList = new ArrayList<>(Arrays.asList(R.drawable.edit_abstract_1, R.drawable.edit_abstract_2, R.drawable.edit_abstract_3));
    public ArrayList<Integer> mTypographyList = new ArrayList<>(Arrays.asList(R.drawable.edit_typography_1, R.drawable.edit_typography_2));
    /**
     * Both dialogs are built anew on each tap of their button, and the adapter inside is given the
     * dialog.
     */
    public Dialog mDialogQuotes, mDialogTypography;

    /**
     * The editor that is running, or null when none is.
     */
    public static EditActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        instance = this;

        mCardView = findViewById(R.id.mCardView);
        mImgBackground = findViewById(R.id.mImgBackground);
        mImgTypography = findViewById(R.id.mImgTypography);
        mTxtQuote = findViewById(R.id.mTxtQuote);
        mTxtAuthor = findViewById(R.id.mTxtAuthor);
        mToolRecyclerView = findViewById(R.id.mToolRecyclerView);
        // One horizontal list is reused by every picker; each setAdapter call replaces the picker
        // that was shown before.
        mToolRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mGradientColors = getResources().getStringArray(R.array.gradient_colors);

        // 0, 1 and 2 are post, story and banner. The card takes the whole width, or for a story
        // 3/5 of the screen height, and the other side follows the ratio.
        int type = getIntent().getIntExtra(Utils.QUOTES_IS_TYPE, 0);
        // Any is-type other than 1 or 2, including a missing extra (default 0), falls back to the
        // square ratio.
        Utils.mRatio = type == 1 ? "9:16" : type == 2 ? "16:9" : "1:1";
        String[] ratio = Utils.mRatio.split(":");
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // Integer arithmetic: for a banner on a 1080-pixel-wide screen, 1080 * 9 / 16 gives 607,
        // with the half pixel dropped.
        int height = width * Integer.parseInt(ratio[1]) / Integer.parseInt(ratio[0]);
        // On a 1080 x 1920 screen a story would be 1080 * 16 / 9 = 1920 high, which is over 1920 *
        // 3 / 5 = 1152, so it becomes 1152 high and 1152 * 9 / 16 = 648 wide. A square card stays
        // 1080 x 1080 because 1080 is not over 1152.
        if (height > metrics.heightPixels * 3 / 5) {
            height = metrics.heightPixels * 3 / 5;
            width = height * Integer.parseInt(ratio[0]) / Integer.parseInt(ratio[1]);
        }
        // Fixed pixel size, centred in the parent FrameLayout.
        mCardView.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));

        // A template brings its downloaded image, quote and colours; create-now brings none.
        String image = getIntent().getStringExtra(Utils.QUOTES_IMAGE);
        // Both colour extras must be present and parseable once an image path is given, because
        // Color.parseColor throws otherwise.
        if (image != null) {
            setCardImage(Drawable.createFromPath(image));
            mTxtQuote.setText(getIntent().getStringExtra(Utils.QUOTES_TEXT));
            mTxtAuthor.setText(getIntent().getStringExtra(Utils.AUTHOR));
            mTxtQuote.setTextColor(Color.parseColor(getIntent().getStringExtra(Utils.QUOTES_COLOR)));
            mTxtAuthor.setTextColor(Color.parseColor(getIntent().getStringExtra(Utils.QUOTES_AUTHORCOLOR)));
        }

        mBtnColor = findViewById(R.id.mBtnColor);
        mBtnGradient = findViewById(R.id.mBtnGradient);
        mBtnImage = findViewById(R.id.mBtnImage);
        mBtnAbstract = findViewById(R.id.mBtnAbstract);
        mBtnPattern = findViewById(R.id.mBtnPattern);
        mBtnBlur = findViewById(R.id.mBtnBlur);
        mBtnGallery = findViewById(R.id.mBtnGallery);
        mBtnFont = findViewById(R.id.mBtnFont);
        mBtnTextGradient = findViewById(R.id.mBtnTextGradient);
        mBtnLabel = findViewById(R.id.mBtnLabel);
        mBtnBorder = findViewById(R.id.mBtnBorder);
        mBtnQuotes = findViewById(R.id.mBtnQuotes);
        mBtnTypography = findViewById(R.id.mBtnTypography);
        mBtnSave = findViewById(R.id.mBtnSave);

        mBtnColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colour list from Utils is copied into a new ArrayList on every tap.
                mToolRecyclerView.setAdapter(new ColorBackgroundAdapter(EditActivity.this, new ArrayList<>(Arrays.asList(Utils.getColorList())), EditActivity.this));
            }
        });

        mBtnGradient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToolRecyclerView.setAdapter(new GradientsBackgroundAdapter(EditActivity.this, mGradientColors, "", LINEAR, HORIZONTAL, EditActivity.this));
            }
        });

        mBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToolRecyclerView.setAdapter(new ImageBackgroundAdapter(EditActivity.this, mImageList, EditActivity.this));
            }
        });

        mBtnAbstract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToolRecyclerView.setAdapter(new AbstractBackgroundadapter(EditActivity.this, mAbstractList, EditActivity.this));
            }
        });

        mBtnPattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getAssets().list returns bare file names, which onItemClick joins back onto
                    // the folder. On an IOException the current picker stays in place.
                    ArrayList<String> patterns = new ArrayList<>(Arrays.asList(getAssets().list(PATTERN_FOLDER)));
                    mToolRecyclerView.setAdapter(new PatternAdapter(EditActivity.this, PATTERN_FOLDER, patterns, EditActivity.this));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        mBtnBlur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blurs a half-size copy of what the background shows now, at three strengths.
                Bitmap background = Bitmap.createBitmap(mImgBackground.getWidth(), mImgBackground.getHeight(), Bitmap.Config.ARGB_8888);
                mImgBackground.draw(new Canvas(background));
                // Halving each side leaves a quarter of the pixels for blur() to average. Math.max
                // keeps a one-pixel view from scaling to zero.
                background = Bitmap.createScaledBitmap(background, Math.max(1, background.getWidth() / 2), Math.max(1, background.getHeight() / 2), true);
                ArrayList<Bitmap> blurs = new ArrayList<>();
                // The radii give averaging windows of 5, 11 and 21 pixels along each axis.
                for (int radius : new int[]{2, 5, 10}) {
                    blurs.add(blur(background, radius));
                }
                mToolRecyclerView.setAdapter(new BlurAdapter(EditActivity.this, blurs, EditActivity.this));
            }
        });

        mBtnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen image comes back through onActivityResult under PICK_IMAGE.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });

        mBtnFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until MainActivity has unpacked at least two fonts.
                Utils.fontPathList = Utils.getImagesPath(new File(Utils.getFolder(EditActivity.this, "RawData"), "font"));
                if (Utils.fontPathList != null) {
                    mToolRecyclerView.setAdapter(new FontAdapter(EditActivity.this, Utils.fontPathList, EditActivity.this));
                }
            }
        });

        mBtnTextGradient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToolRecyclerView.setAdapter(new GradiantAdapter(EditActivity.this, mGradientColors, "", LINEAR, HORIZONTAL, EditActivity.this));
            }
        });

        mBtnLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument picks the branch in setTextLabelBorder; the label and border
                // pickers share one gradient list.
                mToolRecyclerView.setAdapter(new GradiantLblBorderAdapter(EditActivity.this, mGradientColors, "", LINEAR, HORIZONTAL, "label"));
            }
        });

        mBtnBorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToolRecyclerView.setAdapter(new GradiantLblBorderAdapter(EditActivity.this, mGradientColors, "", LINEAR, HORIZONTAL, "border"));
            }
        });

        mBtnQuotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every category's quotes in one list.
                List<Category> categories;
                // try-with-resources closes the reader on both paths. An IOException returns
                // before any dialog is built.
                try (InputStreamReader json = new InputStreamReader(getAssets().open("Quotes.json"), "UTF-8")) {
                    categories = new Gson().fromJson(json, new TypeToken<List<Category>>() {
                    }.getType());
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // Quotes are kept in file order: category by category, each in its own order.
                ArrayList<String> quotes = new ArrayList<>();
                for (Category category : categories) {
                    quotes.addAll(category.getQuotes());
                }
                mDialogQuotes = new Dialog(EditActivity.this);
                mDialogQuotes.setContentView(R.layout.dialog_edit_quotes);
                RecyclerView recyclerView = mDialogQuotes.findViewById(R.id.mDialogRecyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(EditActivity.this));
                recyclerView.setAdapter(new QuotesAllTextAdapter(EditActivity.this, quotes, mDialogQuotes, EditActivity.this));
                mDialogQuotes.show();
                // Applied once the dialog is shown, this stretches its window to the full screen
                // width.
                mDialogQuotes.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });

        mBtnTypography.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogTypography = new Dialog(EditActivity.this);
                mDialogTypography.setContentView(R.layout.dialog_edit_typography);
                RecyclerView recyclerView = mDialogTypography.findViewById(R.id.mDialogRecyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(new TypographyAdapter(EditActivity.this, mTypographyList, mDialogTypography, EditActivity.this));
                mDialogTypography.show();
            }
        });

        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The render takes the card's current size, including any border padding, and
                // everything the card draws, children included.
                BitmapPrepareCard = Bitmap.createBitmap(mCardView.getWidth(), mCardView.getHeight(), Bitmap.Config.ARGB_8888);
                mCardView.draw(new Canvas(BitmapPrepareCard));
                // The intent carries no extras; the rendered card is left in the static field.
                startActivity(new Intent(EditActivity.this, SaveActivity.class));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that getInstance returns null once this editor is gone.
        instance = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request, leaves the card as it is.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            // Null when the picked image can't be read (Utils has toasted): the card stays.
            Bitmap picked = Utils.handleImageOnKitKat(this, data);
            if (picked != null) {
                setCardImage(new BitmapDrawable(getResources(), picked));
            }
        }
    }

    /**
     * Fills the card with a colour, gradient or tiled pattern.
     */
    public void setCardBackground(Drawable drawable) {
        // The image is cleared first because an ImageView draws its image over its background, so
        // an earlier picture would hide the new fill.
        mImgBackground.setImageDrawable(null);
        mImgBackground.setBackground(drawable);
    }

    /**
     * Shows a picture on a white card, cropped to fill it.
     */
    public void setCardImage(Drawable drawable) {
        // The white background shows through wherever the picture is transparent or does not cover
        // the view.
        mImgBackground.setBackgroundColor(Color.WHITE);
        mImgBackground.setImageDrawable(drawable);
    }

    /**
     * Parses a gradient-colors entry such as "#FF5F6D #FFC371".
     */
    public static int[] getColors(String color) {
        // A three-colour entry gives a three-int array in the same order, with the first colour at
        // the start of the gradient. Color.parseColor throws on any part it cannot read.
        String[] parts = color.split(" ");
        int[] colors = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            colors[i] = Color.parseColor(parts[i]);
        }
        return colors;
    }

    /**
     * A gradient of the space-separated colours, left to right when horizontal, else top to
     * bottom; linear, else a sweep.
     */
    public static GradientDrawable getGradient(String linear, String horizontal, String color) {
        // For example, getGradient(LINEAR, "", entry) gives a top-to-bottom linear gradient, which
        // is what onGradientsBackgroundSelected uses.
        GradientDrawable drawable = new GradientDrawable(HORIZONTAL.equals(horizontal) ? GradientDrawable.Orientation.LEFT_RIGHT : GradientDrawable.Orientation.TOP_BOTTOM, getColors(color));
        drawable.setGradientType(LINEAR.equals(linear) ? GradientDrawable.LINEAR_GRADIENT : GradientDrawable.SWEEP_GRADIENT);
        return drawable;
    }

    /**
     * Called by GradiantLblBorderAdapter: "label" puts a rounded gradient behind the quote,
     * "border" a gradient frame of Utils.paddding round the card.
     */
    public void setTextLabelBorder(String linear, String horizontal, String color, int position, String isBorderOrLabel) {
        GradientDrawable drawable = getGradient(linear, horizontal, color);
        // Any value other than "label", not only "border", takes the border branch.
        if (isBorderOrLabel.equals("label")) {
            drawable.setCornerRadius(Utils.corner);
            mTxtQuote.setBackground(drawable);
            mTxtQuote.setPadding(Utils.paddding, Utils.paddding, Utils.paddding, Utils.paddding);
        } else {
            // The card's own background becomes the gradient, and the equal padding on all four
            // sides insets its children, so the gradient shows as a frame of that width.
            mCardView.setBackground(drawable);
            mCardView.setPadding(Utils.paddding, Utils.paddding, Utils.paddding, Utils.paddding);
        }
    }

    /**
     * Box blur: each pixel becomes the mean of the (2 * radius + 1) pixels around it, first along
     * the rows and then along the columns, with the edge pixels repeated.
     */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // Two buffers let the first pass write from pixels into turned and the second back into
        // pixels, so the result ends in pixels.
        int[] pixels = new int[width * height];
        int[] turned = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // For a 3 x 2 picture, the pixel at x = 1, y = 0 (index 1) lands at index 1 * 2 + 0 = 2 of
        // turned, which is read as a 2-wide, 3-high picture.
        blurRows(pixels, turned, width, height, radius);
        // Width and height are swapped so that the columns of the original are blurred as rows and
        // written back in the original orientation.
        blurRows(turned, pixels, height, width, radius);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Blurs each row of in and writes it as a column of out, so a second call does the columns
     * and turns the picture back.
     */
    public static void blurRows(int[] in, int[] out, int width, int height, int radius) {
        // The divisor is always the full window, because clamped reads repeat edge pixels rather
        // than shrinking the window.
        int count = 2 * radius + 1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = -radius; k <= radius; k++) {
                    // With radius 2 at x = 0, the reads clamp to columns 0, 0, 0, 1, 2, so the
                    // edge pixel counts three times in the mean.
                    int pixel = in[y * width + Math.min(width - 1, Math.max(0, x + k))];
                    // The unsigned shift keeps alpha in 0 to 255 instead of sign-extending it.
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xFF;
                    g += (pixel >> 8) & 0xFF;
                    b += pixel & 0xFF;
                }
                // Each channel mean is truncated by integer division, and the result is written
                // transposed: row y, column x goes to index x * height + y.
                out[x * height + y] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }

    @Override
    public void onColorBackgroundSelected(String stringscolor) {
        // Color.parseColor throws if the adapter passes a string it cannot read.
        setCardBackground(new ColorDrawable(Color.parseColor(stringscolor)));
    }

    @Override
    public void onGradientsBackgroundSelected(int i, String[] colors) {
        // The empty orientation makes this a top-to-bottom gradient, unlike the text and label
        // pickers, which pass HORIZONTAL.
        setCardBackground(getGradient(LINEAR, "", colors[i]));
    }

    @Override
    public void onImageBackgroundSelected(int i, ArrayList arrayList, ImageView imageView) {
        // The raw list holds the resource ids from mImageList; the chosen id is cast back to
        // Integer to load the drawable.
        setCardImage(getDrawable((Integer) arrayList.get(i)));
    }

    @Override
    public void onAbstractBackgroundSelected(int position, ArrayList personImages) {
        setCardImage(getDrawable((Integer) personImages.get(position)));
    }

    @Override
    public void onItemClick(String fileName) {
        try {
            InputStream is = getAssets().open(PATTERN_FOLDER + "/" + fileName);
            // The decoded bitmap is wrapped so that it can tile below.
            BitmapDrawable drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeStream(is));
            is.close();
            // Repeating on both axes fills the whole card with a pattern that is smaller than the
            // card.
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            setCardBackground(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(Bitmap blurbitmap) {
        // The blurred bitmap shown in the picker becomes the card's picture over white.
        setCardImage(new BitmapDrawable(getResources(), blurbitmap));
    }

    @Override
    public void onFontSelected(Typeface typeface) {
        // Only the quote's typeface changes; the author keeps its own.
        mTxtQuote.setTypeface(typeface);
    }

    @Override
    public void onGradiantAdapterListenerSelected(String linear, String horizontal, String color, int position) {
        // The gradient runs from x = 0 to the quote's width at the time of the tap, so it does not
        // follow later width changes. Colours are spaced evenly because no positions are given.
        mTxtQuote.getPaint().setShader(new LinearGradient(0, 0, mTxtQuote.getWidth(), 0, getColors(color), null, Shader.TileMode.CLAMP));
        // Setting a shader on the paint does not redraw the view by itself, so the view is
        // invalidated to show the gradient.
        mTxtQuote.invalidate();
    }

    @Override
    public void onQuotesTextSelected(String quotes) {
        mTxtQuote.setText(quotes);
    }

    @Override
    public void onTypographyimageSelected(Integer checkedId) {
        // checkedId is a drawable resource id from mTypographyList, and it replaces the typography
        // image.
        mImgTypography.setImageResource(checkedId);
    }
}
