/*
 * Shows the user's friend list and the entry points to search, new friends and each friend's card.
 * onCreate binds views, sets up the search field and adapter, then calls loadContacts once.
 * loadContacts fetches friends with the app's access token on an IO thread and handles the result
 * on the main thread. A successful non-empty result is given pinyin, sorted and handed to the
 * adapter. An empty or failed result gets a single placeholder row, and updateGuideVisibility then
 * decides whether to show the guide overlay. Tapping the search bar swaps it for an edit field,
 * and the keyboard's done action opens SearchFriendActivity with the typed text.
 */
package com.torsanor.tydgeflow.friend;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.friend.ContactAdapter;
import com.torsanor.tydgeflow.model.friend.ContactFriend;
import com.torsanor.tydgeflow.model.friend.ContactResult;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//通讯录
public class ContactActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    Button mBackBtn;

    @BindView(R.id.search_bar)
    View mSearchBar;

    @BindView(R.id.search_et)
    EditText mSearchET;

    @BindView(R.id.search_tv)
    TextView mSearchTV;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.new_friend_item)
    View mNewFriendItemView;

    @BindView(R.id.gudie_view)
    View mGudieView;

    LinearLayoutManager layoutManager;
    ContactAdapter adapter;

    /**
     * Each row view carries its ContactFriend as its tag, so a tap opens that friend's card by id.
     * A view with no tag is ignored.
     */
    private ContactAdapter.OnItemClickListener itemClickListener = new ContactAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view) {
            ContactFriend friend = (ContactFriend) view.getTag();
            if (friend != null) {
                FriendCardActivity.start(ContactActivity.this, friend.id);
            }
        }
    };

    /**
     * Only IME_ACTION_DONE is handled. Returning false reports the action as not consumed, even
     * after a search is launched.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String content = mSearchET.getText().toString();
                Log.d("ContactActivity", "search " + content);
                // Empty text shows a toast, and the search field stays open so the user can keep
                // typing.
                if (content != null && content.length() > 0) {
                    SearchFriendActivity.start(ContactActivity.this, content);
                    // The search field collapses right after the search screen is launched, so
                    // returning to this screen shows the bar again.
                    closeSearch();
                } else {
                    showToast("请输入搜索词");
                }
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_activity);
        ButterKnife.bind(this);
        // DONE plus single-line makes the keyboard's action key send IME_ACTION_DONE, which
        // editorActionListener checks for, instead of inserting a newline.
        mSearchET.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mSearchET.setSingleLine(true);
        mSearchET.setOnEditorActionListener(editorActionListener);
        // The adapter is attached before loadContacts runs, so the async callback always has an
        // adapter to fill.
        adapter = new ContactAdapter(this);
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        loadContacts();
    }

    private void loadContacts() {
        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) delivers
        // the result where the adapter and views can be touched.
        ServiceFactory.socialService()
                .listFriends(MyApplication.getInstance().getAccessToken())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorReturn(new Func1<Throwable, ContactResult>() {
            @Override
            public ContactResult call(Throwable throwable) {
                Log.d("ContactActivity", "loadContacts: " + throwable.getMessage());
                return null;
            }
        }).subscribe(new Action1<ContactResult>() {
            @Override
            public void call(ContactResult contactResult) {
                // Only code 0 counts as success. A null result from onErrorReturn also falls to
                // the failure branch.
                if (contactResult != null && contactResult.getCode() == 0 ) {
                    Log.d("ContactActivity", contactResult.toString());
                    // Pinyin is built for every friend before sorting because the comparator reads
                    // pinyinName. The server list is sorted in place, by string order ignoring case of
                    // pinyinName.
                    if(contactResult.list != null && contactResult.list.size() > 0){
                        for (ContactFriend friend : contactResult.list) {
                            friend.buildPinyin();
                        }
                        List<ContactFriend> dataList = contactResult.list;
                        Collections.sort(dataList, new Comparator<ContactFriend>() {
                            @Override
                            public int compare(ContactFriend o1, ContactFriend o2) {
                                // Case is ignored, so "Li" sorts before "zhang" even though 'L'
                                // and 'z' differ in case.
                                return o1.pinyinName.compareToIgnoreCase(o2.pinyinName);
                            }
                        });
                        adapter.setDataList(dataList);
                    }else{
                        // With no friends, a placeholder row with header "#" is shown so the list
                        // is not blank.
                        List<ContactFriend> friends = new ArrayList<>();
                        ContactFriend friend = new ContactFriend();
                        friend.pinyinName = "#";
                        friend.headerWord = "#";
                        friend.name = "心灵图译管理员";
                        friends.add(friend);
                        adapter.setDataList(friends);
                        updateGuideVisibility();
                    }

                } else {
                    // On failure the same placeholder is shown. The toast uses the server's msg
                    // when it is non-empty and a generic retry message otherwise.
                    List<ContactFriend> friends = new ArrayList<>();
                    ContactFriend friend = new ContactFriend();
                    friend.pinyinName = "#";
                    friend.headerWord = "#";
                    friend.name = "心灵图译管理员";
                    friends.add(friend);
                    adapter.setDataList(friends);
                    updateGuideVisibility();
                    if (contactResult != null && !TextUtils.isEmpty(contactResult.msg)) {
                        showToast(contactResult.msg);
                    } else {
                        showToast("拉取失败，请稍后再试");
                    }
                }
            }
        });
    }

    /**
     * The guide appears only on the first call on this device. The flag is read first, then always
     * set to true, so the first call (flag false) shows the guide and later calls hide it.
     */
    private void updateGuideVisibility() {
        SharedPreferences spf = getSharedPreferences("tydgeflow", MODE_PRIVATE);
        boolean guidShown = spf.getBoolean("contact_guide", false);
        if (!guidShown) {
            mGudieView.setVisibility(View.VISIBLE);
        } else {
            mGudieView.setVisibility(View.GONE);
        }
        // commit() writes the flag synchronously before returning.
        spf.edit().putBoolean("contact_guide", true).commit();
    }

    /**
     * These ids must match the views that ContactActivity_ViewBinding wires to forward clicks to
     * this method.
     */
    @OnClick({R.id.back_btn, R.id.search_bar, R.id.new_friend_item, R.id.gudie_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.search_bar:
                openSearch();
                break;
            case R.id.new_friend_item:
                startActivity(new Intent(this, NewFriendActivity.class));
                break;
            // Tapping the guide only hides it here. The preference was already set when it was
            // shown.
            case R.id.gudie_view:
                mGudieView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The field is focused before showSoftInput because the keyboard attaches to the focused view.
     */
    private void openSearch() {
        mSearchBar.setVisibility(View.GONE);
        mSearchTV.setVisibility(View.GONE);
        mSearchET.setVisibility(View.VISIBLE);
        mSearchET.requestFocus();
        InputMethodManager imm = (InputMethodManager) mSearchET.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mSearchET, 0);
        }
    }

    /**
     * Reverses openSearch and hides the keyboard through the decor view's window token. The typed
     * text is left in the field.
     */
    private void closeSearch() {
        mSearchBar.setVisibility(View.VISIBLE);
        mSearchTV.setVisibility(View.VISIBLE);
        mSearchET.setVisibility(View.GONE);
        mSearchET.clearFocus();
        InputMethodManager imm = (InputMethodManager) mSearchET.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
