/*
 * Binds the activity_exam_important_questions layout, exposing its RecyclerView and Toolbar as
 * typed fields. The list is looked up under the id recyclerScience and held in a field of that
 * name. Each inflate overload feeds its root to bind, which returns a binding only when both views
 * exist and otherwise throws with the missing id's name.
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

public final class ActivityExamImportantQuestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerScience;

  @NonNull
  public final Toolbar toolbar;

  private ActivityExamImportantQuestionsBinding(@NonNull LinearLayout rootView,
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
  public static ActivityExamImportantQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamImportantQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false so parent only shapes its layout parameters; it joins
    // parent through addView below only when attachToParent is true, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_exam_important_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamImportantQuestionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id holds the resource being checked, so the message after the block names whichever of
      // recyclerScience or toolbar failed first, in that order.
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

      // rootView is cast to LinearLayout here; a root of another type throws ClassCastException
      // instead of reaching the missing-view message.
      return new ActivityExamImportantQuestionsBinding((LinearLayout) rootView, recyclerScience,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
