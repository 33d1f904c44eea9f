/*
 * Builds a pattern browsing page: a column of tab radio buttons beside a grid of the checked tab's
 * patterns. setTabs adds one button per tab and sends one request per tab; each nonempty response
 * is cached in patternsByTab and, when its tab is current, becomes the grid's list, while checking
 * a tab swaps the cached list into PatternAdapter. What a grid tap does depends on pageType, the
 * pattern's buyStatus and batchMode: it reports the tap, submits a one-item order, or toggles
 * selection. The two purchase buttons flip batchMode and turn selected patterns into one OrderItem
 * per tab, which is handed to PatternListener.
 */
package com.torsanor.tydgeflow.newpaint;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.app.AppRequestBuilder;
import com.torsanor.tydgeflow.app.ImageLoader;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.util.ScreenUtils;
import com.torsanor.tydgeflow.model.paint.NewPattern;
import com.torsanor.tydgeflow.model.paint.NewPatternResult;
import com.torsanor.tydgeflow.model.paint.NewPatternTab;
import com.torsanor.tydgeflow.model.paint.OrderItem;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewPatternPage {

    @BindView(R.id.pattern_tab_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.pattern_tab) // 分类选项卡
    RadioGroup patternRG;
    @BindView(R.id.pattern_grid_view)
    GridView gridView;
    @BindView(R.id.pattern_batch_buy_btn)
    TextView battchBuyBtn;
    @BindView(R.id.pattern_cancel_buy_btn)
    TextView canelBuyBtn;

    /**
     * Set once by setTabs and then fixed; index i in this list matches the id given to the i-th
     * radio button.
     */
    List<NewPatternTab> tabs;
    /**
     * Id of the tab whose list the grid shows; null until a tab is first checked.
     */
    String currentTabId;
    /**
     * While true, grid taps on page type 2 with buyStatus 0 toggle isSelect instead of ordering;
     * onClick flips it.
     */
    boolean batchMode;

    Context context;
    /**
     * Each tab's pattern list keyed by tab id, filled only by requestPattern responses; the
     * isSelect flags on these shared objects are what batch mode reads and writes.
     */
    HashMap<String, List<NewPattern>> patternsByTab;
    PatternListener listener;
    /**
     * Selects behavior: 2 shows the batch buy button and orders on tap, 4 hides the tab column,
     * and 1 or 4 show bare icons without price or selection marks.
     */
    int pageType;

    View rootView;
    PatternAdapter adapter;

    /**
     * Inflates the layout without a parent, so the caller has to add getRootView to its own
     * hierarchy. The two listener fields are initialized before this body runs, so they are
     * non-null here.
     */
    public NewPatternPage(Context context, int pageType, PatternListener listener) {
        this.context = context;
        this.pageType = pageType;
        this.listener = listener;

        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.new_pattern_page, null);
        patternsByTab = new HashMap<>();

        // Binding must come before the lines below, which use the bound grid, radio group and
        // buttons.
        ButterKnife.bind(this, rootView);


        adapter = new PatternAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        patternRG.setOnCheckedChangeListener( tabCheckListener);

        // Any pageType other than 2 or 4 keeps the layout as inflated.
        if (pageType == 2) {

            battchBuyBtn.setVisibility(View.VISIBLE);

        } else if (pageType == 4) {
            scrollView.setVisibility(View.GONE);
        }


    }


    /**
     * Replaces the grid's list without touching patternsByTab or currentTabId, so the next tab
     * change or batch action shows the cached list again.
     */
    public void setPatterns(List<NewPattern> patterns) {
        adapter.setPatterns(patterns);
    }

    /**
     * Acts at most once with a nonempty list: later calls return early because this.tabs is
     * already set.
     */
    public void setTabs(List<NewPatternTab> tabs) {
        if (tabs == null || tabs.size() == 0 || this.tabs != null)
            return;

        this.tabs = tabs;

        // 往 选项卡 添加
        for (int i = 0; i < tabs.size(); ++i) {
            final NewPatternTab tab = tabs.get(i);
            final RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.new_pattern_tab_btn, null);
            radioButton.setText(tab.name);
            radioButton.setTag(tab);
            // Using the index as the view id lets tabCheckListener find the button from checkedId
            // and lets check(0) select the first tab.
            radioButton.setId(i);

            // The icon loads asynchronously; the button shows only its text until the drawable
            // arrives and is then placed above the text.
            String url = String.format(ServiceFactory.imageUrlFormat(), tab.imageId, 6);
            int iconSize = ScreenUtils.dpToPx(38.0F, context.getResources());
            AppRequestBuilder<Drawable> builder = ImageLoader.with(context).load(url);
            builder.override(iconSize, iconSize);
            builder.apply(RequestOptions.centerCropTransform()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    int size = ScreenUtils.dpToPx(40.0F, context.getResources());
                    // setCompoundDrawables draws the drawable at its bounds, so they must be set
                    // first; here a 40dp square, slightly larger than the 38dp size it was loaded
                    // at.
                    resource.setBounds(0,0, size, size);
                    radioButton.setCompoundDrawables(null, resource, null, null);
                }
            });

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            // Every button gets a 10dp top margin and only the last also a 10dp bottom margin,
            // giving even gaps and padding at both ends of the column.
            lp.topMargin = ScreenUtils.dpToPx(10.0F, context.getResources());

            if (i == tabs.size() - 1) {
                lp.bottomMargin = ScreenUtils.dpToPx(10.0F, context.getResources());
            }

            patternRG.addView(radioButton, lp);

            // 请求各个类别花纹
            requestPattern(tab.id);
        }

        // This fires tabCheckListener for the first tab. Its list cannot be cached yet, because
        // responses are delivered on the main thread after this method returns, so the grid stays
        // empty until that response arrives.
        patternRG.check(0);
    }

    /**
     * Runs on every check change, including the initial check(0); the tab is read back from the
     * button's tag. Switching tabs only swaps the list, so isSelect flags stay on the pattern
     * objects and batch choices survive tab changes.
     */
    private RadioGroup.OnCheckedChangeListener tabCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            View radioButton = group.findViewById(checkedId);
            NewPatternTab tab = (NewPatternTab)radioButton.getTag();
            if (tab != null) {
                // If this tab's list has not arrived, the grid is empty until the response comes in.
                List<NewPattern> patterns = patternsByTab.get(tab.id);
                if (adapter != null)
                    adapter.setPatterns(patterns);
                currentTabId = tab.id;
            }
        }
    };

    /**
     * Shows one tab's list; it is the same list object held in patternsByTab, so isSelect changes
     * made elsewhere appear on the next redraw.
     */
    public class PatternAdapter extends BaseAdapter {
        private List<NewPattern> patterns;

        public void setPatterns(List<NewPattern> patterns) {
            this.patterns = patterns;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list, as for a tab whose response has not arrived, gives an empty grid.
            if (patterns == null) return 0;
            return patterns.size();
        }


        @Override
        public NewPattern getItem(int i) {
            return patterns.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.new_pattern_item, null);
            }

            // A recycled view keeps its holder in the default tag, so the view lookups happen once
            // per inflated view.
            ViewHolder holder = (ViewHolder)view.getTag();
            if (holder == null) {
                holder = new ViewHolder(view);
                view.setTag(holder);
            }

            // The keyed tag is rewritten on every call, so a recycled view always carries the
            // pattern it now shows.
            NewPattern pattern = getItem(i);

            // 以 -1001 为键保存当前花纹, 供点击时读取
            view.setTag(-1001, pattern);

            // Grid icons use the same URL format as tab icons but with 4 instead of 6 as the
            // second argument.
            String url = String.format(ServiceFactory.imageUrlFormat(), pattern.imageId, 4);
            ImageLoader.with(context).load(url).into(holder.icon);

            if (pageType == 1 || pageType == 4) { // 显示普通ICON
                holder.selectIcon.setVisibility(View.GONE);
                holder.priceTV.setVisibility(View.GONE);
            } else {

                // With buyStatus 0, a selected pattern shows the select icon and an unselected one
                // shows its price; any other buyStatus hides both.
                if (pattern.buyStatus == 0) {
                    if (pattern.isSelect) {
                        holder.selectIcon.setVisibility(View.VISIBLE);
                        holder.priceTV.setVisibility(View.GONE);
                    } else {
                        holder.selectIcon.setVisibility(View.GONE);
                        holder.priceTV.setVisibility(View.VISIBLE);
                        holder.priceTV.setText(String.valueOf(pattern.price));
                    }
                } else {
                    holder.selectIcon.setVisibility(View.GONE);
                    holder.priceTV.setVisibility(View.GONE);
                }

            }

            return view;
        }
    }

    /**
     * A tap reports the pattern to the listener unless the page is type 2 and the pattern's
     * buyStatus is 0; only then does it order or, in batch mode, toggle selection.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // The pattern comes from the keyed tag set in getView rather than from the position,
            // so it matches what this row displays.
            NewPattern pattern = (NewPattern) view.getTag(-1001);

            if (pageType != 2 || pattern.buyStatus != 0) {
                if (NewPatternPage.this.listener != null) {
                    NewPatternPage.this.listener.onPatternClick(pageType, pattern);
                }
                return;
            }

            if (!batchMode) {

                // 提交订单

                final List<String> orderPatternIds = new ArrayList<>();
                // Outside batch mode a tap orders just this pattern: count 1, its own price, and
                // the name and icon URL of the tab matching currentTabId.
                orderPatternIds.add(pattern.id);

                final OrderItem orderItem = new OrderItem();
                orderItem.count = 1;
                orderItem.ids = orderPatternIds;
                orderItem.price = pattern.price;
                // If no tab matches currentTabId, typeName and typeUrl stay unset.
                for (NewPatternTab tab : tabs) {
                    if (currentTabId.equals(tab.id)) {
                        orderItem.typeName = tab.name;
                        orderItem.typeUrl = String.format(ServiceFactory.imageUrlFormat(), tab.imageId, 6);
                        break;
                    }
                }

                final ArrayList<OrderItem> orderItems = new ArrayList<>();
                orderItems.add(orderItem);
                if (NewPatternPage.this.listener != null) {
                    NewPatternPage.this.listener.onOrderSubmit(orderItems);
                }

            } else {
                // 商品状态切换
                ViewHolder holder = (ViewHolder) view.getTag();
                // The row's views are updated in place without notifyDataSetChanged; the flag
                // itself is what getView and the batch confirm read later.
                if (pattern.isSelect) {
                    holder.selectIcon.setVisibility(View.GONE);
                    holder.priceTV.setVisibility(View.VISIBLE);
                    pattern.isSelect = false;
                } else {
                    holder.selectIcon.setVisibility(View.VISIBLE);
                    holder.priceTV.setVisibility(View.GONE);
                    pattern.isSelect = true;
                }
            }



        }
    };

    public class ViewHolder {

        @BindView(R.id.pattern_icon)
        ImageView icon;
        @BindView(R.id.pattern_price)
        TextView priceTV;
        @BindView(R.id.pattern_select)
        ImageView selectIcon;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * onPatternClick receives taps that do not order; onOrderSubmit receives single and batch
     * orders.
     */
    public interface PatternListener {
        public void onPatternClick(int patternPageType, NewPattern pattern);
        public void onOrderSubmit(ArrayList<OrderItem> orderItems);
    };

    @OnClick({R.id.pattern_batch_buy_btn, R.id.pattern_cancel_buy_btn})
    public void onClick(View view) {
        // Both purchase buttons route here and are told apart by view id.
        switch (view.getId()) {
            case R.id.pattern_cancel_buy_btn:
                // Cancel acts only in batch mode: it clears isSelect on every cached pattern in
                // every tab, restores the buy button's label and black text, redraws the current
                // tab and hides itself.
                if (batchMode) {
                    List<String> patternIds = new ArrayList<>();
                    for (String k : patternsByTab.keySet()) {
                        List<NewPattern> patterns = patternsByTab.get(k);
                        if (patterns == null)
                            continue;
                        for (NewPattern pattern : patterns) {
                            if (pattern.isSelect)
                                patternIds.add(pattern.id);
                            pattern.isSelect = false;
                        }
                    }
                    batchMode = false;
                    battchBuyBtn.setText("批量购买");
                    battchBuyBtn.setTextColor(Color.parseColor("#000000"));
                    List<NewPattern> patterns = patternsByTab.get(currentTabId);
                    if (adapter != null)
                        adapter.setPatterns(patterns);
                    canelBuyBtn.setVisibility(View.GONE);

                }
                break;
            case R.id.pattern_batch_buy_btn:
                // Confirm builds one OrderItem per tab holding selected patterns with buyStatus 0,
                // summing their prices, in HashMap key order rather than tab order. Example: a tab
                // with selected patterns priced 2, 3 and 5 yields count 3 and price 10.0.
                if (batchMode) {
                    // 购买被选中

                    final ArrayList<OrderItem> orderItems = new ArrayList<>();

                    for (String k : patternsByTab.keySet()) {
                        List<NewPattern> patterns = patternsByTab.get(k);
                        if (patterns == null)
                            continue;
                        List<String> itemPatternIds = new ArrayList<>();
                        int count = 0;
                        double price = 0.0;
                        for (NewPattern pattern : patterns) {
                            if (pattern.isSelect && pattern.buyStatus == 0) {
                                count += 1;
                                itemPatternIds.add(pattern.id);
                                price += pattern.price;
                            }
                            // Every flag is cleared, selected or not, so leaving batch mode leaves
                            // no pattern marked.
                            pattern.isSelect = false;
                        }
                        if (count > 0) {
                            OrderItem orderItem = new OrderItem();
                            orderItem.count = count;
                            orderItem.ids = itemPatternIds;
                            orderItem.price = price;

                            for (NewPatternTab tab : tabs) {
                                if (k.equals(tab.id)) {
                                    orderItem.typeName = tab.name;
                                    orderItem.typeUrl = String.format(ServiceFactory.imageUrlFormat(), tab.imageId, 6);
                                    break;
                                }
                            }
                            orderItems.add(orderItem);
                        }
                    }

                    // 处理完订单项
                    batchMode = false;
                    battchBuyBtn.setText("批量购买");
                    battchBuyBtn.setTextColor(Color.parseColor("#000000"));
                    List<NewPattern> patterns = patternsByTab.get(currentTabId);
                    if (adapter != null)
                        adapter.setPatterns(patterns);

                    // The listener is called even when orderItems is empty, as when nothing was
                    // selected.
                    if (NewPatternPage.this.listener != null) {
                        NewPatternPage.this.listener.onOrderSubmit(orderItems);
                    }


                    canelBuyBtn.setVisibility(View.GONE);

                } else {
                    // 可被选中
                    batchMode = true;
                    battchBuyBtn.setText("确认购买");
                    battchBuyBtn.setTextColor(Color.parseColor("#00c403"));

                    // Entering batch mode preselects every cached pattern with buyStatus 0; tabs
                    // whose lists have not arrived yet get no preselection.
                    for (String k : patternsByTab.keySet()) {
                        List<NewPattern> patterns = patternsByTab.get(k);
                        if (patterns == null)
                            continue;
                        for (NewPattern pattern : patterns) {
                            if (pattern.buyStatus == 0)
                                pattern.isSelect = true;
                        }
                    }
                    List<NewPattern> patterns = patternsByTab.get(currentTabId);
                    if (adapter != null)
                        adapter.setPatterns(patterns);

                    // The cancel button is shown only while batch mode is on.
                    canelBuyBtn.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Fetches one tab's patterns on an io thread and handles the result on the main thread, so
     * patternsByTab and the adapter are touched only on the UI thread.
     */
    private void requestPattern(final String tabId) {
        Log.d("NewPatternPage", "requestPattern: " + tabId);
        ServiceFactory.designService().listPatterns(MyApplication.getInstance().getAccessToken(), tabId).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<NewPatternResult>(){
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed; the tab stays uncached, its grid stays empty
                        // and nothing retries.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(NewPatternResult newPatternResult) {

                        // Null or empty results are not cached, so that tab's grid stays empty.
                        if (newPatternResult == null)
                            return;
                        List<NewPattern> patterns = newPatternResult.list;
                        if (patterns == null || patterns.size() <= 0) {
                            return;
                        }

                        if (currentTabId == tabId) {
                            adapter.setPatterns(patterns);
                        }
                        // Every nonempty response is cached, so a later check of this tab shows
                        // it.
                        patternsByTab.put(tabId, patterns);

                        Log.d("NewPatternPage", "requestPattern: " + patterns);
                    }
                });
    }

}
