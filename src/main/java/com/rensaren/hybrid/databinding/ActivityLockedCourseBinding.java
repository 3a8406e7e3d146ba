/*
 * Binds the locked-course screen layout, whose root is a NestedScrollView, to typed fields for its
 * buttons, cards, text views and lock image. Callers get an instance from inflate, or from bind
 * for a view tree they already have; both inflate paths end in bind. bind looks up every field's
 * view by id. It either returns a fully populated binding or throws, naming the first id it could
 * not find. Nothing changes after construction, and getRoot hands back the scroll view.
 */
package com.rensaren.hybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.rensaren.hybrid.R;

public final class ActivityLockedCourseBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnBuyNow;

  @NonNull
  public final MaterialButton btnPaid;

  @NonNull
  public final MaterialButton btnRefresh;

  @NonNull
  public final MaterialButton btnTrial;

  @NonNull
  public final MaterialCardView cardCourse;

  @NonNull
  public final MaterialCardView cardFeatures;

  @NonNull
  public final MaterialCardView cardHelp;

  @NonNull
  public final MaterialCardView cardMain;

  @NonNull
  public final MaterialCardView cardTrial;

  @NonNull
  public final TextView f1;

  @NonNull
  public final TextView f2;

  @NonNull
  public final TextView f3;

  @NonNull
  public final TextView f4;

  @NonNull
  public final TextView f5;

  @NonNull
  public final ImageView imgLock;

  @NonNull
  public final TextView txtCourse;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtLocked;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtSecurity;

  @NonNull
  public final TextView txtSub;

  @NonNull
  public final TextView txtSupport;

  @NonNull
  public final TextView txtTrialPrice;

  /**
   * Private, so instances come only from bind, which has already found every view. The parameters
   * are stored unchanged.
   */
  private ActivityLockedCourseBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnBuyNow, @NonNull MaterialButton btnPaid,
      @NonNull MaterialButton btnRefresh, @NonNull MaterialButton btnTrial,
      @NonNull MaterialCardView cardCourse, @NonNull MaterialCardView cardFeatures,
      @NonNull MaterialCardView cardHelp, @NonNull MaterialCardView cardMain,
      @NonNull MaterialCardView cardTrial, @NonNull TextView f1, @NonNull TextView f2,
      @NonNull TextView f3, @NonNull TextView f4, @NonNull TextView f5, @NonNull ImageView imgLock,
      @NonNull TextView txtCourse, @NonNull TextView txtDuration, @NonNull TextView txtLocked,
      @NonNull TextView txtPrice, @NonNull TextView txtSecurity, @NonNull TextView txtSub,
      @NonNull TextView txtSupport, @NonNull TextView txtTrialPrice) {
    this.rootView = rootView;
    this.btnBuyNow = btnBuyNow;
    this.btnPaid = btnPaid;
    this.btnRefresh = btnRefresh;
    this.btnTrial = btnTrial;
    this.cardCourse = cardCourse;
    this.cardFeatures = cardFeatures;
    this.cardHelp = cardHelp;
    this.cardMain = cardMain;
    this.cardTrial = cardTrial;
    this.f1 = f1;
    this.f2 = f2;
    this.f3 = f3;
    this.f4 = f4;
    this.f5 = f5;
    this.imgLock = imgLock;
    this.txtCourse = txtCourse;
    this.txtDuration = txtDuration;
    this.txtLocked = txtLocked;
    this.txtPrice = txtPrice;
    this.txtSecurity = txtSecurity;
    this.txtSub = txtSub;
    this.txtSupport = txtSupport;
    this.txtTrialPrice = txtTrialPrice;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockedCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the case with no parent: nothing is attached, and no parent layout params are
    // applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockedCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so attaching happens at most once, through the
    // explicit addView below. A null parent with attachToParent true makes that addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_locked_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind, not the inflater, decides whether the layout is complete. The view may already be
    // inside parent when bind throws.
    return bind(root);
  }

  @NonNull
  public static ActivityLockedCourseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A lookup that returns null breaks out of this block, leaving id set to the missing view's
    // id; only a run with no breaks reaches the constructor. The order of lookups decides which id
    // is reported. With btnBuyNow through cardHelp present but cardMain absent, the eighth lookup
    // breaks and cardMain's id appears in the message, even if later views are also missing.
    missingId: {
      id = R.id.btnBuyNow;
      // findChildViewById searches beneath rootView, not rootView itself. The assignment casts the
      // result to MaterialButton, so a view with this id but another class throws
      // ClassCastException instead of breaking.
      MaterialButton btnBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyNow == null) {
        break missingId;
      }

      id = R.id.btnPaid;
      MaterialButton btnPaid = ViewBindings.findChildViewById(rootView, id);
      if (btnPaid == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      MaterialButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btnTrial;
      MaterialButton btnTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnTrial == null) {
        break missingId;
      }

      id = R.id.cardCourse;
      // Cards are fetched by their own ids. Views nested inside a card are still found later,
      // because each child's findViewById covers its whole subtree.
      MaterialCardView cardCourse = ViewBindings.findChildViewById(rootView, id);
      if (cardCourse == null) {
        break missingId;
      }

      id = R.id.cardFeatures;
      MaterialCardView cardFeatures = ViewBindings.findChildViewById(rootView, id);
      if (cardFeatures == null) {
        break missingId;
      }

      id = R.id.cardHelp;
      MaterialCardView cardHelp = ViewBindings.findChildViewById(rootView, id);
      if (cardHelp == null) {
        break missingId;
      }

      id = R.id.cardMain;
      MaterialCardView cardMain = ViewBindings.findChildViewById(rootView, id);
      if (cardMain == null) {
        break missingId;
      }

      id = R.id.cardTrial;
      MaterialCardView cardTrial = ViewBindings.findChildViewById(rootView, id);
      if (cardTrial == null) {
        break missingId;
      }

      id = R.id.f1;
      TextView f1 = ViewBindings.findChildViewById(rootView, id);
      if (f1 == null) {
        break missingId;
      }

      id = R.id.f2;
      TextView f2 = ViewBindings.findChildViewById(rootView, id);
      if (f2 == null) {
        break missingId;
      }

      id = R.id.f3;
      TextView f3 = ViewBindings.findChildViewById(rootView, id);
      if (f3 == null) {
        break missingId;
      }

      id = R.id.f4;
      TextView f4 = ViewBindings.findChildViewById(rootView, id);
      if (f4 == null) {
        break missingId;
      }

      id = R.id.f5;
      TextView f5 = ViewBindings.findChildViewById(rootView, id);
      if (f5 == null) {
        break missingId;
      }

      id = R.id.imgLock;
      ImageView imgLock = ViewBindings.findChildViewById(rootView, id);
      if (imgLock == null) {
        break missingId;
      }

      id = R.id.txtCourse;
      TextView txtCourse = ViewBindings.findChildViewById(rootView, id);
      if (txtCourse == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtLocked;
      TextView txtLocked = ViewBindings.findChildViewById(rootView, id);
      if (txtLocked == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtSecurity;
      TextView txtSecurity = ViewBindings.findChildViewById(rootView, id);
      if (txtSecurity == null) {
        break missingId;
      }

      id = R.id.txtSub;
      TextView txtSub = ViewBindings.findChildViewById(rootView, id);
      if (txtSub == null) {
        break missingId;
      }

      id = R.id.txtSupport;
      TextView txtSupport = ViewBindings.findChildViewById(rootView, id);
      if (txtSupport == null) {
        break missingId;
      }

      id = R.id.txtTrialPrice;
      // Last lookup: once it succeeds, every field has a non-null view.
      TextView txtTrialPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtTrialPrice == null) {
        break missingId;
      }

      // The cast to NestedScrollView happens only here, after every lookup has passed. A layout
      // with a different root type therefore fails with ClassCastException, not with the
      // missing-view exception.
      return new ActivityLockedCourseBinding((NestedScrollView) rootView, btnBuyNow, btnPaid,
          btnRefresh, btnTrial, cardCourse, cardFeatures, cardHelp, cardMain, cardTrial, f1, f2, f3,
          f4, f5, imgLock, txtCourse, txtDuration, txtLocked, txtPrice, txtSecurity, txtSub,
          txtSupport, txtTrialPrice);
    }
    // Converts the id left by the failed lookup into its full resource name, such as one ending in
    // id/txtPrice. It then throws NullPointerException carrying that name, so the caller learns
    // which layout view is absent instead of meeting a later null dereference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
