/*
 * Gives subclasses typefaces read from the app's assets. Every public name resolves to one of
 * three font files through the private font helper, so several names return the same face.
 */
package base

import android.graphics.Typeface
import androidx.fragment.app.Fragment

/**
 * The screens' common base: the app's three fonts, read from assets as MainActivity reads them.
 */
open class BaseFragment : Fragment() {

    /**
     * Builds a new Typeface from the asset on every call. requireContext throws
     * IllegalStateException when the fragment is not attached, so these are for use from
     * onViewCreated onward.
     */
    private fun font(name: String): Typeface = Typeface.createFromAsset(requireContext().assets, name)

    fun boldFont(): Typeface = font("GoogleSans-Bold.ttf")

    private fun mediumFont(): Typeface = font("GoogleSans-Medium.ttf")

    fun regularFont(): Typeface = font("GoogleSans-Regular.ttf")

    val boldFont: Typeface get() = boldFont()

    val regularFont: Typeface get() = regularFont()

    fun titleTypeface(): Typeface = boldFont()

    fun getTitleTypeface(): Typeface = boldFont()

    fun getDescriptionTypeface(): Typeface = regularFont()

    fun primaryTypeface(): Typeface = boldFont()

    fun secondaryTypeface(): Typeface = mediumFont()

    fun tertiaryTypeface(): Typeface = regularFont()

    fun regularTypeface(): Typeface = regularFont()
}
