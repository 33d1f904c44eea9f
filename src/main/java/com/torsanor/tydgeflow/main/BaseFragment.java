/*
 * Shared base for fragments: a toast helper and a loading dialog tied to the host activity, a
 * back-press hook that declines by default, and a public, settable index-change callback.
 */
package com.torsanor.tydgeflow.main;

import android.app.Fragment;
import android.widget.Toast;

import com.torsanor.tydgeflow.view.LoadingDialog;

public abstract class BaseFragment extends Fragment {
    private LoadingDialog loadingDialog;
    public OnIndexChangeListener listener;

    public void showToast(String s) {
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
    }

    protected void showLoading(String message) {
        loadingDialog = LoadingDialog.create(getActivity());
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    /**
     * Dismisses only when a dialog was created and the host activity is present and not finishing,
     * so calling it without showLoading does nothing.
     */
    protected void hideLoading() {
        if (loadingDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean interceptBackPressed(){
        return false;
    }

    public void setListener(OnIndexChangeListener listener) {
        this.listener = listener;
    }

    public interface OnIndexChangeListener {
        void onIndexChanged(int index);
    }
}
