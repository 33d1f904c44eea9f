/*
 * Shows a full-size text entry overlay with cancel and finish actions and reports the outcome
 * through Listener. The constructor inflates the layout into the given RelativeLayout, wires the
 * clicks and installs a filter that strips characters outside the accepted ranges, such as emoji,
 * from typed or pasted text. show and hide only toggle visibility, and hide also dismisses the
 * soft keyboard. onClick calls the listener first and then hides, so the listener runs while the
 * panel is still visible.
 */
package com.torsanor.tydgeflow.newpaint;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsanor.tydgeflow.R;

public class EditTextPanel implements View.OnClickListener {
    private Context context;
    private View rootView;
    private EditText inputView;
    private TextView cancelView, finishView;
    private Listener listener;

    public EditTextPanel(Context context, RelativeLayout rootView, Listener listener) {
        this.context = context;
        this.listener = listener;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.edit_text_panel, null);
        // Giving the root a click listener makes it clickable, so taps on the overlay are consumed
        // instead of reaching the views beneath it.
        this.rootView.setOnClickListener(this);
        rootView.addView(this.rootView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        inputView = (EditText) this.rootView.findViewById(R.id.edit_text_input);
        cancelView = (TextView) this.rootView.findViewById(R.id.edit_text_cancel);
        finishView = (TextView) this.rootView.findViewById(R.id.edit_text_finish);
        cancelView.setOnClickListener(this);
        finishView.setOnClickListener(this);
        // setFilters replaces any filters already on the field, so a maximum length declared in
        // the layout would no longer apply.
        inputView.setFilters(new InputFilter[]{createEmojiFilter()});
        //拿取获取焦点
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        // Focus is requested only here; show does not request it again or open the keyboard.
        inputView.requestFocus();
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
        //隐藏输入面板
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The isActive check skips the keyboard request when no view is using the input method.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_text_cancel:
                if(listener!=null){
                    listener.onCancel();
                }
                hide();
                break;
            case R.id.edit_text_finish:
                // The field is not cleared afterwards, so the same text is still there the next
                // time the panel is shown.
                String text=inputView.getText().toString();
                if(listener!=null){
                    listener.onConfirm(text);
                }
                hide();
                break;
        }
    }

    public InputFilter createEmojiFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuffer buffer = new StringBuffer();
                for (int i = start; i < end; i++) {
                    char codePoint = source.charAt(i);
                    if (!isInvalidChar(codePoint)) {
                        buffer.append(codePoint);
                    } else {
                        Toast.makeText(context, "不支持输入emoji表情", Toast.LENGTH_SHORT).show();
                        // also skip the second half of the surrogate pair
                        i++;
                        continue;
                    }
                }
                // Spans from the source are copied so styled input keeps its styling; once an emoji
                // is removed their offsets no longer fit, and the text is returned without them.
                if (source instanceof Spanned && buffer.length() == end - start) {
                    SpannableString sp = new SpannableString(buffer);
                    TextUtils.copySpansFrom((Spanned) source,
                            start, end, null, sp, 0);
                    return sp;
                } else {
                    return buffer;
                }
            }
        };
    }

    /**
     * Returns true for any char outside the accepted ranges: 0x1–0x8, 0xB, 0xC, 0xE–0x1F, the
     * surrogates 0xD800–0xDFFF, and 0xFFFE–0xFFFF. A char never exceeds 0xFFFF, so the last range
     * never matches, and characters beyond the basic plane are caught through their surrogate
     * halves.
     */
    public boolean isInvalidChar(char codePoint) {
        return !((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }

    /**
     * Both callbacks run on the UI thread from onClick, before the panel hides. onConfirm receives
     * the field's full text, which may be empty.
     */
    public interface Listener {
        void onConfirm(String text);
        void onCancel();
    }
}
