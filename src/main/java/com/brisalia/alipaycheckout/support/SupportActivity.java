package com.brisalia.alipaycheckout.support;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.brisalia.alipaycheckout.support.anim.DefaultNoAnimator;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;

import java.util.List;

/**
 * Hosts a stack of fragments in one container. The root fragment is the first back-stack entry;
 * each started fragment is added above the one it hides, under its class name, as one more entry.
 * Back goes first to the top fragment's onBackPressedSupport, then to handleBackPressed.
 */
public abstract class SupportActivity extends AppCompatActivity {
    /** Launch mode of start: bring an existing fragment of that class back to the top. */
    protected static final int SINGLETASK = 2;

    private FragmentAnimator fragmentAnimator;
    private int containerId;

    protected FragmentAnimator createAnimator() {
        return new DefaultNoAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = createAnimator();
        }
        return fragmentAnimator;
    }

    public void loadRootFragment(int containerId, SupportFragment fragment) {
        this.containerId = containerId;
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commit();
        manager.executePendingTransactions();
    }

    public <T> T findFragment(Class<T> fragmentClass) {
        return fragmentClass.cast(getSupportFragmentManager().findFragmentByTag(fragmentClass.getName()));
    }

    public void start(SupportFragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        SupportFragment top = getTopFragment();
        int container = top != null && top.getId() != 0 ? top.getId() : containerId;
        if (top != null) {
            transaction.hide(top);
        }
        transaction.add(container, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commit();
        manager.executePendingTransactions();
    }

    public void start(SupportFragment fragment, int launchMode) {
        if (launchMode == SINGLETASK && findFragment(fragment.getClass()) != null) {
            popTo(fragment.getClass(), false);
        } else {
            start(fragment);
        }
    }

    public void pop() {
        getSupportFragmentManager().popBackStackImmediate();
    }

    /** Pops every fragment above the newest one of target's class, and that one too if includeTarget. */
    public void popTo(Class<?> target, boolean includeTarget) {
        getSupportFragmentManager().popBackStackImmediate(target.getName(),
                includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    public void popTo(Class<?> target, boolean includeTarget, Runnable afterPop) {
        popTo(target, includeTarget);
        afterPop.run();
    }

    /** The fragment on top of the stack, or null. */
    public SupportFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                return (SupportFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        SupportFragment top = getTopFragment();
        if (top == null || !top.onBackPressedSupport()) {
            handleBackPressed();
        }
    }

    /** Back that no fragment took: pops, and finishes on the root. */
    public void handleBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            finish();
        }
    }
}
