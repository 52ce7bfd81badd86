/*
 * Displays local image files, given as path strings, by loading each file into its row with Glide,
 * and reports long-pressed positions to a MyCallback. refresh swaps in a new list and redraws
 * every row. Until refresh is first called the list is null, so getItemCount returns 0 and no row
 * is bound. A long press leaves the list unchanged here, and any removal is up to the callback.
 */
package com.norvivex.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvivex.mobile.R;
import com.norvivex.template.callback.MyCallback;

import java.io.File;
import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds the same list object passed to refresh, not a copy, and is null until the first call.
     */
    private ArrayList<String> mImages;

    public MyCallback mycb ;
    public void setCB(MyCallback mycb){ this.mycb = mycb; }

    public ImageAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Returns null before refresh, otherwise the caller's own list object.
     */
    public ArrayList<String> getImages() {
        return mImages;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
        }
    }


    @Override
    public ImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.adapter_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);

        viewHolder.ivImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = viewHolder.getAdapterPosition();
                // setCB must be called before any long press. The position is taken at press time;
                // a press while a layout is pending (NO_POSITION) removes nothing.
                if (position != RecyclerView.NO_POSITION) {
                    mycb.removeImg(position);
                }
                // Returning false leaves the long press unconsumed, so the view's other handling
                // of the event still runs.
                return false;
            }
        });


        return viewHolder;
    }

    @Override
    public void  onBindViewHolder(ImageAdapter.ViewHolder holder, int position){
        String path = mImages.get(position);
        // Glide loads asynchronously into the holder's ImageView; when a reused holder is bound to
        // a new path, the new request replaces the earlier one on that view.
        Glide.with(mContext).load(new File(path)).into(holder.ivImage);
    }

    @Override
    public int getItemCount() {
        if (mImages == null) {
            return 0;
        }
        return mImages.size();
    }

    public void refresh(ArrayList<String> images) {
        // Because no copy is made, later edits to the caller's list only show after another
        // refresh or notify call.
        mImages = images;
        notifyDataSetChanged();
    }
}
