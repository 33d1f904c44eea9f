/*
 * Lists incoming friend requests and lets the user accept or reject each one. onCreate binds the
 * views, attaches a NewFriendAdapter that reports actions to itemClickListener, and starts
 * loadNewFriends. Each accept or reject goes through applyFriend, which sends the chosen status
 * and reloads the list when the reply fails. Both requests run on an io thread, deliver on the
 * main thread, and turn errors into null so the subscribers treat a failure as a missing result.
 */
package com.torsanor.tydgeflow.friend;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.Result;
import com.torsanor.tydgeflow.model.friend.NewFriend;
import com.torsanor.tydgeflow.model.friend.NewFriendResult;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

public class NewFriendActivity extends BaseActivity {
    LinearLayoutManager layoutManager;

    @BindView(R.id.back_btn)
    Button mBackBtn;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Created in onCreate; every successful reply with a non-null list replaces its rows.
     */
    NewFriendAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_friend_activity);
        ButterKnife.bind(this);

        adapter = new NewFriendAdapter(this);
        // The action listener is attached before any data can arrive from loadNewFriends.
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // OVER_SCROLL_NEVER turns off the overscroll effect at the ends of the list.
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        loadNewFriends();

    }

    /**
     * Accept sends status "1" and reject sends "2", the values the list reads back as added and
     * rejected. These pass to changeFriendApply unchanged, so swapping them inverts the reply.
     */
    private NewFriendAdapter.NewFriendActionListener itemClickListener = new NewFriendAdapter.NewFriendActionListener() {

        @Override
        public void onAccept(String applicantId) {

            applyFriend(applicantId, "1");
        }

        @Override
        public void onReject(String applicantId) {

            applyFriend(applicantId, "2");
        }
    };

    @OnClick(R.id.back_btn)
    public void onClick(View v) {
        if(v.getId() == R.id.back_btn) {
            finish();
        }
    }

    /**
     * Loads the list from onCreate, and again after a failed reply. On a non-zero code the
     * server's msg is shown, or a generic retry message when msg is empty or the result is null.
     */
    private void loadNewFriends() {
        ServiceFactory.socialService()
                .listFriendApplies(MyApplication.getInstance().getAccessToken(),"1","20" )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorReturn(new Func1<Throwable, NewFriendResult>() {
                    @Override
                    public NewFriendResult call(Throwable reason) {
                        Log.d("NewFriendActivity", "loadNewFriends: " + reason.getMessage());
                        return null;
                    }
                })
                .subscribe(new Action1<NewFriendResult>() {
                    @Override
                    public void call(NewFriendResult result) {

                        if(result != null && result.getCode() == 0) {
                            Log.d("NewFriendActivity", result.toString());
                            List<NewFriend> data = result.list;

                            // A successful reply with a null list leaves the adapter's current
                            // rows in place instead of clearing them.
                            if(data != null) {
                                adapter.setDataList(data);
                            }
                        } else {
                            if (result != null && !TextUtils.isEmpty(result.msg)){
                                showToast(result.msg);
                            } else {
                                showToast("拉取失败，请稍后再试");
                            }
                        }
                    }
                });
    }

    /**
     * A refused or failed reply is shown, and the list is reloaded so its row shows the server's
     * state again.
     */
    private void applyFriend(String id, String status) {

        ServiceFactory.socialService()
                .changeFriendApply(MyApplication.getInstance().getAccessToken(), id, status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorReturn(new Func1<Throwable, Result>() {
                    @Override
                    public Result call(Throwable reason) {
                        Log.d("NewFriendActivity", "applyFriend: " + reason.getMessage());
                        return null;
                    }
                })
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {

                        // A successful change is only logged; the list is reloaded only on the
                        // failure path.
                        if(result != null && result.getCode() == 0) {
                            Log.d("NewFriendActivity", "applyId: " + id + " , status: " + status + ", result: " + result);

                        } else {
                            // result may be null because onErrorReturn maps failures to null, so
                            // it is checked before msg is read.
                            showToast(result != null && !TextUtils.isEmpty(result.msg) ? result.msg : "提交失败，请重试");
                            loadNewFriends();
                        }
                    }
                });
    }
}
