/*
 * Shows a list of plain strings, one features_cell row per string. Each holder finds its single
 * TextView and gives it a medium typeface from assets through MainActivity.runOnUiThread. Binding
 * only copies the string at the position into that view. The context must be a MainActivity, or
 * creating a holder fails on the cast.
 */
package adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mivolio.R
import com.mivolio.ui.activities.MainActivity

class FeaturesAdapter(
    private var features: List<String>,
    private var context: Context?
) : RecyclerView.Adapter<FeaturesAdapter.FeatureViewHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): FeatureViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.features_cell, viewGroup, false)
        return FeatureViewHolder(view)
    }

    override fun onBindViewHolder(featureViewHolder: FeatureViewHolder, i: Int) {
        val feature = features[i]
        featureViewHolder.feature.text = feature
    }

    override fun getItemCount(): Int {
        return features.size
    }

    inner class FeatureViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        lateinit var feature: TextView

        init {
            this.feature = itemView.findViewById(R.id.feature)
            (context as MainActivity).runOnUiThread {
                applyTypeface()
            }
        }

        /**
         * By this point context is non-null, because the cast in init would already have failed on
         * null.
         */
        private fun applyTypeface() {
            this.feature.typeface = getMediumTypeface(context!!)
        }
    }

    private fun getMediumTypeface(context: Context): Typeface {
        return Typeface.createFromAsset(context.assets, "GoogleSans-Medium.ttf")
    }
}
