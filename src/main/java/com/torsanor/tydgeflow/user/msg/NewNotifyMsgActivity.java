/*
 * Adds a tab bar on top of the notice screen. Choosing the points tab creates the points fragment
 * once; after that, switching only toggles which of the two views is visible.
 */
package com.torsanor.tydgeflow.user.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.user.NoticeMsgActivity;

/**
 * The messages screen of the user tab: the notice list (NoticeMsgActivity, which also records when
 * the messages were last seen) with a second tab holding the monthly points list (ScoreMsgFragment).
 */
public class NewNotifyMsgActivity extends NoticeMsgActivity {

    private View mScoreContainer;
    private View mNoticeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups come after super.onCreate, which must have set a layout containing these
        // views.
        mScoreContainer = findViewById(R.id.msg_container);
        mNoticeList = findViewById(R.id.list_view);
        RadioGroup tabs = findViewById(R.id.msg_tabs);
        tabs.setVisibility(View.VISIBLE);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean score = checkedId == R.id.msg_tab_score;
                // The fragment is added only the first time; later switches find it in the
                // container and keep using it, along with its loaded list.
                if (score && getFragmentManager().findFragmentById(R.id.msg_container) == null) {
                    getFragmentManager().beginTransaction().add(R.id.msg_container, new ScoreMsgFragment()).commit();
                }
                // Exactly one of the two views is visible at a time.
                mScoreContainer.setVisibility(score ? View.VISIBLE : View.GONE);
                mNoticeList.setVisibility(score ? View.GONE : View.VISIBLE);
            }
        });
    }
}
