package com.brisalia.alipaycheckout.support.anim;

/**
 * Fragments change without animation.
 */
public class DefaultNoAnimator extends FragmentAnimator {
}
