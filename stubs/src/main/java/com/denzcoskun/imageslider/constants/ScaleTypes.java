/*
 * Stand-in for the ImageSlideshow library (com.denzcoskun.imageslider, served by no registry):
 * how a slide's image fills the slider.
 */
package com.denzcoskun.imageslider.constants;

public enum ScaleTypes {
    FIT, CENTER_CROP, CENTER_INSIDE
}
