/*
 * Screen for adding a friend, with several ways in. Typing in the search field and pressing Done
 * hands the text to SearchFriendActivity and folds the field back into the search bar. The scan
 * tile asks for camera and storage permission and opens CaptureActivity for a result;
 * onActivityResult then passes the scanned text to searchFriend, which looks the user up over the
 * network and opens FriendCardActivity when found. The QR code tile opens QrCodeActivity, and
 * showSearchInput and showSearchBar switch between the collapsed bar and the editable field along
 * with the soft keyboard.
 */
package com.torsanor.tydgeflow.friend;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.torsanor.tydgeflow.model.friend.FriendCard;
import com.torsanor.tydgeflow.scan.config.ScanConfig;
import com.torsanor.tydgeflow.user.QrCodeActivity;
import com.torsanor.tydgeflow.zxing.android.CaptureActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/*
  页面 ： 添加好友
 */
public class AddFriendActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    Button mBackBtn;

    @BindView(R.id.search_bar)
    View mSearchBar;

    @BindView(R.id.qrcode_view)
    View mQRCodeView;

    @BindView(R.id.scan_view)
    View mScanView;

    @BindView(R.id.mobile_view)
    View mMobileView;

    @BindView(R.id.search_et)
    EditText mSearchET;

    @BindView(R.id.search_tv)
    TextView mSearchTV;

    /**
     * Ties startScan's startActivityForResult to the check in onActivityResult; both must use this
     * value.
     */
    private int scanRequestCode = 111;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from other requests, a cancelled scan or a missing Intent are ignored.
        if (requestCode == scanRequestCode && resultCode == RESULT_OK && data != null) {
            // The scanner is expected to return its text under the codedContent extra; an empty or
            // absent value starts no lookup.
            String result = data.getStringExtra("codedContent");
            Log.d("AddFriendActivity", "onActivityResult:" + result);
            if (!TextUtils.isEmpty(result)) {
                searchFriend(result);
            }
        }
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the Done action is handled, matching the IME option set in onCreate.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String text = mSearchET.getText().toString();
                Log.d("AddFriendActivity", "search " + text);
                // An empty field shows a prompt toast instead of opening the search screen.
                if (text == null || text.length() <= 0) {
                    showToast("请输入搜索词");
                } else {
                    SearchFriendActivity.start(AddFriendActivity.this, text);
                    showSearchBar();
                }
            }
            // Returning false leaves the event unconsumed, so the default editor handling still
            // runs.
            return false;
        }
    };

    @OnClick({R.id.back_btn, R.id.search_bar, R.id.qrcode_view, R.id.scan_view, R.id.mobile_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.search_bar:
                // Replaces the bar with the editable field and raises the keyboard.
                showSearchInput();
                break;
            case R.id.scan_view:
                startScan();
                break;
            case R.id.mobile_view:
                break;
            case R.id.qrcode_view:
                Intent intent = new Intent(this, QrCodeActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_friend_activity);
        // ButterKnife.bind fills the @BindView fields, so every use of them below must follow it.
        ButterKnife.bind(this);
        // Single-line with the Done action makes the Enter key fire editorActionListener instead
        // of inserting a newline.
        mSearchET.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mSearchET.setSingleLine(true);
        mSearchET.setOnEditorActionListener(editorActionListener);
    }

    private void startScan() {
        AndPermission.with(this).permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Scanning needs both the camera and storage permissions
                        if (permissions != null && permissions.size() == 2) {
                            // The ScanConfig travels to the scanner as the zxingConfig extra, with
                            // its beep and shake options turned on.
                            Intent intent = new Intent(AddFriendActivity.this, CaptureActivity.class);
                            ScanConfig config = new ScanConfig();
                            config.setPlayBeep(true);
                            config.setShake(true);
                            intent.putExtra("zxingConfig", config);
                            startActivityForResult(intent, scanRequestCode);
                        }
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> list) {
            }
        }).start();
    }

    private void showSearchBar() {
        mSearchBar.setVisibility(View.VISIBLE);
        mSearchTV.setVisibility(View.VISIBLE);
        mSearchET.setVisibility(View.GONE);
        // Focus is cleared and the keyboard closed through the window's decor view token.
        mSearchET.clearFocus();

        InputMethodManager imm = (InputMethodManager) mSearchET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void showSearchInput() {
        mSearchBar.setVisibility(View.GONE);
        mSearchTV.setVisibility(View.GONE);
        mSearchET.setVisibility(View.VISIBLE);
        // Focus is requested before showSoftInput, since the keyboard is shown for the focused
        // field.
        mSearchET.requestFocus();

        InputMethodManager imm = (InputMethodManager) mSearchET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mSearchET, 0);
        }
    }

    private void searchFriend(final String id) {
        Log.d("AddFriendActivity", "searchFriend, id: " + id);

        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the subscriber can show toasts and start activities.
        ServiceFactory.socialService()
                .getUserSocialInfo(MyApplication.getInstance().getAccessToken(), id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .onErrorReturn(new Func1<Throwable, FriendCard>() {
                    @Override
                    public FriendCard call(Throwable throwable) {
                        Log.d("AddFriendActivity", "searchFriend: " + throwable.getMessage());
                        return null;
                    }
                }).subscribe(new Action1<FriendCard>() {
            @Override
            public void call(FriendCard card) {
                // A non-zero code in the response counts as not found, the same as a null card.
                if (card == null || card.getCode() != 0) {
                    showToast("找不到该用户！");
                } else {
                    // Passes the searched id, not data from the card, to the card screen.
                    FriendCardActivity.start(AddFriendActivity.this, id);
                }
            }
        });
    }
}
