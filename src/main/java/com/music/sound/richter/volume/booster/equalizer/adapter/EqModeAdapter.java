/*
 * Feeds a RecyclerView one row per string in the given list, each inflated from item_eq_mode with
 * the string shown in tv_genre_name. A tap on a row is passed to the public onItemSelectedListener
 * with that row's position at the moment of the tap. The caller sets the listener after
 * construction.
 */
package com.music.sound.richter.volume.booster.equalizer.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.music.sound.richter.volume.booster.equalizer.R;

import java.util.List;

/**
 * The rows of the genre list: one row per genre name; a tap reports the row's position.
 */
public class EqModeAdapter extends RecyclerView.Adapter<EqModeAdapter.GenreHolder> {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public OnItemSelectedListener onItemSelectedListener;
    private final Context context;
    /**
     * Kept by reference, so getItemCount and binding read the caller's list as it is at that
     * moment.
     */
    private final List<String> genres;

    public EqModeAdapter(Context context, Dialog dialog, List<String> genres) {
        this.context = context;
        this.genres = genres;
    }

    @NonNull
    @Override
    public GenreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GenreHolder(LayoutInflater.from(context).inflate(R.layout.item_eq_mode, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final GenreHolder holder, int position) {
        holder.name.setText(genres.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, so a row
                // that moved after binding still reports where it is now.
                onItemSelectedListener.onItemSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    static class GenreHolder extends RecyclerView.ViewHolder {
        final TextView name;

        GenreHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_genre_name);
        }
    }
}
