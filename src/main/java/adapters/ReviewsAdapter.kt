/*
 * Shows reviews as rows with the author name, a star rating, the review text and a reformatted
 * date. Each holder finds its four views and, through MainActivity.runOnUiThread, sets a medium
 * typeface from assets on the three text views; the rating bar is left as styled. Binding copies
 * the review fields into these views and passes the raw date through formatDate.
 */
package adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mivolio.R
import com.mivolio.model.Reviews
import com.mivolio.ui.activities.MainActivity

import java.text.ParseException
import java.text.SimpleDateFormat

class ReviewsAdapter(
    private var reviews: List<Reviews>,
    private var context: Context?
) : RecyclerView.Adapter<ReviewsAdapter.ReviewViewHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ReviewViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.review_cell, viewGroup, false)
        return ReviewViewHolder(view)
    }

    override fun onBindViewHolder(reviewViewHolder: ReviewViewHolder, i: Int) {
        val review = reviews[i]
        reviewViewHolder.username.text = review.name
        reviewViewHolder.ratingBar.rating = review.rating.toFloat()
        reviewViewHolder.review.text = review.review
        reviewViewHolder.dateTime.text = formatDate(review.date)
    }

    override fun getItemCount(): Int {
        return reviews.size
    }

    private fun formatDate(date: String?): String {
        //change date format
        val pattern = "yyyy-MM-dd"
        // One SimpleDateFormat both parses and formats. It reads the year-month-day input, then
        // applyPattern switches the same object to a day.month.year output, so the three parts
        // come out in reverse order separated by dots.
        val spf = SimpleDateFormat(pattern)

        try {
            val parsedDate = spf.parse(date)
            spf.applyPattern("dd.MM.yyyy")
            if (parsedDate != null) {
                return spf.format(parsedDate)
            }
        } catch (e: ParseException) {
        }
        // The result is an empty string, leaving the date view blank, when the text does not match
        // the input pattern or parse returns null; a ParseException is caught above and falls
        // through to here.
        return ""
    }

    inner class ReviewViewHolder internal constructor(private val rootView: View) :
        RecyclerView.ViewHolder(rootView) {
        lateinit var review: TextView
        lateinit var username: TextView
        lateinit var ratingBar: RatingBar
        lateinit var dateTime: TextView

        init {
            this.review = rootView.findViewById(R.id.review)
            this.username = rootView.findViewById(R.id.username)
            this.ratingBar = rootView.findViewById(R.id.ratingBar)
            this.dateTime = rootView.findViewById(R.id.dateTime)
            (context as MainActivity).runOnUiThread {
                applyTypefaces()
            }
        }

        private fun applyTypefaces() {
            this.review.typeface = getMediumTypeface(context!!)
            this.username.typeface = getMediumTypeface(context!!)
            this.dateTime.typeface = getMediumTypeface(context!!)
        }
    }

    private fun getMediumTypeface(context: Context): Typeface {
        return Typeface.createFromAsset(context.assets, "GoogleSans-Medium.ttf")
    }
}
