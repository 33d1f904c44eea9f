/*
 * A loading dialog that inflates the loading_dialog layout once, in its constructor, and
 * afterwards lets callers change only the progress text.
 */
package com.torsanor.tydgeflow.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsanor.tydgeflow.R;

public class LoadingDialog extends Dialog {
	
	Context context; 
	TextView progressText;
	LayoutInflater inflater;
	ViewGroup root;
	 
	
	public LoadingDialog(Context context) {
		super(context, R.style.ActionSheet);
		
	    this.context = context;    
        inflater = LayoutInflater.from(this.context);
        root = (ViewGroup) inflater.inflate(R.layout.loading_dialog, null);
        // The inflated root becomes the content view, so progressText below is found in the same
        // view tree the dialog displays.
        super.setContentView(root);
        
        progressText = (TextView)root.findViewById(R.id.progress_text);
                
        // Back presses and outside touches cannot close it, so whoever shows it must dismiss it.
        this.setCancelable(false);
	}
	
	public void setMessage(String message) {
		progressText.setText(message);
	}
	
	public static LoadingDialog create(Context context) {
		return new LoadingDialog(context);
	}
}
