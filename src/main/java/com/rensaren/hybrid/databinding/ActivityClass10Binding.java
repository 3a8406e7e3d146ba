/*
 * Binds the activity_class10 layout to typed fields, so callers reach its subject list and toolbar
 * without their own lookups. Callers either inflate the layout, which then runs bind, or pass an
 * inflated root straight to bind. bind checks each required child and fails at once, so any
 * returned binding holds non-null views.
 */
package com.rensaren.hybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rensaren.hybrid.R;

public final class ActivityClass10Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerSubjects;

  @NonNull
  public final Toolbar toolbar;

  private ActivityClass10Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerSubjects, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerSubjects = recyclerSubjects;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClass10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClass10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching the view; attaching
    // then happens once, below, and only when asked. If attachToParent is true and parent is null,
    // addView throws.
    View root = inflater.inflate(R.layout.activity_class10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClass10Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the first view not found; with the
      // list present but no toolbar, the message ends in id/toolbar.
      id = R.id.recyclerSubjects;
      RecyclerView recyclerSubjects = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSubjects == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityClass10Binding((LinearLayout) rootView, recyclerSubjects, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
