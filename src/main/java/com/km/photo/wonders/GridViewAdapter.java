/*
 * Turns a list of ImageItem objects into grid cells: the grid asks getView for each position, and
 * getView either reuses the cell the grid hands back or inflates a new one from the layout given
 * to the constructor, then fills that cell's image and text views from the item.
 */
package com.km.photo.wonders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Fills each cell of the gallery grid from the row layout with an item's thumbnail and date label.
 */
public class GridViewAdapter extends ArrayAdapter<ImageItem> {
    /**
     * The cell layout used for every position; it must hold an ImageView with id image and a
     * TextView with id text.
     */
    private int layoutResourceId;

    public GridViewAdapter(Context context, int layoutResourceId, ArrayList<ImageItem> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A cell is inflated only when the grid has none to recycle, and attachToRoot is false
        // because the grid adds the cell itself.
        if (row == null)
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);

        // Both views are set on every call, so a recycled cell never keeps the previous item's
        // picture or label.
        ImageItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.image)).setImageBitmap(item.getImage());
        ((TextView) row.findViewById(R.id.text)).setText(item.getTitle());
        return row;
    }
}
