/*
 * Lets one fragment in a SupportActivity stack start another and get a value back. startForResult
 * writes the request code and its own tag into the new fragment's arguments. The started fragment
 * keeps whatever setFragmentResult last stored, and its onDestroy finds the starter by that tag
 * and posts the code, result and bundle to it. Navigation calls go straight to hostActivity, so
 * the fragment must be attached first.
 */
package com.brisalia.alipaycheckout.support;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;

/**
 * A screen in a SupportActivity's stack. A fragment started with startForResult hands what it set
 * with setFragmentResult to its starter's onFragmentResult when it leaves the stack.
 */
public abstract class SupportFragment extends Fragment {
    /**
     * Argument keys: startForResult writes them and onDestroy reads them back.
     */
    private static final String KEY_REQUEST_CODE = "support:request_code";
    private static final String KEY_REQUESTER = "support:requester";

    /**
     * Set in onAttach; the cast throws for any host that is not a SupportActivity.
     */
    protected SupportActivity hostActivity;

    /**
     * These stay 0 and null when setFragmentResult is never called, and the starter then gets
     * exactly those.
     */
    private int resultCode;
    private Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (SupportActivity) context;
    }

    protected FragmentAnimator createAnimator() {
        return hostActivity.getFragmentAnimator();
    }

    public void start(SupportFragment fragment) {
        hostActivity.start(fragment);
    }

    public void startForResult(SupportFragment fragment, int requestCode) {
        // Existing arguments are extended rather than replaced, so values the caller already put
        // in survive.
        Bundle args = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
        args.putInt(KEY_REQUEST_CODE, requestCode);
        // The tag is the starter's class name, as SupportActivity.start assigns it, which is how
        // onDestroy finds the starter again.
        args.putString(KEY_REQUESTER, getTag());
        fragment.setArguments(args);
        start(fragment);
    }

    public void setFragmentResult(int resultCode, Bundle data) {
        this.resultCode = resultCode;
        this.resultData = data;
    }

    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void pop() {
        hostActivity.pop();
    }

    public void popTo(Class<?> target, boolean includeTarget) {
        hostActivity.popTo(target, includeTarget);
    }

    /** True when this fragment took the back press. */
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bundle args = getArguments();
        // No result is sent when the fragment was not started for one, or when the whole activity
        // is closing.
        if (args == null || !args.containsKey(KEY_REQUESTER) || hostActivity.isFinishing()) {
            return;
        }
        final Fragment requester = hostActivity.getSupportFragmentManager().findFragmentByTag(args.getString(KEY_REQUESTER));
        final int requestCode = args.getInt(KEY_REQUEST_CODE);
        if (requester instanceof SupportFragment) {
            // Posting puts delivery after the current pop has finished; isAdded then checks that
            // the starter is still on the stack.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (requester.isAdded()) {
                    ((SupportFragment) requester).onFragmentResult(requestCode, resultCode, resultData);
                }
            });
        }
    }
}
