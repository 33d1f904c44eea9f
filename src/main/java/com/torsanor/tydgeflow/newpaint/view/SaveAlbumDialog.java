/*
 * A dialog lets the user pick a mood from a grid filled by a network request, with a name field, a
 * close button and a save button. The constructor inflates the layout, binds the views, attaches a
 * MoodAdapter and starts loading; show starts another load. The adapter holds the loaded list and
 * the marked position. The dialog keeps the mood last tapped, and getSelectedMood combines the
 * two.
 */
package com.torsanor.tydgeflow.newpaint.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.ImageLoader;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.mood.MoodData;
import com.torsanor.tydgeflow.model.mood.MoodDataRsp;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

public class SaveAlbumDialog extends Dialog {


    @BindView(R.id.save_title_et)
    EditText nameET;
    @BindView(R.id.save_gridview)
    GridView moodGV;
    @BindView(R.id.close_btn)
    Button closeBtn;
    @BindView(R.id.save_btn)
    Button saveBtn;

    View contentView;

    public SaveAlbumDialog(Context context) {
        super(context, R.style.iOSDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.new_save_album_dialog, null);
        setContentView(contentView);

        // Order matters: binding must finish before moodGV is used, and the adapter must exist
        // before loadMoods, whose callback writes into it.
        ButterKnife.bind(this, contentView);
        adapter = new MoodAdapter(context);
        moodGV.setAdapter(adapter);
        loadMoods();
    }

    MoodAdapter adapter;

    private void loadMoods() {
        // The request runs on an io thread and delivers on the main thread, so setMoods and the
        // adapter notification happen where views may be touched.
        ServiceFactory.designService().listMoods(MyApplication.getInstance().getAccessToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MoodDataRsp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MoodDataRsp moodDataRsp) {
                        // A null response, a null list or an empty list leaves the grid as it was.
                        if (moodDataRsp != null && moodDataRsp.list != null && moodDataRsp.list.size() > 0) {
                            adapter.setMoods(moodDataRsp.list);
                        }
                    }
                });
    }


    @OnClick({R.id.close_btn})
    public void onClick(View view) {
        if (view.getId() == R.id.close_btn) {
            dismiss();
        }
    }

    /**
     * Marks the tapped cell and remembers its mood. The position comes from the grid item listener
     * set up in the binding class.
     */
    @OnItemClick(R.id.save_gridview)
    public void onItemClick(int position) {
        adapter.setSelectedPosition(position);
        selectedMood = adapter.getItem(position);
    }

    public static SaveAlbumDialog create(Context context) {
        return new SaveAlbumDialog(context);
    }

    @Override
    public void show() {
        // The load starts after super.show(), so the dialog appears at once and the grid refills
        // when the response arrives.
        super.show();
        loadMoods();
    }

    MoodData selectedMood;

    /**
     * The mood whose cell shows the selection mark: the first one until another is tapped, null
     * while no moods are loaded.
     */
    public MoodData getSelectedMood() {
        if (selectedMood == null && adapter.getCount() > 0) {
            return adapter.getItem(adapter.selectedPosition);
        }
        return selectedMood;
    }

    /**
     * Backs the grid. moods stays null until the first non-empty response, and until then getCount
     * reports 0, which callers check before getItem.
     */
    public class MoodAdapter extends BaseAdapter {

        List<MoodData> moods = null;

        Context context;
        /**
         * Defaults to 0, so the first mood carries the mark before any tap.
         */
        int selectedPosition;

        public MoodAdapter(Context context) {
            this.context = context;
        }

        public void setMoods(List<MoodData> moods) {
            this.moods = moods;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (moods == null) {
                return 0;
            } else {
                return moods.size();
            }
        }

        @Override
        public MoodData getItem(int position) {
            return moods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell reuses the holder from its tag instead of looking up its child views
            // again; a new cell is inflated and tagged once.
            MoodViewHolder holder = null;
            MoodData data = getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.save_mood_item, null);
                holder = new MoodViewHolder();
                holder.moodIcon = (ImageView) convertView.findViewById(R.id.mood_icon);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.mood_select);
                holder.moodName = (TextView) convertView.findViewById(R.id.mood_name);
                convertView.setTag(holder);
            } else {
                holder = (MoodViewHolder) convertView.getTag();
            }
            holder.moodName.setText(data.name);
            ImageLoader.with(context).load(data.getImageUrl()).into(holder.moodIcon);
            holder.selectIcon.setImageResource(R.drawable.mood_select_new);
            //选中标记
            if (selectedPosition == position) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Redraws every cell so the old mark goes away and the new one appears.
         */
        public void setSelectedPosition(int pos) {
            selectedPosition = pos;
            notifyDataSetChanged();
        }

        public class MoodViewHolder {
            ImageView moodIcon;
            ImageView selectIcon;

            TextView moodName;
        }
    }
}
