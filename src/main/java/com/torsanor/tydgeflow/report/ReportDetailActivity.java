/*
 * Opens from start with a FeedInfo and shows its name, mood, date and image, then loads the report
 * and fills the analysis texts. commentTarget, set in showReport, is the analysis that the rating
 * form writes to. submitComment sends the rating and, on success, updates that analysis locally
 * and switches to the read-only rating line. Server calls run on an io thread and are handled on
 * the main thread, with any error turned into a null result so that one branch shows the failure
 * toast.
 */
package com.torsanor.tydgeflow.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.app.ImageLoader;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.Result;
import com.torsanor.tydgeflow.model.feed.FeedInfo;
import com.torsanor.tydgeflow.model.report.Report;
import com.torsanor.tydgeflow.model.report.ReportRsp;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The analysis report of one artwork (the FeedInfo under "feedInfo"): the artwork, then its system
 * and manual analyses from artwork/report.json. The user rates the latest analysis (1 to 5 stars)
 * with a remark through artwork/comment.json; a rated analysis shows its rating instead.
 */
public class ReportDetailActivity extends BaseActivity {

    /**
     * The FeedInfo is passed as a Parcelable extra under "feedInfo", the key that onCreate reads
     * back.
     */
    public static void start(Activity activity, FeedInfo feedInfo) {
        Intent intent = new Intent(activity, ReportDetailActivity.class);
        intent.putExtra("feedInfo", feedInfo);
        activity.startActivity(intent);
    }

    FeedInfo feedInfo;
    /**
     * The analysis being rated: the manual one when present, else the system one. It is null until
     * a report loads, or when the report has neither.
     */
    Report commentTarget;

    TextView mSysReportTV;
    TextView mManReportTV;
    TextView mCommentResultTV;
    View mCommentLayout;
    RatingBar mRatingBar;
    EditText mCommentET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_detail_activity);
        feedInfo = getIntent().getParcelableExtra("feedInfo");
        mSysReportTV = (TextView) findViewById(R.id.sys_report_tv);
        mManReportTV = (TextView) findViewById(R.id.man_report_tv);
        mCommentResultTV = (TextView) findViewById(R.id.comment_result_tv);
        mCommentLayout = findViewById(R.id.comment_layout);
        mRatingBar = (RatingBar) findViewById(R.id.comment_rating);
        mCommentET = (EditText) findViewById(R.id.comment_et);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.comment_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });
        // Without a FeedInfo there is no id to load, so the screen closes before any report view
        // is filled.
        if (feedInfo == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.report_name)).setText(feedInfo.getName());
        ((TextView) findViewById(R.id.report_mood)).setText("心情：" + feedInfo.getMoodName());
        ((TextView) findViewById(R.id.report_date)).setText(feedInfo.getCreatedtime());
        String url = String.format(ServiceFactory.imageUrlFormat(), feedInfo.getImageId(), 2);
        ImageLoader.with(this).load(url).into((ImageView) findViewById(R.id.report_img));
        // This runs after the views are found because the response handler writes into them.
        loadReport();
    }

    private void loadReport() {
        showProgress("加载中...");
        // A network or parse error becomes a null response through onErrorReturn, so the
        // subscriber handles it in the same branch as a non-zero code.
        ServiceFactory.artworkService().reportArtwork(MyApplication.getInstance().getAccessToken(), feedInfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> null)
                .subscribe(rsp -> {
                    dismissProgress();
                    if (rsp == null || rsp.getCode() != 0) {
                        // The server's msg is shown when present; otherwise the default retry text
                        // is shown.
                        showToast(rsp != null && !TextUtils.isEmpty(rsp.msg) ? rsp.msg : "拉取失败，请重试");
                        return;
                    }
                    showReport(rsp);
                });
    }

    private void showReport(ReportRsp rsp) {
        Report sys = rsp.getSysReport();
        Report man = rsp.getManReport();
        // A text is left as it was when its analysis is absent.
        if (sys != null) {
            mSysReportTV.setText(sys.getExplain());
        }
        if (man != null) {
            mManReportTV.setText(man.getExplain());
        }
        // Rating goes to the manual analysis if there is one; with both present, the system
        // analysis cannot be rated here.
        commentTarget = man != null ? man : sys;
        if (commentTarget == null) {
            mCommentLayout.setVisibility(View.GONE);
            mCommentResultTV.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(commentTarget.commentResult)) {
            mCommentLayout.setVisibility(View.VISIBLE);
            mCommentResultTV.setVisibility(View.GONE);
        } else {
            showComment(commentTarget.commentResult, commentTarget.comment);
        }
    }

    private void showComment(String result, String comment) {
        mCommentLayout.setVisibility(View.GONE);
        mCommentResultTV.setVisibility(View.VISIBLE);
        // The remark is appended after two spaces only when it is non-empty; for example, result
        // "4" with no remark shows just the rating.
        mCommentResultTV.setText("评分：" + result + (TextUtils.isEmpty(comment) ? "" : "  " + comment));
    }

    private void submitComment() {
        // The rating is truncated to a whole star count; for example, 3.5 becomes "3".
        final String result = String.valueOf((int) mRatingBar.getRating());
        final String comment = mCommentET.getText().toString();
        // A rating below 1 means no star was chosen; the raw rating is checked here, not result.
        if (commentTarget == null || mRatingBar.getRating() < 1) {
            showToast("请先评分");
            return;
        }
        ServiceFactory.artworkService().commentOnReport(MyApplication.getInstance().getAccessToken(), commentTarget.id, result, comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> null)
                .subscribe((Result res) -> {
                    if (res != null && res.getCode() == 0) {
                        // The target is updated locally so the shown report matches what was saved
                        // without a reload.
                        commentTarget.commentResult = result;
                        commentTarget.comment = comment;
                        showComment(result, comment);
                    } else {
                        showToast(res != null && !TextUtils.isEmpty(res.msg) ? res.msg : "提交失败，请重试");
                    }
                });
    }
}
