/*
 * Supplies ViewPager pages that each show one image, loaded by Glide from the URL list.
 * instantiateItem inflates a page, starts the load, adds the view to the container and returns
 * that same view as the page key. isViewFromObject checks that key by equality, and destroyItem
 * removes it. No page state is saved or restored.
 */
package adapters

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.mivolio.R

import com.bumptech.glide.Glide

class SlidePagerAdapter(private val context: Context?, private val imageUrls: List<String>) :
    PagerAdapter() {
    /**
     * This is null when no context is given; instantiateItem then inflates with the container's
     * own context instead.
     */
    private val inflater: LayoutInflater? = context?.let { LayoutInflater.from(it) }

    override fun getCount(): Int {
        return imageUrls.size
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    override fun instantiateItem(viewGroup: ViewGroup, i: Int): Any {
        val view = (inflater ?: LayoutInflater.from(viewGroup.context))
            .inflate(R.layout.slide_image_cell, viewGroup, false)!!
        val url = imageUrls[i]
        val imageView = view.findViewById<View>(R.id.image) as ImageView
        // Without a context no load starts, so the image view keeps whatever the layout gives it
        // and no placeholder is set.
        context?.let {
            Glide.with(context)
                .load(url)
                .placeholder(R.drawable.ic_no_image_available)
                .into(imageView)
        }
        viewGroup.addView(view, 0)
        return view
    }

    override fun destroyItem(viewGroup: ViewGroup, i: Int, any: Any) {
        viewGroup.removeView(any as View)
    }

    override fun restoreState(parcelable: Parcelable?, classLoader: ClassLoader?) {
    }

    override fun saveState(): Parcelable? {
        return null
    }
}
