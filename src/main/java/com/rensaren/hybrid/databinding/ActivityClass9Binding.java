/*
 * Gives typed access to the subject RecyclerView and Toolbar of the activity_class9 layout. The
 * inflate overloads build the view tree and pass its root to bind, which is also open to roots
 * inflated elsewhere. A binding is only built once both children are found; otherwise bind throws
 * and names the missing one.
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

public final class ActivityClass9Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerSubjects;

  @NonNull
  public final Toolbar toolbar;

  private ActivityClass9Binding(@NonNull LinearLayout rootView,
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
  public static ActivityClass9Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClass9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so it still gets the parent's layout parameters; addView
    // below attaches it only on request, and a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_class9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClass9Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The checks run in a fixed order, recyclerSubjects then toolbar, and id keeps the one being
      // checked; if both are absent, only recyclerSubjects is reported.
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

      // The root must itself be a LinearLayout; any other root type fails this cast with a
      // ClassCastException rather than the missing-view error.
      return new ActivityClass9Binding((LinearLayout) rootView, recyclerSubjects, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
