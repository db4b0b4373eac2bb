package com.brisalia.alipaycheckout.support.anim;

/**
 * The enter and exit animations of fragments; 0 is none.
 */
public class FragmentAnimator {

    private int enter;
    private int exit;

    public void setEnter(int enter) {
        this.enter = enter;
    }

    public void setExit(int exit) {
        this.exit = exit;
    }
}
