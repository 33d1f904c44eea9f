/*
 * Screen where the user picks system or manual analysis for one painting. start packs the painting
 * id, url, name, mood and a prior analysis type into the intent, and onCreate reads them back.
 * onCreate then calls loadPayPackage, which fills the remaining-count fields from the account
 * service. Each button click goes through startAutoAnalysis or startManualAnalysis, which open
 * PaymentAnalysisActivity when a count remains and PaymentActivity otherwise. A RESULT_OK return
 * carrying analysis_type 1 or 2 triggers requestAnalysis, whose success opens the report and
 * closes this screen.
 */
package com.torsanor.tydgeflow.analysis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.main.HostAlbumFragment;
import com.torsanor.tydgeflow.model.analysis.AnalysisRsp;
import com.torsanor.tydgeflow.model.feed.FeedInfo;
import com.torsanor.tydgeflow.model.pay.PayPackageRsp;
import com.torsanor.tydgeflow.report.ReportDetailActivity;
import com.torsanor.tydgeflow.user.PaymentActivity;
import com.torsanor.tydgeflow.user.PaymentAnalysisActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 分析类型的选择页面
 */
public class AnalysisActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_btn)
    Button mBackBtn;
    @BindView(R.id.sys_analysis_btn)
    ImageView mSysAnalysisBtn;
    @BindView(R.id.manual_analysis_btn)
    ImageView mManAnalysisBtn;

    /**
     * Painting details copied from the launch intent; paintUrl, paintName and paintMood go on to
     * both payment screens, and paintId is sent with the analysis request.
     */
    String paintName;
    String paintMood;
    String paintId;
    String paintUrl;
    /**
     * Prior analysis type from the intent, -1 when the extra is absent; the values 1 and 2 make
     * one button show a dialog instead of going straight to its path.
     */
    int analysisType;

    /**
     * Filled only by a loadPayPackage response with code 0, so they stay 0 until then and a click
     * before that response always goes to PaymentActivity.
     */
    int score;
    int autoSurplus;
    int manualSurplus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.analysisi_layout);
        ButterKnife.bind(this);

        Intent intent = getIntent();

        paintName = intent.getStringExtra("PAINT_NAME");
        paintMood = intent.getStringExtra("PAINT_MOOD");
        paintId = intent.getStringExtra("PAINT_ID");
        paintUrl = intent.getStringExtra("PAINT_URL");
        analysisType = intent.getIntExtra("ANALYSIS_TYPE", -1);

        Log.d("AnalysisActivity", "paintName:" + paintName + " ,panintMoood:" + paintMood + " ,paintId:" + paintId + " ,paintPath:" + paintUrl);

        loadPayPackage();
    }

    /**
     * The keys written here must match the ones onCreate reads; path is stored under PAINT_URL.
     */
    public static void start(Activity activity, String path, String name, String mood, String paintId, int type) {
        Intent intent = new Intent(activity, AnalysisActivity.class);
        intent.putExtra("PAINT_ID", paintId);
        intent.putExtra("PAINT_URL", path);
        intent.putExtra("PAINT_NAME", name);
        intent.putExtra("PAINT_MOOD", mood);
        intent.putExtra("ANALYSIS_TYPE", type);
        activity.startActivity(intent);
    }

    @OnClick({R.id.back_btn, R.id.sys_analysis_btn, R.id.manual_analysis_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.sys_analysis_btn:
                // With analysisType 2 the system button does not start the automatic path; the
                // dialog's right button runs the manual path, and no listener is passed for the
                // left button.
                if (analysisType == 2) {
                    String message = "已经选择了一次系统分析，现在仅可再选择一次人工分析";
                    String leftBtnStr = "暂不，谢谢";
                    String rightBtnStr = "立即前往";
                    showCustomDialog(message, leftBtnStr, rightBtnStr, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startManualAnalysis();
                        }
                    });
                } else {
                    startAutoAnalysis();
                }
                break;
            case R.id.manual_analysis_btn:
                // Mirror case: analysisType 1 turns the manual button into a dialog whose right
                // button leads to the automatic path.
                if (analysisType == 1) {
                    String message = "已经选择了一次人工分析，现在仅可再选择一次系统分析";
                    String leftBtnStr = "暂不，谢谢";
                    String rightBtnStr = "立即前往";
                    showCustomDialog(message, leftBtnStr, rightBtnStr, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startAutoAnalysis();
                        }
                    });
                } else {
                    startManualAnalysis();
                }
                break;
        }
    }

    /**
     * Type 1 marks automatic analysis for both targets, and both counts are handed to
     * PaymentAnalysisActivity. Example: autoSurplus 3 opens PaymentAnalysisActivity, while
     * autoSurplus 0 opens PaymentActivity.start2.
     */
    private void startAutoAnalysis() {
        if (autoSurplus > 0) {
            PaymentAnalysisActivity.start(AnalysisActivity.this, paintUrl, 1, paintName, paintMood, manualSurplus, autoSurplus, 0);
        } else {
            PaymentActivity.start2(AnalysisActivity.this, paintUrl, paintName, paintMood, 1, 0);
        }
    }

    /**
     * Same split as startAutoAnalysis, keyed on manualSurplus and passing type 2.
     */
    private void startManualAnalysis() {
        if (manualSurplus > 0) {
            PaymentAnalysisActivity.start(AnalysisActivity.this, paintUrl, 2, paintName, paintMood, manualSurplus, autoSurplus, 0);
        } else {
            PaymentActivity.start2(AnalysisActivity.this, paintUrl, paintName, paintMood, 2, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are not checked, so any child that returns RESULT_OK with data reaches
        // this branch. The counts are reloaded so later clicks route on current values.
        if (resultCode == RESULT_OK && data != null) {
            showProgress("正在分析...");
            loadPayPackage();

            int type = data.getIntExtra("analysis_type", 0);
            // Only 1 and 2 start the request; a missing extra reads as 0 and skips it.
            if (type == 1 || type == 2) {
                requestAnalysis(type);
            }
        }
    }

    /**
     * The network call runs on the io scheduler and the result is delivered on the main thread.
     * onErrorReturn turns any error into null, so a failed call or a non-zero code leaves the
     * counts and the button state unchanged.
     */
    public void loadPayPackage() {
        ServiceFactory.accountService().listPayPackages(MyApplication.getInstance().getAccessToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorReturn(new Func1<Throwable, PayPackageRsp>() {
                    @Override
                    public PayPackageRsp call(Throwable throwable) {
                        return null;
                    }
                }).subscribe(new Action1<PayPackageRsp>() {
            @Override
            public void call(PayPackageRsp rsp) {
                if (rsp != null) {
                    if (rsp.getCode() == 0) {
                        score = rsp.score;
                        autoSurplus = rsp.autoSurplus;
                        manualSurplus = rsp.manualSurplus;
                        // The buttons are made clickable only once the counts are known.
                        mSysAnalysisBtn.setClickable(true);
                        mManAnalysisBtn.setClickable(true);
                    }
                }
            }
        });
    }

    /**
     * The progress shown in onActivityResult is dismissed on every outcome, success or failure.
     */
    private void requestAnalysis(int type) {
        Log.d("AnalysisActivity", "mPainId:" + paintId + " , analysisType:" + type);
        ServiceFactory.payService().analyzeArtwork(MyApplication.getInstance().getAccessToken(), paintId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, AnalysisRsp>() {
                    @Override
                    public AnalysisRsp call(Throwable throwable) {
                        return null;
                    }
                }).subscribe(new Action1<AnalysisRsp>() {
            @Override
            public void call(AnalysisRsp rsp) {
                dismissProgress();
                if (rsp != null) {
                    if (rsp.getCode() == 0) {
                        // On code 0 the response becomes a FeedInfo for the report screen, the
                        // HostAlbumFragment refresh flag is raised, and this screen finishes so
                        // that back skips past it.
                        FeedInfo feed = FeedInfo.coventToFeedInfo(rsp);
                        ReportDetailActivity.start(AnalysisActivity.this, feed);
                        HostAlbumFragment.needRefresh = true;
                        finish();
                    } else {
                        // The server message is preferred; a null or empty msg falls back to the
                        // generic failure toast, the same one shown when the call errored and rsp
                        // is null.
                        if (!TextUtils.isEmpty(rsp.msg)) {
                            showToast(rsp.msg);
                        } else {
                            showToast("分析失败");
                        }
                    }
                } else {
                    showToast("分析失败");
                }
            }
        });
    }
}
