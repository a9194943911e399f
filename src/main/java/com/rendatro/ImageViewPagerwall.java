/*
 * The ImageViewPager viewer unchanged, under a separate activity class.
 */
package com.rendatro;

public class ImageViewPagerwall extends ImageViewPager {
}
