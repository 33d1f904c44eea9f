/*
 * Lists notice messages from the account service in a ListView. onCreate binds views, attaches an
 * empty NoticeMsgAdapter, starts loadNotices and stores the current time under MSG_PAGE_TIME in
 * shared preferences. The response replaces the adapter's whole list on the main thread. The
 * adapter reuses row views and keeps a ViewHolder in each row's tag.
 */
package com.torsanor.tydgeflow.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.user.NoticeMsg;
import com.torsanor.tydgeflow.model.user.NoticeMsgRsp;
import com.torsanor.tydgeflow.util.SharedPrefsUtils;

import rx.functions.Action1;
import rx.functions.Func1;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class NoticeMsgActivity extends BaseActivity {

    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.back_btn)
    Button mBackBtn;
    NoticeMsgAdapter adapter;

    /**
     * Never changed here, so every request asks for the first page of up to 100 notices.
     */
    int page = 1;

    /**
     * 加载消息列表
     */
    public void loadNotices() {
        ServiceFactory.accountService()
                .listNotices(MyApplication.getInstance().getAccessToken(), page, 100)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, NoticeMsgRsp>() {
                    @Override
                    public NoticeMsgRsp call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Action1<NoticeMsgRsp>() {
                    @Override
                    public void call(NoticeMsgRsp rsp) {
                        if (rsp != null && rsp.getCode() == 0) {
                            // Replaces rather than appends; a null list in a successful response
                            // empties the view.
                            adapter.setItems(rsp.list);
                        } else {
                            showToast("拉取失败");
                        }
                    }
                });
    }

    @OnClick({R.id.back_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_msg_activity);
        ButterKnife.bind(this);
        // The adapter must be attached before loadNotices, because the response handler calls
        // adapter.setItems.
        adapter = new NoticeMsgAdapter();
        mListView.setAdapter(adapter);

        loadNotices();
        // Written right after the request starts, not when it succeeds, so the stored time marks
        // when the page was opened.
        SharedPrefsUtils.putLong(this, "MSG_PAGE_TIME", System.currentTimeMillis());
    }

    public class NoticeMsgAdapter extends BaseAdapter {

        List<NoticeMsg> items;

        public void setItems(List<NoticeMsg> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Null and empty both count as zero rows, so getView is not asked for a row until
            // setItems delivers data.
            return items == null || items.size() == 0 ? 0 : items.size();
        }

        @Override
        public NoticeMsg getItem(int position) {
            return items == null || items.size() == 0 ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NoticeMsg msg = items.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(NoticeMsgActivity.this).inflate(R.layout.message_item, null);
            }
            // A recycled row already carries its holder in the tag; only new rows build one, which
            // looks up the three text views once.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder.mContentTV.setText(msg.content);
            holder.mTimeTV.setText(msg.createdtime);
            holder.mTitleTV.setText(msg.title);
            return convertView;
        }

        public class ViewHolder {
            @BindView(R.id.msg_title)
            TextView mTitleTV;
            @BindView(R.id.msg_content)
            TextView mContentTV;
            @BindView(R.id.msg_time)
            TextView mTimeTV;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
