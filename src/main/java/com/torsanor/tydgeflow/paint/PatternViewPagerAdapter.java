/*
 * Pages through a list of PatternPage objects, each shown as an inflated layout holding a GridView
 * of icon URLs backed by IconGridAdapter. Page views are cached by position in pageViews and never
 * evicted: destroyItem only detaches a view from the container, and instantiateItem later
 * reattaches that same view after refreshing its grid's URLs from the current page. Each view is
 * also the key object returned to the pager, which isViewFromObject compares by identity.
 */
package com.torsanor.tydgeflow.paint;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.model.PatternPage;

import java.util.HashMap;
import java.util.List;

public class PatternViewPagerAdapter extends PagerAdapter {
    private List<PatternPage> pages;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Position-to-view cache; it holds at most one entry per page and keeps views alive after they
     * leave the pager.
     */
    private HashMap<Integer, View> pageViews;

    AdapterView.OnItemClickListener itemClickListener;

    public PatternViewPagerAdapter(Context context, List<PatternPage> pages) {
        this.context = context;
        this.pages = pages;
        inflater = LayoutInflater.from(context);
        pageViews = new HashMap<>();
    }

    public interface PatternItemClickListener {
    }

    public void setOnItemClickListener(PatternItemClickListener listener) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks the view up by position rather than using object; both refer to the same view,
        // since instantiateItem returns the cached one.
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        View view = pageViews.get(position);
        PatternPage page = pages.get(position);
        if (view == null) {
            // Inflated without a parent, so the addView call further down is what attaches it; the
            // grid is tagged with its page position.
            view = inflater.inflate(R.layout.paint_pattern_page, null);
            GridView gridView = (GridView) view.findViewById(R.id.gridView);
            gridView.setOnItemClickListener(itemClickListener);
            IconGridAdapter adapter = new IconGridAdapter(context);
            adapter.setIconUrls(page.iconUrls);
            gridView.setAdapter(adapter);
            gridView.setTag(position);

            pageViews.put(position, view);
        } else {
            // reuse the cached page and refresh its icons
            GridView gridView = (GridView) view.findViewById(R.id.gridView);
            gridView.setTag(position);
            IconGridAdapter adapter = (IconGridAdapter) gridView.getAdapter();
            adapter.setIconUrls(page.iconUrls);
        }

        container.addView(view);
        Log.d("ViewPager", "pos:"+position);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
