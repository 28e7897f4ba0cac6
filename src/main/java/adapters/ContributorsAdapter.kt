/*
 * Shows each Contributors entry as a row with its role and name. RecyclerView calls
 * onCreateViewHolder to inflate a row, and the holder finds the two TextViews and sets a bold and
 * a medium typeface loaded from assets. onBindViewHolder then fills in the text for a position.
 * The context must be a MainActivity, because each holder casts it to post its typeface setup
 * through runOnUiThread.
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
import com.mivolio.model.Contributors
import com.mivolio.ui.activities.MainActivity

class ContributorsAdapter(
    private var contributors: List<Contributors>,
    private var context: Context?
) : RecyclerView.Adapter<ContributorsAdapter.ContributorViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ContributorViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.contributors_cell, viewGroup, false)
        return ContributorViewHolder(view)
    }

    override fun onBindViewHolder(contributorViewHolder: ContributorViewHolder, i: Int) {
        val contributor = contributors[i]
        // Only the first character is title-cased, so "developer" shows as "Developer" and an
        // empty role stays empty.
        contributorViewHolder.role.text = contributor.role.replaceFirstChar { it.titlecase() }
        contributorViewHolder.name.text = contributor.name
    }

    override fun getItemCount(): Int {
        return contributors.size
    }

    inner class ContributorViewHolder internal constructor(rootView: View) : RecyclerView.ViewHolder(rootView) {
        lateinit var role: TextView
        lateinit var name: TextView

        init {
            this.role = rootView.findViewById(R.id.role)
            this.name = rootView.findViewById(R.id.name)
            (context as MainActivity).runOnUiThread {
                applyTypefaces()
            }
        }

        private fun applyTypefaces() {
            this.role.typeface = getBoldTypeface(context!!)
            this.name.typeface = getMediumTypeface(context!!)
        }
    }

    private fun getBoldTypeface(context: Context): Typeface {
        // Each call reads the font file from the app's assets and builds a new Typeface.
        return Typeface.createFromAsset(context.assets, "GoogleSans-Bold.ttf")
    }

    private fun getMediumTypeface(context: Context): Typeface {
        return Typeface.createFromAsset(context.assets, "GoogleSans-Medium.ttf")
    }
}
