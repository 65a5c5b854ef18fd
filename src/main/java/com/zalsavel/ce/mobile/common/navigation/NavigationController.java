/*
 * Drives page changes inside MainActivity by creating a page fragment from a PageRoute, adding it
 * to a fragment back stack tagged with the route name, and restyling the toolbar for the page
 * type. navigateTo and goBack both end in animateToolbar, which shows or fades the toolbar, sets
 * the navigation icon and lets the fragment fill the toolbar. It then hands the fragment any
 * arguments queued for that route in PageArgStore. The toolbar's navigation icon opens the drawer
 * on MAIN pages and goes back on every other type. currentPage and currentFragment are set by the
 * first navigateTo, which must run before goBack or a navigation-icon click.
 */
package com.zalsavel.ce.mobile.common.navigation;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageArg;
import com.zalsavel.ce.mobile.common.navigation.base.PageArgStore;
import com.zalsavel.ce.mobile.common.navigation.base.PageRoute;
import com.zalsavel.ce.mobile.common.util.ClickGuardHandler;
import com.zalsavel.ce.mobile.common.util.ToastUtil;

import java.util.List;

/**
 * navigates and handles argument passing
 * maintains the backstack
 * updates the toolbar when navigating to new page
 * transitions
 */
public class NavigationController {

    MainActivity activity;
    /**
     * Static, yet replaced by a new store on each construction, which discards arguments queued
     * for routes before that.
     */
    private static PageArgStore router;


    /**
     * Null until the first navigateTo, so the first call never matches the same-page check.
     */
    PageRoute currentPage = null;
    BasePageFragment currentFragment = null;
    Toolbar toolbar = null;
    /**
     * Tracks whether the toolbar is shown, so that fades run only when that visibility actually
     * changes.
     */
    boolean toolbarVisible = true;
    /**
     * Drives the two-press exit on the shipment list.
     */
    private ClickGuardHandler exitGuard = new ClickGuardHandler();

    public NavigationController(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.router = new PageArgStore();
        activity.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 onNavIconClicked();
             }
         });
    }

    /**
     * MAIN pages show the toolbar at once, refresh it and fade it in. DETAIL_NO_TOOLBAR fades it
     * out only if it is visible. Other types either fade a hidden toolbar in, or fade a visible
     * one out, refresh it and fade it back in.
     */
    private void animateToolbar() {
        if (currentPage.type == PageRoute.PageType.MAIN) {
            toolbarVisible = true;
            toolbar.setVisibility(View.VISIBLE);
            updateNavIcon();
            currentFragment.initToolbar(toolbar);

            Animation fadeInAnimation = android.view.animation.AnimationUtils.loadAnimation(activity, R.anim.fade_in_short);
            toolbar.startAnimation(fadeInAnimation);
        } else if (currentPage.type == PageRoute.PageType.DETAIL_NO_TOOLBAR) {
            if (toolbarVisible) {
                toolbarVisible = false;
                Animation fadeOutAnimation = android.view.animation.AnimationUtils.loadAnimation(activity, R.anim.fade_out);
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Set to GONE only once the fade has finished, so the fade-out stays
                        // visible.
                        toolbar.setVisibility(View.GONE);
                    }
                });
                toolbar.startAnimation(fadeOutAnimation);
            }
        } else {  // DETAIL and POPUP

            if (!toolbarVisible) {
                // fadein
                toolbarVisible = true;
                Animation fadeInAnimation = android.view.animation.AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Content is filled in as the fade-in starts, so the toolbar never appears
                        // with the previous page's title.
                        currentFragment.initToolbar(toolbar);
                        updateNavIcon();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                });
                toolbar.setVisibility(View.VISIBLE);
                toolbar.startAnimation(fadeInAnimation);
            } else {
                // out-in
                Animation fadeOutAnimation = android.view.animation.AnimationUtils.loadAnimation(activity, R.anim.fade_out_short);
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Content is swapped while the toolbar is faded out, between the two
                        // animations.
                        currentFragment.initToolbar(toolbar);
                        updateNavIcon();

                        Animation fadeInAnimation = android.view.animation.AnimationUtils.loadAnimation(activity, R.anim.fade_in_short);
                        toolbar.startAnimation(fadeInAnimation);
                    }
                });
                toolbar.startAnimation(fadeOutAnimation);
            }
        }

        // Arguments are taken right away, so on animated branches handleArgs can run before the
        // initToolbar callback fires.
        List<PageArg> args = router.takeArgs(currentPage);
        if (args.size() > 0) {
            currentFragment.handleArgs(args);
        }
    }

    /**
     * MAIN gets the list icon and DETAIL gets the back arrow; every other type (popup, no toolbar)
     * gets the close icon.
     */
    private void updateNavIcon() {
        final int iconResId;
        switch (currentPage.type) {
            case MAIN:
                iconResId = R.drawable.list_w;
                break;
            case DETAIL:
                iconResId = R.drawable.ic_keyboard_arrow_left_white_24dp;
                break;
            default:
                iconResId = R.drawable.ic_clear_white_24dp;
        }
        activity.getToolbar().setNavigationIcon(iconResId);

    }

    /**
     * Same routing as the back key when the drawer is closed, except that MAIN pages open the
     * drawer.
     */
    private void onNavIconClicked() {
        switch (currentPage.type) {
            case MAIN:
                activity.openDrawer();
                break;
            default:
                goBack();
                break;
        }
    }

    /**
     * Does nothing when the current fragment is not retainable. On the shipment list, the first
     * press shows a toast and blocks briefly; a press while blocked finishes the activity. Any
     * other page returns to its route parent.
     */
    public void goBack() {

        FragmentManager fm = activity.getFragmentManager();
        if (!currentFragment.isRetainable()) {
            return;
        }

        if(currentPage.equals(PageRoute.shipmentList))
        {
            if(exitGuard.isClickAllowed())
            {
                ToastUtil.showToast(activity, activity.getString(R.string.app_close_message));
                exitGuard.blockBriefly();
            }else
            {
                activity.finish();
            }
        } else
        {
            PageRoute parentPage = currentPage.getParent();
            BasePageFragment fragment = (BasePageFragment) fm.findFragmentByTag(parentPage.name);
            // When the parent is not in the fragment manager, the current page is popped and the
            // parent is created afresh through navigateTo. Otherwise the existing parent fragment
            // is restored in place.
            if (fragment == null) {
                fm.popBackStackImmediate();
                navigateTo(parentPage, null);
            } else {

                currentPage = parentPage;
                currentFragment = fragment;
                // Flag 0 pops every entry above the named one but keeps that entry itself.
                fm.popBackStackImmediate(parentPage.name, 0);

                animateToolbar();

                // navigateTo is bypassed here, so the menu and onResume are driven by hand for the
                // restored fragment.
                fragment.onCreateOptionsMenu(toolbar.getMenu(), activity.getMenuInflater());
                currentFragment.onResume();
            }
        }


    }


    /**
     * Closes the drawer, and ignores a request for the page already shown. Otherwise it
     * instantiates the route's fragment class with args as its arguments, adds it with the route
     * name as tag, and styles the toolbar.
     */
    public void navigateTo(PageRoute page, Bundle args) {
        activity.closeDrawer();
        if (page.equals(currentPage))
            return;

        this.toolbar = activity.getToolbar();
        currentPage = page;
        currentFragment = (BasePageFragment) Fragment.instantiate(activity, page.pageClass.getName(), args);
        currentFragment.setToolbar(this.toolbar);
        currentFragment.setNavigator(this);

        FragmentManager fm = activity.getFragmentManager();

        // A top-level page (one with no parent) trims the stack to one entry first; for example,
        // with three entries two are popped, and after the add the stack holds two.
        if (currentPage.getParent() == null) {
            while (fm.getBackStackEntryCount() > 1) {
                fm.popBackStackImmediate();
            }
        }

        String tag = currentPage.name;
        FragmentTransaction transaction = fm.beginTransaction();

        // MAIN uses the same animator for enter and exit with no pop animations; DETAIL and the
        // popup types also set the animations used when going back.
        if (currentPage.type == PageRoute.PageType.MAIN) {
            transaction.setCustomAnimations(R.animator.page_navigate_main_page_in, R.animator.page_navigate_main_page_in);
        } else if (currentPage.type == PageRoute.PageType.DETAIL) {
            transaction.setCustomAnimations(R.animator.page_navigate_new_page_in,
                    R.animator.page_navigate_old_page_out,
                    R.animator.page_navigate_goback_old_page_in,
                    R.animator.page_navigate_goback_new_page_out);
        } else if (currentPage.type == PageRoute.PageType.DETAIL_POPUP || currentPage.type == PageRoute.PageType.DETAIL_NO_TOOLBAR) {
            transaction.setCustomAnimations(R.animator.page_navigate_new_popup_in,
                    R.animator.page_navigate_old_page_out,
                    R.animator.page_navigate_goback_old_page_in,
                    R.animator.page_navigate_goback_new_popup_out);
        }
        // Cleared so that menu items from the previous page do not remain on the toolbar.
        this.toolbar.getMenu().clear();
        transaction
                .add(R.id.page_container, currentFragment, page.name)
                .addToBackStack(page.name)
                .commit();
        // Runs the transaction now, so the fragment is attached before animateToolbar calls
        // initToolbar and handleArgs on it.
        fm.executePendingTransactions();
        animateToolbar();
    }


    // queues an argument for the given page; it is handed over when that page is shown
    public void registerItem(PageRoute route, PageArg item) {
        router.addArg(route, item);
    }
}
