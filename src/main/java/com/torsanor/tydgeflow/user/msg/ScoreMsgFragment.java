/*
 * Shows score messages one month at a time, with a summary row above each month's entries.
 * fetchData keeps the last requested month in yearMonth and picks either the current month or the
 * month before the last one. It then makes a blocking request to the account service for that
 * month and, on a non-empty answer, returns a title item followed by the entries. getViewType
 * treats position 0 as the title and every other position as an entry; createItemViewHolder
 * inflates the matching layout and onBindViewHolder fills it from the item.
 */
package com.torsanor.tydgeflow.user.msg;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.user.msg.MsgContent;
import com.torsanor.tydgeflow.model.user.msg.ScoreMsgRsp;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ScoreMsgFragment extends BaseMsgFragment<MsgContent> {

    /**
     * Month last requested, as yyyy-MM; it is null before the first fetch, which makes that fetch
     * use the current month.
     */
    String yearMonth;

    @Override
    public List<MsgContent> fetchData(boolean isRefresh) {

        Calendar scrollCalendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");

        //非第一次加载时，滑动至上个月的积分消息
        if (!TextUtils.isEmpty(yearMonth) && isRefresh) {
            try {
                scrollCalendar.setTime(sdf.parse(yearMonth));
                // Calendar.add also rolls the year, so stepping back from January gives December
                // of the previous year.
                scrollCalendar.add(Calendar.MONTH, -1);
            } catch (ParseException e) {
                // On a parse error the calendar keeps the current time, so the current month is
                // requested.
                e.printStackTrace();
            }
        } else {
            // A non-refresh call always starts over from the current month.
            scrollCalendar.setTime(new Date());
        }
        // The month is stored before the request, so the next refresh steps back from this month
        // even when this request fails.
        yearMonth = sdf.format(scrollCalendar.getTime());


        Call<ScoreMsgRsp> call = ServiceFactory.accountService()
                .listScoreMonths(MyApplication.getInstance().getAccessToken(), yearMonth);

        Response<ScoreMsgRsp> response = null;
        try {
            // execute blocks the calling thread until the response arrives or an IOException is
            // thrown.
            response = call.execute();
            if (response != null && response.isSuccessful()) {
                ScoreMsgRsp body = response.body();
                // An empty list counts as no data, the same as a failed body check.
                if (body != null && body.isSuc() && body.list != null && body.list.size() > 0) {
                    List<MsgContent> result = new ArrayList<>();
                    MsgContent title = new MsgContent();
                    title.itemType = MsgContent.ITEM_TYPE_SCORE_TITLE;
                    title.geted = body.geted;
                    title.used = body.used;
                    // Characters 5 and 6 of yyyy-MM are the month digits; Integer.valueOf turns 03
                    // into 3, so the header shows no leading zero.
                    title.month = Integer.valueOf(yearMonth.substring(5, 7));
                    result.add(title);
                    result.addAll(body.list);
                    return result;
                } else {
                    Log.d("ScoreMsgFragment", "getData: " + body);
                }
            }
            Log.d("ScoreMsgFragment", "yearMonth: " + yearMonth + " ,rsp: " + response);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Null is the result for an HTTP error, a failed or empty body, and an IOException alike.
        return null;
    }

    @Override
    public int getViewType(int position) {
        // Matches fetchData, which puts the title item first in its list.
        if (position == 0) {
            return MsgContent.ITEM_TYPE_SCORE_TITLE;
        }
        return MsgContent.VIEW_TYPE_SCORE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemViewType) {
        if (itemViewType == MsgContent.ITEM_TYPE_SCORE_TITLE) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.score_msg_title, parent, false);
            return new TitleViewHolder(v);
        }
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.score_msg_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, MsgContent msgContent) {

        Log.d("ScoreMsgFragment", "onBindViewHolder, msgContent: " + msgContent);
        // The holder's class decides which fields of the item are read.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.contentTV.setText(msgContent.title);
            itemViewHolder.timeTV.setText(msgContent.getScoreTime());
            // Concatenation makes a String, so the CharSequence overload of setText is used rather
            // than the resource-id one.
            itemViewHolder.scoreTV.setText(msgContent.getValue() + "");

        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.usedTV.setText(String.valueOf(msgContent.used));
            titleViewHolder.geteTV.setText(String.valueOf(msgContent.geted));
            titleViewHolder.monthTV.setText(String.format("%s月", msgContent.month));
        }
    }

    @Override
    public void onItemClick(View v) {

    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.month_tv)
        public TextView monthTV;

        @BindView(R.id.gate_tv)
        public TextView geteTV;

        @BindView(R.id.used_tv)
        public TextView usedTV;


        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.create_time)
        public TextView timeTV;

        @BindView(R.id.content)
        public TextView contentTV;

        @BindView(R.id.score_tv)
        public TextView scoreTV;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
