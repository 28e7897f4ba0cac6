/*
 * Binds a list of Product records to inflated rows. onCreateViewHolder inflates a row, and
 * ProductViewHolder looks up its three views and sets their fonts once. onBindViewHolder fills
 * those views for each position and asks Glide for the product's first image. The list and context
 * are fixed at construction, so showing other results means building a new adapter. A tap goes
 * from the row view through clickListener to whoever called setClickListener, carrying only the
 * row's position.
 */
package adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.mivolio.R
import com.mivolio.model.Product

/**
 * Lists search results in product_cell rows: title, category and the first image. A tap reports
 * the row's adapter position.
 */
class ProductAdapter(
    private var products: List<Product>,
    private var context: Context?
) : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

    /**
     * Stays null until setClickListener is called; until then, the safe call in ProductViewHolder
     * ignores taps.
     */
    private var clickListener: ((position: Int) -> Unit)? = null

    fun setClickListener(listener: (position: Int) -> Unit) {
        clickListener = listener
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ProductViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.product_cell, viewGroup, false)
        return ProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = products[position]
        holder.title.text = product.title
        holder.category.text = product.category
        // Null when the product has no image list or an empty one; Glide is then given a null
        // model for this row.
        val image = product.images?.firstOrNull()
        // Loads only when a context was given; Glide.with ties the request to that context.
        context?.let { Glide.with(it).load(image).into(holder.image) }
    }

    override fun getItemCount(): Int {
        return products.size
    }

    inner class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.productImage)
        val title: TextView = view.findViewById(R.id.productTitle)
        val category: TextView = view.findViewById(R.id.productCategory)

        /**
         * Fonts are read from assets here, once per holder, rather than on every bind.
         */
        init {
            context?.let {
                title.typeface = Typeface.createFromAsset(it.assets, "GoogleSans-Bold.ttf")
                category.typeface = Typeface.createFromAsset(it.assets, "GoogleSans-Regular.ttf")
            }
            view.setOnClickListener {
                // adapterPosition is read at tap time and can be RecyclerView.NO_POSITION (-1)
                // while the row is being removed or rebound, so the listener must check the range.
                clickListener?.invoke(adapterPosition)
            }
        }
    }
}
