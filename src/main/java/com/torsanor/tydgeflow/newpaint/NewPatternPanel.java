/*
 * Bottom panel for picking patterns, with three tabs that each show a NewPatternPage: free, paid
 * and a history of picked patterns. Checking a tab calls switchMode, which reuses or creates the
 * page for that mode. It fills the page with tab data that is fetched once from the design service
 * and cached or, for history, with the locally kept list of picked patterns. Pages report back
 * through PatternListener: a pattern click records the pick, downloads its image in ImageLoadTask
 * and passes the file path to Callback before sliding the panel away, and an order submit opens
 * the order screen. show and hide slide the panel in and out, guarded by the shown flag.
 */
package com.torsanor.tydgeflow.newpaint;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.util.ScreenUtils;
import com.torsanor.tydgeflow.model.paint.NewPattern;
import com.torsanor.tydgeflow.model.paint.NewPatternTab;
import com.torsanor.tydgeflow.model.paint.NewPatternTabResult;
import com.torsanor.tydgeflow.model.paint.OrderItem;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class NewPatternPanel implements NewPatternPage.PatternListener {
    private View rootView;
    private Context context;
    /**
     * Set when the show animation starts and cleared when the hide animation ends. show and hide
     * return early based on it, so repeated calls are ignored.
     */
    boolean shown;
    @BindView(R.id.pattern_title_tab)
    RadioGroup titleTab;
    @BindView(R.id.container_view)
    RelativeLayout containerView;
    @BindView(R.id.pattern_back_btn)
    Button backBtn;
    @BindView(R.id.pattern_submit_btn)
    Button submitBtn;
    /**
     * Holds the tab lists per mode, stored only when the service returned a non-empty list, so an
     * empty reply is fetched again on the next visit.
     */
    HashMap<Integer, List<NewPatternTab>> tabCache = new HashMap<>();
    /**
     * Holds one page per mode, created on the first visit and reused afterwards, so each page
     * keeps its state across tab switches.
     */
    HashMap<Integer, NewPatternPage> pageCache = new HashMap<>();
    /**
     * Picked patterns, most recent first, handed to the history page.
     */
    List<NewPattern> patterns = new LinkedList<>();
    Callback callback;
    /**
     * -1 matches no tab, so the first switchMode call always builds and attaches a page.
     */
    int mode = -1;

    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Tab ids map to modes 1, 4 and 2. The free and paid modes are also sent to the
            // service as the tab type.
            switch (checkedId) {
                case R.id.free_btn:
                    switchMode(1);
                    break;
                case R.id.history_btn:
                    switchMode(4);
                    break;
                case R.id.payment_btn:
                    switchMode(2);
                    break;
            }
        }
    };


    public NewPatternPanel(Context context, RelativeLayout layout, Callback callback) {
        this.context = context;
        this.callback = callback;
        rootView = LayoutInflater.from(context).inflate(R.layout.new_pattern_layout, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // This is the same 408dp as the slide distance in show and hide, so change them together.
        lp.topMargin = ScreenUtils.dpToPx(408f, context.getResources()) * -1;
        layout.addView(rootView, lp);
        rootView.setVisibility(View.GONE);
        // Binding must run before titleTab is used. The checked listener is set before check so
        // that the check can reach switchMode(1).
        ButterKnife.bind(this, rootView);
        titleTab.setOnCheckedChangeListener(checkedListener);
        titleTab.check(R.id.free_btn);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // swallows clicks so they do not reach the views below the panel
            }
        });
    }


    @OnClick({R.id.pattern_back_btn, R.id.pattern_submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pattern_back_btn:
                hide();
                break;
            case R.id.pattern_submit_btn:
                break;
        }
    }

    public void switchMode(int mode) {
        // Re-selecting the current tab does nothing, which also avoids removing and re-adding the
        // same page.
        if (this.mode == mode) {
            return;
        }
        NewPatternPage page = pageCache.get(mode);
        if (page == null) {
            page = new NewPatternPage(NewPatternPanel.this.context, mode, NewPatternPanel.this);
            pageCache.put(mode, page);
        }
        this.mode = mode;
        containerView.removeAllViews();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        containerView.addView(page.getRootView(), lp);
        // mode 4 is the history tab, filled from the locally picked patterns
        if (mode != 4) {
            List<NewPatternTab> list = tabCache.get(mode);
            if (list != null) {
                if (page != null) {
                    page.setTabs(list);
                }
            } else {
                // Fetches the tab data on an io thread and delivers it on the main thread, where
                // the caches and pages are updated.
                ServiceFactory.designService().listPatternTabs(MyApplication.getInstance().getAccessToken(), String.valueOf(mode)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(new Action1<NewPatternTabResult>() {
                            @Override
                            public void call(NewPatternTabResult newPatternTabResult) {
                                if (newPatternTabResult != null) {
                                    List<NewPatternTab> list = newPatternTabResult.list;
                                    if (list != null && list.size() > 0) {
                                        tabCache.put(mode, newPatternTabResult.list);
                                        // Here mode is the tab that was requested, while
                                        // NewPatternPanel.this.mode is the current tab. If the
                                        // user switched tabs before the reply arrived, the list is
                                        // cached but not shown, and the page gets it from the
                                        // cache on the next visit.
                                        if (mode == NewPatternPanel.this.mode) {
                                            pageCache.get(NewPatternPanel.this.mode).setTabs(newPatternTabResult.list);
                                        }
                                    }
                                }
                            }
                        });
            }
        } else {
            // The history page receives the panel's own list object.
            page.setPatterns(patterns);
        }

    }

    public void show() {
        if (shown) return;
        rootView.setVisibility(View.VISIBLE);
        // The panel starts 408dp below its resting place and slides up over 300ms. Fill-after
        // keeps it in the end position.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, ScreenUtils.dpToPx(408f, context.getResources()), Animation.ABSOLUTE, 0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // shown turns true when the animation starts, not when show is called.
                shown = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootView.startAnimation(animation);
    }

    public void hide() {
        if (!shown) return;
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, ScreenUtils.dpToPx(408f, context.getResources()));
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the filled-after offset before hiding leaves the view at rest for the
                // next show. shown turns false only once the view is gone.
                rootView.clearAnimation();
                rootView.setVisibility(View.GONE);
                shown = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootView.startAnimation(animation);
    }

    @Override
    public void onPatternClick(int mode, NewPattern pattern) {
        // Picks made from the history tab are not reordered. Any other pick moves to the front,
        // and an equal entry is removed first so each pattern appears once. Example: history [A,
        // B], pick B in the free tab, result [B, A].
        if (mode != 4) {
            if (patterns.contains(pattern)) {
                patterns.remove(pattern);
            }
            patterns.add(0, pattern);
        }
        String url = String.format(ServiceFactory.imageUrlFormat(), pattern.imageId, 4);
        // Each click starts its own download. Every task that finishes calls the callback and
        // hides the panel.
        new ImageLoadTask(pattern.id).execute(url);
        Log.d("NewPatternPanel", "onItemSelected, mode: " + mode + ",pattern: " + pattern + ",url:" + url);
    }

    @Override
    public void onOrderSubmit(ArrayList<OrderItem> items) {
        //支付
        if (items != null && items.size() != 0) {
            Intent intent = new Intent(context, NewPatternOrderActivity.class);
            intent.putParcelableArrayListExtra("orderItems", items);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "请先选中付费图案", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads one image through Glide off the main thread and reports its local file path
     * together with the pattern id it was started for.
     */
    public class ImageLoadTask extends AsyncTask<String, Void, String> {
        String patternId;

        public ImageLoadTask(String patternId) {
            this.patternId = patternId;
        }

        @Override
        protected String doInBackground(String... params) {
            // future.get blocks this background thread until the download finishes. If it is
            // interrupted or the download fails, the stack trace is printed and null is returned.
            Future future = Glide.with(context)
                    .downloadOnly()
                    .load(params[0])
                    .submit();
            try {
                File file = (File) future.get();
                return file.getAbsolutePath();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String path) {
            // The callback runs even when path is null, so it must handle a failed download. The
            // panel hides in either case.
            if (callback != null) {
                callback.onImageLoaded(path, patternId);
            }
            hide();
        }
    }

    public interface Callback {
        void onImageLoaded(String path, String patternId);
    }
}
