/*
 * Stand-in for the ImageSlideshow library (com.denzcoskun.imageslider, served by no registry):
 * the transition between slides.
 */
package com.denzcoskun.imageslider.constants;

public enum AnimationTypes {
    ZOOM_IN, ZOOM_OUT, DEPTH_SLIDE, CUBE_IN, CUBE_OUT, FLIP_HORIZONTAL, FLIP_VERTICAL,
    FOREGROUND_TO_BACKGROUND, BACKGROUND_TO_FOREGROUND, ROTATE_UP, ROTATE_DOWN, GATE, TOSS, FIDGET_SPINNER
}
