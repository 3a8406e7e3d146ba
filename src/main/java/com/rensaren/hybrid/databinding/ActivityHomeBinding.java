/*
 * Holds direct references to the views of the home screen layout, so an activity can reach them
 * without repeated lookups. An instance comes from one of the two inflate methods, or from bind on
 * a view tree that is already inflated. Both inflate paths end by calling bind. bind fetches each
 * required child by id and throws at the first one it cannot find, so a returned binding has a
 * view in every field. The references never change after construction, and getRoot returns the
 * DrawerLayout at the top of the layout.
 */
package com.rensaren.hybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.rensaren.hybrid.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ViewPager2 bannerViewPager;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NestedScrollView homeScrollView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final RecyclerView recyclerDashboard;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtToolbarTitle;

  @NonNull
  public final TextView txtWelcome;

  /**
   * Private, so only bind creates instances, and only after it has checked that every view was
   * found. The references are stored as given.
   */
  private ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull ViewPager2 bannerViewPager,
      @NonNull BottomNavigationView bottomNav, @NonNull ImageButton btnMenu,
      @NonNull ImageButton btnShare, @NonNull DrawerLayout drawerLayout,
      @NonNull NestedScrollView homeScrollView, @NonNull ImageView imgLogo,
      @NonNull LinearLayout main, @NonNull NavigationView navigationView,
      @NonNull RecyclerView recyclerDashboard, @NonNull Toolbar toolbar, @NonNull TextView txtName,
      @NonNull TextView txtToolbarTitle, @NonNull TextView txtWelcome) {
    this.rootView = rootView;
    this.bannerViewPager = bannerViewPager;
    this.bottomNav = bottomNav;
    this.btnMenu = btnMenu;
    this.btnShare = btnShare;
    this.drawerLayout = drawerLayout;
    this.homeScrollView = homeScrollView;
    this.imgLogo = imgLogo;
    this.main = main;
    this.navigationView = navigationView;
    this.recyclerDashboard = recyclerDashboard;
    this.toolbar = toolbar;
    this.txtName = txtName;
    this.txtToolbarTitle = txtToolbarTitle;
    this.txtWelcome = txtWelcome;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the only attach is the explicit addView below.
    // Passing the parent still lets the inflater build layout params for the root. If
    // attachToParent is true while parent is null, parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a view is missing the root may already have been added
    // to parent before the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the id that was not found,
    // which skips the return below. Lookups run in a fixed order, so the first missing view is the
    // one reported. For example, if bannerViewPager and bottomNav are found but btnMenu is not,
    // the block stops there and the message names btnMenu's id.
    missingId: {
      id = R.id.bannerViewPager;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself. Its generic result is cast to the declared type, so a view with the right id but
      // another class throws ClassCastException.
      ViewPager2 bannerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewPager == null) {
        break missingId;
      }

      id = R.id.bottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // No lookup here: the root itself fills the drawerLayout field.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.homeScrollView;
      NestedScrollView homeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (homeScrollView == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.recyclerDashboard;
      RecyclerView recyclerDashboard = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDashboard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtToolbarTitle;
      TextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      id = R.id.txtWelcome;
      TextView txtWelcome = ViewBindings.findChildViewById(rootView, id);
      if (txtWelcome == null) {
        break missingId;
      }

      return new ActivityHomeBinding((DrawerLayout) rootView, bannerViewPager, bottomNav, btnMenu,
          btnShare, drawerLayout, homeScrollView, imgLogo, main, navigationView, recyclerDashboard,
          toolbar, txtName, txtToolbarTitle, txtWelcome);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, for example a name ending in id/txtWelcome when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
