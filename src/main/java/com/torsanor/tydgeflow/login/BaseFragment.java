/*
 * Shared base for the login-flow fragments. It reads a layout resource id from the fragment
 * arguments, inflates that layout, binds the annotated views with ButterKnife, and releases the
 * binding when the view is destroyed. Subclasses report user actions to the host through the
 * LoginCallback in listener. They show feedback with the dialog and toast helpers.
 */
package com.torsanor.tydgeflow.login;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.view.CustomDialogFactory;

public abstract class BaseFragment extends Fragment {

  /**
   * Stays -1 unless the arguments carry "layout_id". The inherited onCreateView inflates whatever
   * id is here, so a subclass that relies on it needs that argument set before onCreate.
   */
  private int layoutId = -1;
  /**
   * Callback to the host. Subclasses check it for null before each call, so with no listener set,
   * an action stops without reaching the host.
   */
  public LoginCallback listener;

  /**
   * Actions a login page hands to its host. Integer page ids are passed through unchanged:
   * RegisterView passes 2 and ResetPwdView passes 4.
   */
  public interface LoginCallback {

    void onForgetPwdBtnClick();

    void onRegisterBtnClick();

    void onLogin(String account, String password);

    void onThridLogin(int platform, String uid, String token, String nickName, String headImg, String platformStr);

    void onCheckPhone(String phone, String checkCode);

    void onSendCode(String phone,int pageId);

    void onVerifyCode(String phone, String code, String uid,int platform);

    void onRegister(String phone, String code, String pwd);

    void onResetPassword(String phone, String code, String pwd);

    void onNavigate(int page);
  }

  public void setListener(LoginCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments != null) {
      layoutId = arguments.getInt("layout_id", -1);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(layoutId, container, false);
    // The Unbinder is kept so onDestroyView can clear the bound view fields and click listeners
    // after the view is gone.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Null when the view was never bound, as in a subclass that overrides onCreateView without
    // binding.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  private Unbinder unbinder;

  public void showMessage(int messageId) {
    // Resolves the string resource and shows a dialog with the OK label and no click handler.
    CustomDialogFactory.create(getActivity(), null, getString(messageId), getString(R.string.dialog_ok), null).show();
  }

  public void showConfirmDialog(String content, View.OnClickListener listener) {
    // Same dialog but with literal content, and the given listener is passed to the factory along
    // with the OK label.
    CustomDialogFactory.create(getActivity(), null, content, getString(R.string.dialog_ok), listener).show();
  }


  public void showToast(String message) {
    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
  }
}
