/*
 * A screen lists saved drafts in a two-column grid and returns the user's choice to the caller: a
 * chosen draft, a request for a new draft, or a cancel. onCreate binds views and attaches a
 * DraftAdapter. initData then reads the cell aspect ratio from the intent and loads drafts off the
 * main thread. Each list handed to the adapter starts with a placeholder at position 0 that stands
 * for a new draft, so real drafts sit one position later. The adapter keeps the selected position,
 * and the delete and use buttons read the selected draft from it.
 */
package com.torsanor.tydgeflow.paint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.app.AppRequestBuilder;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.app.ImageLoader;
import com.torsanor.tydgeflow.image.RoundedCornersTransformation;
import com.torsanor.tydgeflow.model.paint.DraftData;
import com.torsanor.tydgeflow.util.ScreenUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DraftActvitiy extends BaseActivity {
    @BindView(R.id.feed_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.delete_btn)
    Button mDeleteBtn;
    @BindView(R.id.use_btn)
    Button mUseBtn;
    @BindView(R.id.back_btn)
    Button mBackBtn;

    /**
     * Factor that turns cell width into height. It is static so the static DraftAdapter can read
     * it in onCreateViewHolder; initData must set it before any cell is created.
     */
    private static float itemRatio = 1.0f;

    /**
     * A tap reaches here after the adapter has already moved the selection, and only position 0
     * does more. After confirmation it returns RESULT_OK with an intent that has no "draft" extra,
     * unlike the use button. Other positions just change the selection.
     */
    private DraftAdapter.OnDraftSelectListener itemClickListener = new DraftAdapter.OnDraftSelectListener() {
        @Override
        public void onDraftSelected(int position, DraftData draft) {
            // the first item creates a new draft
            if (position == 0) {
                showConfirmDialog("是否新建草稿？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        DraftActvitiy.this.setResult(Activity.RESULT_OK, intent);
                        DraftActvitiy.this.finish();
                    }
                }, null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draft_activity);
        // Binding needs the content view set first, and mRecyclerView is used right after.
        ButterKnife.bind(this);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));//两列
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new DraftAdapter(this);
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
        // The adapter reports a count of 0 until the load delivers, so no cell is sized before
        // initData has read itemRatio.
        initData();
    }


    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        DraftActvitiy activity;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            int margin = ScreenUtils.dpToPx(15, activity.getResources());
            int pos = parent.getChildPosition(view);
            if (pos % 2 == 0) {
                outRect.top = ScreenUtils.dpToPx(5, activity.getResources());
                outRect.bottom = ScreenUtils.dpToPx(5, activity.getResources());
                outRect.left = margin;
                outRect.right = margin / 2;
            } else {
                outRect.top = ScreenUtils.dpToPx(5, activity.getResources());
                outRect.bottom = ScreenUtils.dpToPx(5, activity.getResources());
                outRect.left = margin / 2;
                outRect.right = margin;
            }
        }
    }

    private void initData() {
        // A negative extra falls back to 1. Zero and positive values are used as given.
        itemRatio = getIntent().getFloatExtra("ITEM_RADIO", 1.0f);
        if (itemRatio < 0) {
            itemRatio = 1f;
        }
        Log.d("DraftActvitiy", "initData ITEM_RADIO:" + itemRatio);
        showProgress("正在加载...");
        // getDrafts runs on an io thread. The result is handled on the main thread, where the
        // progress indicator is dismissed and the adapter is updated.
        Observable.create(new Observable.OnSubscribe<List<DraftData>>() {
            @Override
            public void call(Subscriber<? super List<DraftData>> subscriber) {
                subscriber.onNext(DraftData.getDrafts());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DraftData>>() {
                    @Override
                    public void call(List<DraftData> drafts) {
                        dismissProgress();
                        List<DraftData> alldraft = new ArrayList<>();
                        //添加第一个 新建
                        alldraft.add(new DraftData());//第一项是新建
                        // The placeholder is added even when there are no drafts, so the list
                        // handed over always has at least one item.
                        if (drafts != null && !drafts.isEmpty()) {
                            alldraft.addAll(drafts);
                        }
                        adapter.setDrafts(alldraft);
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_anim_down);
    }

    @OnClick({R.id.back_btn, R.id.delete_btn, R.id.use_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // Cancel: the caller gets RESULT_CANCELED with no intent data.
                setResult(Activity.RESULT_CANCELED);
                finish();
                overridePendingTransition(0, R.anim.activity_anim_down);
                break;
            case R.id.delete_btn:
                //删除
                final DraftData draft = adapter.getSelectedDraft();
                // getSelectedDraft returns null when the selection lies past the end of the list.
                // A draft with an empty path is also skipped.
                if (draft == null || TextUtils.isEmpty(draft.path)) {
                    break;
                }
                showProgress("正在删除...");
                // Deleting and reloading happen in one io-thread task, so the list shown
                // afterwards reflects the deletion.
                Observable.create(new Observable.OnSubscribe<List<DraftData>>() {
                    @Override
                    public void call(Subscriber<? super List<DraftData>> subscriber) {
                        DraftData.deleteDraft(draft);
                        subscriber.onNext(DraftData.getDrafts());
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<DraftData>>() {
                            @Override
                            public void call(List<DraftData> drafts) {
                                dismissProgress();
                                showDialog("草稿已删除!");
                                List<DraftData> alldraft = new ArrayList<>();
                                //添加第一个 新建
                                alldraft.add(new DraftData());//第一项是新建
                                if (drafts != null && !drafts.isEmpty()) {
                                    alldraft.addAll(drafts);
                                }
                                adapter.setDrafts(alldraft);
                            }
                        });
                break;
            case R.id.use_btn:
                // Same guard as delete. putExtra accepts DraftData only as a Parcelable or
                // Serializable, and the caller reads it back from the result intent under "draft".
                DraftData draftData = adapter.getSelectedDraft();
                if (draftData == null || TextUtils.isEmpty(draftData.path)) {
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra("draft", draftData);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    DraftAdapter adapter;

    /**
     * Grid adapter. Every item view shares this adapter as its click listener, and each bound view
     * carries its position and draft in view tags that onClick reads back.
     */
    public static class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.ItemHolder>
            implements View.OnClickListener {
        private List<DraftData> drafts;
        private Context context;
        private LayoutInflater inflater;
        private OnDraftSelectListener listener;

        /**
         * Replaces the list wholesale and redraws; selectedPosition is left unchanged.
         */
        public void setDrafts(List<DraftData> drafts) {
            this.drafts = drafts;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            if (drafts == null) {
                return 0;
            }
            return drafts.size();
        }

        @Override
        public void onClick(View v) {
            // These two tag keys must match the ones onBindViewHolder sets on each position. The
            // draft tag is null for position 0.
            int pos = (Integer) v.getTag(-1001);
            DraftData draft = (DraftData) v.getTag(-1002);
            // The selection moves before the listener runs, so the listener sees it already
            // applied.
            setSelectedPosition(pos);
            if (listener != null) {
                listener.onDraftSelected(pos, draft);
            }

        }

        public interface OnDraftSelectListener {
            void onDraftSelected(int position, DraftData draft);
        }

        public void setOnItemClickListener(OnDraftSelectListener listener) {
            this.listener = listener;
        }

        public DraftAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {

            // Position 0 shows only the create icon, never the selection mark, even when it is the
            // selected position.
            if (position == 0) { //新建
                holder.createIcon.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
                holder.selectIcon.setVisibility(View.GONE);

                holder.itemView.setTag(-1002, null);
                holder.itemView.setTag(-1001, position);
                return;
            }

            DraftData data = drafts.get(position);

            // Memory and disk caching are both off, so each bind reads the file at data.path again
            // and a draft saved over the same path is not shown from a stale cache.
            AppRequestBuilder<Drawable> imageLoader = ImageLoader.with(context)
                    .load(data.path);
            imageLoader.skipMemoryCache(true);
            imageLoader.diskCacheStrategy(DiskCacheStrategy.NONE);
            imageLoader.transform(new RoundedCornersTransformation(context, 5));
            imageLoader.into(holder.imageView);

            // Both visibilities are set because a recycled holder may last have shown position 0,
            // with the image hidden.
            holder.createIcon.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);

            if (position == selectedPosition) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }
            holder.itemView.setTag(-1002, data);
            holder.itemView.setTag(-1001, position);

        }

        public static class ItemHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.image)
            ImageView imageView;
            @BindView(R.id.crate_icon)
            ImageView createIcon;
            @BindView(R.id.select_icon)
            ImageView selectIcon;

            public ItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Starts at 0, the placeholder, until a tap in onClick moves it.
         */
        private int selectedPosition;

        /**
         * Redraws every cell so the mark moves from the old cell to the new one.
         */
        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }

        public DraftData getSelectedDraft() {
            // the selection may point past the list after a delete
            if (drafts == null || selectedPosition >= drafts.size()) {
                return null;
            }
            return drafts.get(selectedPosition);
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.draft_item, parent, false);
            // Cell width is half the screen; height is itemRatio times that width minus 22.5dp.
            // Example: a 1080px screen gives width 540, and if 22.5dp comes to 68px and itemRatio
            // is 1.5, height = (int)(1.5 * 472) = 708.
            int width = ScreenUtils.getScreenWidth(context) / 2;
            int height = (int) (itemRatio * (width - ScreenUtils.dpToPx(22.5f, context.getResources())));
            RelativeLayout.LayoutParams params = new RelativeLayout
                    .LayoutParams(width, height);
            itemView.setLayoutParams(params);

            itemView.setClickable(true);
            // Set once per created cell. Later binds only refresh the tags the listener reads.
            itemView.setOnClickListener(this);
            return new ItemHolder(itemView);
        }
    }
}
