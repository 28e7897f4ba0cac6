package com.mivolio.ui.fragments

import androidx.viewpager.widget.ViewPager

class ProductInfoFragment {

    /**
     * Inner class for handling view pager changes
     */
    class PageChangeListener(private val pages: List<String>, private val fragment: ProductInfoFragment) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageSelected(position: Int) {
            // With one page both branches run and the second one wins, so next ends up enabled and
            // back disabled.
            if (position >= pages.size - 1) {
                //last page
                fragment.setNextButtonState(false)
                fragment.setBackButtonState(true)
            }

            if (position == 0 && pages.size > 0) {
                //first page
                fragment.setBackButtonState(false)
                fragment.setNextButtonState(true)
            }
        }
    }
}
