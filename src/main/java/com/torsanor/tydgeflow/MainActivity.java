/*
 * Hosts a bottom tab bar whose selection swaps between five tab fragments kept in one frame
 * layout. Checking a tab goes through the check listener to switchFragment, which hides the
 * current fragment and shows or adds the chosen one, then shows or hides the tab bar. Fragments
 * can move the selection back through onIndexChanged, and start() relaunches the activity on a
 * given tab. On creation it also requests camera and storage permissions and loads the user info
 * in the background.
 */
package com.torsanor.tydgeflow;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.main.BaseFragment;
import com.torsanor.tydgeflow.main.FriendFragment;
import com.torsanor.tydgeflow.main.HostAlbumFragment;
import com.torsanor.tydgeflow.main.ReportFragment;
import com.torsanor.tydgeflow.main.UserCenterFragemnt;
import com.torsanor.tydgeflow.model.user.UserInfo;
import com.torsanor.tydgeflow.newpaint.NewPaintFragment;
import com.torsanor.tydgeflow.api.ServiceFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * This activity class is the home activity.
 *
 */
public class MainActivity extends BaseActivity implements BaseFragment.OnIndexChangeListener {

    public @BindView(R.id.tab_container) RadioGroup mTabContainer;
    public @BindView(R.id.tab_container_line)
    View mTabContainerLine;
    @BindView(R.id.tab_container_cover)
    View mTabContainerCover;

    /**
     * The fragment now shown; onBackPressed asks it first, and switchFragment hides it before
     * showing another.
     */
    BaseFragment currentFragment;
    /**
     * Last tab id handled by the check listener, so checking the same tab again does nothing.
     */
    int checkedTabId;

    BaseFragment albumFragment;
    BaseFragment userFragment;
    BaseFragment paintFragment;
    BaseFragment reportFragment;
    BaseFragment friendFragment;

    /**
     * Maps each of the five tab ids to switchFragment; an id not among them is recorded in
     * checkedTabId but switches nothing.
     */
    private RadioGroup.OnCheckedChangeListener tabCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == checkedTabId) return;
            checkedTabId = checkedId;
            Log.d("MainActivity", "onCheckedChanged checkedId:" + checkedId);

            if (checkedId == R.id.tab_album) {
                switchFragment(R.id.tab_album, null);
            } else if (checkedId == R.id.tab_paint) {
                switchFragment(R.id.tab_paint, null);
            } else if (checkedId == R.id.tab_user) {
                switchFragment(R.id.tab_user, null);
            } else if (checkedId == R.id.tab_report) {
                switchFragment(R.id.tab_report, null);
            } else if (checkedId == R.id.tab_friend) {
                switchFragment(R.id.tab_friend, null);
            }
        }
    };

    /**
     * Makes the cover view over the tab bar visible; hideTabCover removes it from layout again.
     */
    public void showTabCover() {
        mTabContainerCover.setVisibility(View.VISIBLE);
    }

    public void hideTabCover() {
        mTabContainerCover.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The current fragment gets the first chance at the back key; only when it does not take
        // it is the user asked to confirm before the activity finishes.
        if (!currentFragment.interceptBackPressed()) {
            showConfirmDialog("是否退出应用？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.this.finish();
                }
            }, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);

        // Binding must come before the listener and check below, which use mTabContainer.
        ButterKnife.bind(this);

        // Starting tab comes from the "fragment_id" extra that start() puts in, defaulting to the
        // album tab.
        int tabId = getIntent().getIntExtra("fragment_id", R.id.tab_album);

        // The listener is set before check, so checking the starting tab runs switchFragment and
        // shows its fragment.
        mTabContainer.setOnCheckedChangeListener(tabCheckListener);
        mTabContainer.check(tabId);

        checkPermissions();

        loadUserInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    }

    private void checkPermissions() {
        // Returns early only when all three permissions are already granted; if any one is
        // missing, all three are requested together under request code 1.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                1);
    }

    private void loadUserInfo() {
        // The request runs on the io scheduler and its result is handled on the main thread.
        ServiceFactory.accountService().getUserInfo(MyApplication.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        // Only a non-null reply with code 0 is stored through UserInfo.add.
                        if (userInfo != null && userInfo.getCode() == 0) {
                            UserInfo.add(userInfo);
                        }
                    }
                }).onErrorReturn(new Func1<Throwable, UserInfo>() {
            @Override
            public UserInfo call(Throwable throwable) {
                return null;
            }
        }).subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {

            }
        });
    }

    private void switchFragment(int id, Bundle args) {
        // Each tab fragment is created once and kept, under its tab id as tag; one that the
        // fragment manager restored after a recreation is taken up again. Any other id leaves
        // fragment null and fails below.
        BaseFragment fragment = null;
        BaseFragment restored = (BaseFragment) getFragmentManager().findFragmentByTag(String.valueOf(id));
        switch (id) {
            case R.id.tab_album: {
                if (albumFragment == null) {
                    albumFragment = restored != null ? restored : new HostAlbumFragment();
                    albumFragment.setListener(this);
                }
                fragment = albumFragment;
            } break;
            case R.id.tab_user: {
                if (userFragment == null) {
                    userFragment = restored != null ? restored : new UserCenterFragemnt();
                    userFragment.setListener(this);
                }
                fragment = userFragment;
            } break;
            case R.id.tab_paint: {
                if (paintFragment == null) {
                    paintFragment = restored != null ? restored : new NewPaintFragment();
                    paintFragment.setListener(this);
                }
                fragment = paintFragment;
            } break;
            case R.id.tab_report: {
                if (reportFragment == null) {
                    reportFragment = restored != null ? restored : new ReportFragment();
                    reportFragment.setListener(this);
                }
                fragment = reportFragment;
            } break;
            case R.id.tab_friend: {
                if (friendFragment == null) {
                    friendFragment = restored != null ? restored : new FriendFragment();
                    friendFragment.setListener(this);
                }
                fragment = friendFragment;
            } break;
        }

        // The chosen fragment is shown if already added, else added under its tab id as tag, which
        // lets findFragmentByTag find it after a recreation.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (currentFragment != null) transaction.hide(currentFragment);
        if (fragment.isAdded()) transaction.show(fragment);
        else transaction.add(R.id.frame_layout, fragment, String.valueOf(id));
        // Allowing state loss lets the switch commit even after the activity state has been saved.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;

        // The tab bar and its line stay visible on every tab but the paint tab.
        if (id == R.id.tab_album || id == R.id.tab_user || id == R.id.tab_report || id == R.id.tab_friend) {
            mTabContainer.setVisibility(View.VISIBLE);
            mTabContainerLine.setVisibility(View.VISIBLE);
        } else {
            mTabContainer.setVisibility(View.GONE);
            mTabContainerLine.setVisibility(View.GONE);
        }
    }

    /**
     * Relaunches this activity on the given tab: CLEAR_TOP with the extra, no transition
     * animation, and the calling activity finishes.
     */
    public static void start(Activity activity, int fragmentId) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("fragment_id", fragmentId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }

    @Override
    public void onIndexChanged(int index) {
        // Indexes 0 to 2 check the user, album and paint tabs, which switch fragments through the
        // listener; 3 hides and 4 shows the tab bar only, not its line; other values do nothing.
        switch (index) {
            case 0: {
                mTabContainer.check(R.id.tab_user);
            } break;
            case 1: {
                mTabContainer.check(R.id.tab_album);
            } break;
            case 2: {
                mTabContainer.check(R.id.tab_paint);
            } break;
            case 3: {
                mTabContainer.setVisibility(View.GONE);
            } break;
            case 4: {
                mTabContainer.setVisibility(View.VISIBLE);
            } break;
        }
    }
}
