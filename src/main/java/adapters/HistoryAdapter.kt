/*
 * Shows history entries as rows with a title, an icon chosen by whether the entry was scanned, an
 * optional checkbox and a divider that is hidden on the last row. The adapter does not act on
 * input itself. Its holder forwards clicks, long clicks and checkbox changes to three nullable
 * callbacks that the owner assigns, passing the row's adapter position. Row state comes only from
 * the History list, so a caller changes isChecked or isCheckboxShown there and rebinds.
 */
package adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mivolio.R
import com.mivolio.model.History
import com.mivolio.ui.activities.MainActivity

class HistoryAdapter(
    private var histories: List<History>,
    private var context: Context?
) : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {
    /**
     * Each callback is optional; while it is null, the matching event is dropped.
     */
    var checkedChangeListener: ((isChecked: Boolean, position: Int) -> Unit)? = null
    var clickListener: ((position: Int) -> Unit)? = null
    var longClickListener: ((position: Int) -> Unit)? = null

    override fun onBindViewHolder(historyViewHolder: HistoryViewHolder, position: Int) {
        val history = histories[position]
        historyViewHolder.title.text = history.title
        if (history.isCheckboxShown) {
            historyViewHolder.checkBox.visibility = View.VISIBLE
        } else {
            historyViewHolder.checkBox.visibility = View.GONE
        }
        // Setting isChecked here fires the checkbox listener attached in init whenever the value
        // differs from the recycled view's value, so checkedChangeListener can run during binding
        // as well as on taps.
        historyViewHolder.checkBox.isChecked = history.isChecked
        if (!history.isScanned) {
            historyViewHolder.icon.setImageResource(R.drawable.ic_search_black)
        } else {
            historyViewHolder.icon.setImageResource(R.drawable.ic_history_icon)
        }
        // Only the final row hides its divider. INVISIBLE keeps the divider's space, so the last
        // row keeps the same height as the others.
        if (position == histories.size - 1) {
            historyViewHolder.bottomLine.visibility = View.INVISIBLE
        } else {
            historyViewHolder.bottomLine.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): HistoryViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.history_cell, viewGroup, false)
        return HistoryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return histories.size
    }

    inner class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.productTitle)
        val icon: ImageView = view.findViewById(R.id.historyIcon)
        val checkBox: CheckBox = view.findViewById(R.id.checkBox)
        val bottomLine: View = view.findViewById(R.id.bottomLine)

        init {
            (context as MainActivity).runOnUiThread {
                applyTypeface()
            }
            view.setOnLongClickListener {
                // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not bound to
                // an item, and that value is passed on unchanged.
                longClickListener?.invoke(adapterPosition)
                // Returning true consumes the long press, so the plain click listener does not
                // also fire for it.
                true
            }
            view.setOnClickListener {
                clickListener?.invoke(adapterPosition)
            }
            checkBox.setOnCheckedChangeListener { checkbox, isChecked ->
                checkedChangeListener?.invoke(isChecked, adapterPosition)
            }
        }

        private fun applyTypeface() {
            this.title.typeface = getBoldTypeface(context!!)
        }
    }

    private fun getBoldTypeface(context: Context): Typeface {
        return Typeface.createFromAsset(context.assets, "GoogleSans-Bold.ttf")
    }
}
