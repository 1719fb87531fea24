/*
 * Lists quote strings inside a dialog and hands the chosen one back. Each row shows its text;
 * tapping the row's select view calls the listener with that text and then dismisses the dialog
 * passed in. The adapter never creates or shows the dialog, it only closes it.
 */
package com.example.quotesmaker.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.quotesmaker.R;

import java.util.List;

public class QuotesAllTextAdapter extends RecyclerView.Adapter<QuotesAllTextAdapter.MyViewHolder> {
    public Context context;
    public List<String> category;
    public QuotesAdapterListener listener;
    public Dialog mDialogQuotes;

    /**
     * Implemented by the host to receive the picked quote text, once per tap.
     */
    public interface QuotesAdapterListener {
        void onQuotesTextSelected(String quotes);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mTxtQuotes,mTxtQuotesSelect;

        public MyViewHolder(View view) {
            super(view);
            mTxtQuotes = view.findViewById(R.id.mTxtQuotes);
            mTxtQuotesSelect=view.findViewById(R.id.mTxtQuotesSelect);
        }
    }


    public QuotesAllTextAdapter( Context context, List<String> category,Dialog mDialogQuotes, QuotesAdapterListener listener) {
        this.listener = listener;
        this.context = context;
        this.category = category;
        this.mDialogQuotes=mDialogQuotes;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_quotes_text, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.mTxtQuotes.setText(category.get(position));

        // Captured at bind time. Rebinding a reused holder replaces the listener, so a click
        // always delivers its own row's text.
        final  String text=category.get(position);
        holder.mTxtQuotesSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dismiss, so the host gets the text while the dialog
                // is still open. Only mTxtQuotesSelect reacts to taps, not the whole row.
                listener.onQuotesTextSelected(text);
                mDialogQuotes.dismiss();
            }
        });

    }

    @Override
    public int getItemCount() {
        return category.size();
    }
}
