/*
 * Binds the activity_full_test_series layout, giving typed access to a RecyclerView found under
 * the id recyclerScience and a Toolbar. Both inflate overloads inflate the layout and hand the
 * root to bind, which can also bind an existing root. Only a root holding both children yields a
 * binding; otherwise bind throws naming the first missing id.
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

public final class ActivityFullTestSeriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerScience;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFullTestSeriesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerScience, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerScience = recyclerScience;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullTestSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullTestSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still applies the parent's layout parameters; attachment is left
    // to the addView below, which throws when asked to attach to a null parent.
    View root = inflater.inflate(R.layout.activity_full_test_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullTestSeriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated ahead of each lookup, so a break leaves it on the missing view:
      // recyclerScience is checked before toolbar and wins if both are absent.
      id = R.id.recyclerScience;
      RecyclerView recyclerScience = ViewBindings.findChildViewById(rootView, id);
      if (recyclerScience == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityFullTestSeriesBinding((LinearLayout) rootView, recyclerScience, toolbar);
    }
    // The stored id becomes a full package:type/entry name for the message, and the error surfaces
    // as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
