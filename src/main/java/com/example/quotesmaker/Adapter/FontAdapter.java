/*
 * Lists font files, and each row shows a sample text in that font plus the file name without its
 * folder or extension. The constructor loads a Typeface for every path up front, so binding only
 * looks up typeFaceArray by position. A tap stores selectedIndex, hands that Typeface to
 * FontsAdapterListener and refreshes all rows so the colors follow the selection. fonts and
 * typeFaceArray must stay the same length, because the array is sized once from the list.
 */
package com.example.quotesmaker.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.quotesmaker.R;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.MyViewHolder> {
    public Context mContext;

    public ArrayList<String> fonts;
    public Typeface[] typeFaceArray;
    public FontAdapter.FontsAdapterListener listener;
    /**
     * -1 means no font is selected, so every row starts in dark grey.
     */
    public int selectedIndex = -1;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView itemText;
        public TextView txtTypeface;
        public LinearLayout linerlayout;


        public MyViewHolder(View view) {
            super(view);
            itemText = view.findViewById(R.id.item_text);
            txtTypeface = view.findViewById(R.id.txt_typeface);
            linerlayout = view.findViewById(R.id.linerlayout);


        }
    }


    public FontAdapter(Context context, ArrayList<String> fonts, FontsAdapterListener listener) {
        this.mContext = context;
        this.fonts = fonts;
        this.listener = listener;
        // Every file is read when the adapter is built, on the calling thread. The construction
        // cost therefore grows with the list, while binding does no file work.
        typeFaceArray = new Typeface[fonts.size()];
        for (int i = 0; i < fonts.size(); i++) {
            typeFaceArray[i] = Typeface.createFromFile(fonts.get(i));
        }

    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    /**
     * Strips everything from the last dot onward. "Roboto-Bold.ttf" gives "Roboto-Bold", "a.b.otf"
     * gives "a.b", and a name with no dot is returned whole.
     */
    public static String getBaseName(String fileName) {
        int index = fileName.lastIndexOf('.');
        if (index == -1) {
            return fileName;
        } else {
            return fileName.substring(0, index);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.itemText.setTypeface(typeFaceArray[position]);
        String filename = fonts.get(position);
        // Keeps the text after the last slash. With no slash, lastIndexOf gives -1 and
        // substring(0) returns the whole path.
        filename = filename.substring(filename.lastIndexOf("/") + 1);
        holder.txtTypeface.setText(getBaseName(filename));
        Log.e("font path===", "==" + fonts.get(position));

        // Both branches set both text colors because recycled holders would otherwise keep another
        // row's highlight.
        if (selectedIndex == position) {
            holder.itemText.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.txtTypeface.setTextColor(mContext.getResources().getColor(R.color.txtColor));

        } else {
            holder.itemText.setTextColor(mContext.getResources().getColor(R.color.darkgrey));
            holder.txtTypeface.setTextColor(mContext.getResources().getColor(R.color.darkgrey));
        }
        holder.linerlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                listener.onFontSelected(typeFaceArray[position]);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public FontAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_font, parent, false);

        return new FontAdapter.MyViewHolder(itemView);
    }

    public interface FontsAdapterListener {
        void onFontSelected(Typeface typeface);
    }
}
