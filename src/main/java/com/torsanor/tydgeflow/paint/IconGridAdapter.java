/*
 * Feeds a GridView with one ImageView per icon URL and loads each image with Glide; setIconUrls
 * swaps in a whole new list and tells the grid to redraw.
 */
package com.torsanor.tydgeflow.paint;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class IconGridAdapter extends BaseAdapter{

    private Context context;
    private List<String> iconUrls;

    public IconGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is stored by reference as given; passing null empties the grid.
     */
    public void setIconUrls(List<String> iconUrls) {
        this.iconUrls = iconUrls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so the grid asks for no positions and getItem and
        // getView, which dereference the list, are not reached until a list is set.
        return iconUrls == null ? 0 : iconUrls.size();
    }

    @Override
    public String getItem(int pos) {
        return  iconUrls.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String iconUrl = iconUrls.get(position);
        ImageView iconView;
        // A recycled cell is reused as it is; the new Glide request into the same ImageView
        // replaces whatever image it showed before.
        if (convertView == null) {
            iconView = new ImageView(context);
        } else {
            iconView = (ImageView)convertView;
        }

        Glide.with(context).load(iconUrl).into(iconView);
        Log.d("GRIDVIEW", "iconUrl"+iconUrl);
        return iconView;
    }
}
