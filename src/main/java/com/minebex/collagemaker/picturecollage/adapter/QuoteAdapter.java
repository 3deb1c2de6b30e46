/*
 * Shows a list of quote strings, one TextView row each. The list is kept as given and the adapter
 * never notifies itself, so later changes to it appear only when the caller notifies.
 */
package com.minebex.collagemaker.picturecollage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.R;

import java.util.ArrayList;

/**
 * One text row per birthday quote.
 */
public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.QuoteViewHolder> {
    private final Context context;
    private final ArrayList<String> quotes;

    public QuoteAdapter(Context context, ArrayList<String> quotes) {
        this.context = context;
        this.quotes = quotes;
    }

    @Override
    public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context; the parent is used only for layout params,
        // not attached.
        return new QuoteViewHolder(LayoutInflater.from(context).inflate(R.layout.item_quote, parent, false));
    }

    @Override
    public void onBindViewHolder(QuoteViewHolder holder, int position) {
        holder.quoteText.setText(quotes.get(position));
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    /**
     * Holds the quote TextView, looked up once, so binding is a single setText call.
     */
    static class QuoteViewHolder extends RecyclerView.ViewHolder {
        final TextView quoteText;

        QuoteViewHolder(View view) {
            super(view);
            quoteText = (TextView) view.findViewById(R.id.tvQuote);
        }
    }
}
