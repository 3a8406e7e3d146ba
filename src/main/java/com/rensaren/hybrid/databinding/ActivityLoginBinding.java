/*
 * Gives the login screen typed access to the input fields, buttons and layout sections declared in
 * its layout, with a ScrollView as root. inflate builds the view tree from the login layout and
 * passes it to bind; bind can also be called on a tree built elsewhere. bind resolves each view by
 * id in a fixed order and throws at the first one missing, so a returned binding has a view in
 * every field. The fields are final and public, so callers use the views directly.
 */
package com.rensaren.hybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.rensaren.hybrid.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the login layout. It is stored apart from the public fields and is reachable only
   * through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView backBtnOtp;

  @NonNull
  public final TextView backBtnPassword;

  @NonNull
  public final LinearLayout contactAdmin;

  @NonNull
  public final LinearLayout helpSection;

  @NonNull
  public final Button loginWithPassword;

  @NonNull
  public final EditText otp;

  @NonNull
  public final LinearLayout otpLayout;

  /**
   * Declared as TextInputEditText, unlike the plain EditText fields. The view with this id must be
   * that class or a subclass, or bind throws ClassCastException when assigning it.
   */
  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final EditText phone;

  @NonNull
  public final EditText referralCode;

  @NonNull
  public final LinearLayout selectionLayout;

  @NonNull
  public final Button sendOtp;

  @NonNull
  public final Button setPasswordDirect;

  @NonNull
  public final Button showOtpBtn;

  @NonNull
  public final Button showPasswordBtn;

  @NonNull
  public final Button signup;

  @NonNull
  public final Button verifyOtp;

  /**
   * Private: bind is the only caller and passes views it has already checked for null.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull TextView backBtnOtp,
      @NonNull TextView backBtnPassword, @NonNull LinearLayout contactAdmin,
      @NonNull LinearLayout helpSection, @NonNull Button loginWithPassword, @NonNull EditText otp,
      @NonNull LinearLayout otpLayout, @NonNull TextInputEditText password,
      @NonNull LinearLayout passwordLayout, @NonNull EditText phone,
      @NonNull EditText referralCode, @NonNull LinearLayout selectionLayout,
      @NonNull Button sendOtp, @NonNull Button setPasswordDirect, @NonNull Button showOtpBtn,
      @NonNull Button showPasswordBtn, @NonNull Button signup, @NonNull Button verifyOtp) {
    this.rootView = rootView;
    this.backBtnOtp = backBtnOtp;
    this.backBtnPassword = backBtnPassword;
    this.contactAdmin = contactAdmin;
    this.helpSection = helpSection;
    this.loginWithPassword = loginWithPassword;
    this.otp = otp;
    this.otpLayout = otpLayout;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.phone = phone;
    this.referralCode = referralCode;
    this.selectionLayout = selectionLayout;
    this.sendOtp = sendOtp;
    this.setPasswordDirect = setPasswordDirect;
    this.showOtpBtn = showOtpBtn;
    this.showPasswordBtn = showPasswordBtn;
    this.signup = signup;
    this.verifyOtp = verifyOtp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must place the returned root itself, for
    // example through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this step the parent, when given, only supplies layout params. Attaching happens
    // separately and only when attachToParent is true. A null parent in that case throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout is checked only now, after any attach has already taken place.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A lookup that finds nothing breaks out with id naming the absent view; passing every check
    // reaches the return. For example, if phone is missing, backBtnOtp through passwordLayout are
    // found first, the break happens at phone, and the message names phone even when verifyOtp is
    // also missing.
    missingId: {
      id = R.id.backBtnOtp;
      // The search covers the views under rootView but not rootView itself. The result is cast to
      // the field's type on assignment.
      TextView backBtnOtp = ViewBindings.findChildViewById(rootView, id);
      if (backBtnOtp == null) {
        break missingId;
      }

      id = R.id.backBtnPassword;
      TextView backBtnPassword = ViewBindings.findChildViewById(rootView, id);
      if (backBtnPassword == null) {
        break missingId;
      }

      id = R.id.contactAdmin;
      LinearLayout contactAdmin = ViewBindings.findChildViewById(rootView, id);
      if (contactAdmin == null) {
        break missingId;
      }

      id = R.id.helpSection;
      LinearLayout helpSection = ViewBindings.findChildViewById(rootView, id);
      if (helpSection == null) {
        break missingId;
      }

      id = R.id.loginWithPassword;
      Button loginWithPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginWithPassword == null) {
        break missingId;
      }

      id = R.id.otp;
      EditText otp = ViewBindings.findChildViewById(rootView, id);
      if (otp == null) {
        break missingId;
      }

      id = R.id.otpLayout;
      LinearLayout otpLayout = ViewBindings.findChildViewById(rootView, id);
      if (otpLayout == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.referralCode;
      EditText referralCode = ViewBindings.findChildViewById(rootView, id);
      if (referralCode == null) {
        break missingId;
      }

      id = R.id.selectionLayout;
      LinearLayout selectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionLayout == null) {
        break missingId;
      }

      id = R.id.sendOtp;
      Button sendOtp = ViewBindings.findChildViewById(rootView, id);
      if (sendOtp == null) {
        break missingId;
      }

      id = R.id.setPasswordDirect;
      Button setPasswordDirect = ViewBindings.findChildViewById(rootView, id);
      if (setPasswordDirect == null) {
        break missingId;
      }

      id = R.id.showOtpBtn;
      Button showOtpBtn = ViewBindings.findChildViewById(rootView, id);
      if (showOtpBtn == null) {
        break missingId;
      }

      id = R.id.showPasswordBtn;
      Button showPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (showPasswordBtn == null) {
        break missingId;
      }

      id = R.id.signup;
      Button signup = ViewBindings.findChildViewById(rootView, id);
      if (signup == null) {
        break missingId;
      }

      id = R.id.verifyOtp;
      // Final check: past it, every field has a non-null view.
      Button verifyOtp = ViewBindings.findChildViewById(rootView, id);
      if (verifyOtp == null) {
        break missingId;
      }

      // rootView is cast to ScrollView only here, so a root of another type gets past every lookup
      // and then throws ClassCastException.
      return new ActivityLoginBinding((ScrollView) rootView, backBtnOtp, backBtnPassword,
          contactAdmin, helpSection, loginWithPassword, otp, otpLayout, password, passwordLayout,
          phone, referralCode, selectionLayout, sendOtp, setPasswordDirect, showOtpBtn,
          showPasswordBtn, signup, verifyOtp);
    }
    // Reached only by a break. getResourceName gives a package:type/entry string for the failing
    // id, for example one ending in id/otp. That string is appended to the message of the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
