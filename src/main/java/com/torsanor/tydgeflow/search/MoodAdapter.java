/*
 * Feeds a list of MoodData to a list view, one row per mood showing its name and an optional icon,
 * with at most one row highlighted. setMoods replaces the data, and selectMood turns a mood id
 * into a row index that setSelectedPosition stores. Each of these changes triggers a redraw, and
 * getView reads selectedPosition to choose each row's text color and background.
 */
package com.torsanor.tydgeflow.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.model.MoodData;

import java.util.List;

public class MoodAdapter extends BaseAdapter
{
    Context context;

    List<MoodData> moods;

    /**
     * Holds a row index into moods, not a mood id; -1 means no row is highlighted.
     */
    int selectedPosition = -1;

    public MoodAdapter(Context context)
    {
        this.context = context;
    }

    public void setMoods(List<MoodData> moods)
    {
        this.moods = moods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the view shows no rows until setMoods is called.
        return moods == null ? 0 : moods.size();
    }

    @Override
    public MoodData getItem(int position)
    {
        return moods == null ? null : moods.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row position doubles as the id, so ids shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MoodData moodData = getItem(position);

        ViewHolder viewHolder;

        // Rows are inflated once and their child views are cached in the tag; a recycled row
        // reuses that holder instead of looking the views up again.
        if(convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_mood_item, null);

            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.mood_img);
            viewHolder.name = (TextView) convertView.findViewById(R.id.mood_tv);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.name.setText(moodData.name);
        // An iconId of -1 means the mood has no icon; GONE lets the text take the space. Both
        // branches set visibility because a recycled row keeps whatever the previous row set.
        if(moodData.iconId == -1)
        {
            viewHolder.icon.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(moodData.iconId);
        }

        // Both branches set color and background, because a recycled row would otherwise keep the
        // previous row's highlight.
        if(selectedPosition == position)
        {
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.search_press_text));
            convertView.setBackgroundResource(R.drawable.blue_side_bg);
        }
        else
        {
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.search_nor_text));
            convertView.setBackgroundResource(R.drawable.gary_side_btn);
        }

        return convertView;
    }

    public void setSelectedPosition(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void selectMood(String moodId)
    {
        if(moods == null)
            return;
        // A null or empty id clears the highlight.
        if(TextUtils.isEmpty(moodId))
        {
            setSelectedPosition(-1);
            notifyDataSetChanged();
            return;
        }
        // The first matching mood wins; if none matches, the previous selection stays as it was.
        for(int i = 0;i < moods.size();i++)
        {

            if(moodId.equals(moods.get(i).id))
            {
                setSelectedPosition(i);
                break;
            }
        }
    }

    public class ViewHolder
    {
        ImageView icon;

        TextView name;
    }
}
