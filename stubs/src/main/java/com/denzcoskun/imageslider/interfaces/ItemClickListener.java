/*
 * Stand-in for the ImageSlideshow library (com.denzcoskun.imageslider, served by no registry):
 * told of a tap on a slide.
 */
package com.denzcoskun.imageslider.interfaces;

public interface ItemClickListener {
    void onItemSelected(int position);
}
