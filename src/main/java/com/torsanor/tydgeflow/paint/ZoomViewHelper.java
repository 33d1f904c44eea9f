/*
 * Shows the canvas zoom level as a percentage label. The constructor adds a hidden text view 40 dp
 * from the top of the root layout and registers itself as the graffiti view's zoom listener. The
 * label appears while zooming and hides again when zooming finishes.
 */
package com.torsanor.tydgeflow.paint;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsanor.graffiti.GraffitiView1;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.util.ScreenUtils;

public class ZoomViewHelper implements GraffitiView1.ZoomListener {

    private TextView zoomTextView;

    public ZoomViewHelper(Context context, GraffitiView1 graffitiView, RelativeLayout rootLayout) {
        zoomTextView = (TextView)LayoutInflater.from(context).inflate(R.layout.new_zoom_action_dialog, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = ScreenUtils.dpToPx(40.0F, context.getResources());
        rootLayout.addView(zoomTextView, layoutParams);
        zoomTextView.setVisibility(View.GONE);
        graffitiView.setZoomActionListener(this);
    }

    @Override
    public void onZoom(float ratio) {
        if(zoomTextView.getVisibility() != View.VISIBLE) {
            zoomTextView.setVisibility(View.VISIBLE);
        }
        int zoom = (int)(ratio * 100);
        zoomTextView.setText(zoom + "%");
    }

    @Override
    public void onFinish() {
        zoomTextView.setVisibility(View.GONE);
        Log.d("ZoomViewHelper", "onFinish");
    }
}
