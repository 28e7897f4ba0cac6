/*
 * Lists stores for a product, showing each store's name and a price made from its currency symbol
 * and either its sale price or its regular price. onCreateViewHolder inflates a row, and
 * StoreViewHolder finds the name and price views and forwards row taps to storeClickListener by
 * adapter position. onBindViewHolder fills those views, using formatPrice to give one-digit
 * decimals a trailing zero.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivolio.R;
import com.mivolio.model.Stores;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

/**
 * Indexes directly into stores, which must match what RecyclerView has been notified of.
 */
public final class StoresAdapter extends RecyclerView.Adapter<StoresAdapter.StoreViewHolder> {

    /**
     * Read when a tap happens; null means taps are ignored.
     */
    private Function1<? super Integer, Unit> storeClickListener;
    private List<? extends Stores> stores;
    private Context context;

    public final Function1<Integer, Unit> getStoreClickListener() {
        // Casts away the wildcard of the stored field; may return null.
        return (Function1<Integer, Unit>) this.storeClickListener;
    }

    public final void setStoreClickListener(Function1<? super Integer, Unit> function1) {
        this.storeClickListener = function1;
    }

    public StoresAdapter(List<? extends Stores> stores, Context context) {
        super();
        // Fails at once on a null list; context is not checked.
        Intrinsics.checkNotNullParameter(stores, "stores");
        this.stores = stores;
        this.context = context;
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Row is not attached here; RecyclerView attaches it, while parent supplies layout params.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.store_cell, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new StoreViewHolder(inflate);
    }

    // Pads a single decimal digit with a trailing zero, e.g. "12.5" -> "12.50"
    private final String formatPrice(String str) {
        // Splits on every '.', so a value without a dot yields one part and is returned unchanged,
        // e.g. "19".
        List<String> parts = StringsKt.split(str, new String[]{"."}, false, 0);
        if (parts.size() >= 2) {
            String decimals = parts.get(1);
            // Worked example: a regular price of 12.0 prints as "12.0" and becomes "12.00";
            // "12.99" keeps its two digits.
            if (decimals.length() == 1) {
                str = parts.get(0) + "." + decimals + "0";
            } else {
                str = parts.get(0) + "." + decimals;
            }
        }
        return str;
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        TextView holderStore = holder.getStore();
        Stores store = this.stores.get(position);
        holderStore.setText(store.getName());

        CharSequence salePrice = store.getSale_price();
        // An empty or null sale price falls back to the numeric regular price; otherwise the sale
        // price text is used as is.
        Object price = salePrice == null || salePrice.length() == 0 ? Double.valueOf(store.getPrice()) : store.getSale_price();
        // The symbol is prepended with no space, e.g. "$" and "12.00" give "$12.00".
        holder.getProductPrice().setText(store.getCurrency_symbol() + this.formatPrice(price.toString()));
    }

    @Override
    public int getItemCount() {
        return this.stores.size();
    }

    public final class StoreViewHolder extends RecyclerView.ViewHolder {

        public TextView store;
        public TextView productPrice;

        public StoreViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "view");
            // Both lookups must find their ids in store_cell, or the following check throws.
            TextView storeView = itemView.findViewById(R.id.store);
            Intrinsics.checkNotNullExpressionValue(storeView, "view.findViewById(R.id.store)");
            setStore(storeView);

            TextView priceView = itemView.findViewById(R.id.productPrice);
            Intrinsics.checkNotNullExpressionValue(priceView, "view.findViewById(R.id.productPrice)");
            setProductPrice(priceView);

            // Bound once per holder; the current listener and position are read at tap time.
            itemView.setOnClickListener(this::clickListener);
        }

        private final void clickListener(final View v) {
            final Function1<Integer, Unit> clicked = StoresAdapter.this.getStoreClickListener();
            if (clicked != null) {
                // Position can be NO_POSITION (-1) if the row is not laid out at tap time.
                clicked.invoke(this.getAdapterPosition());
            }
        }

        public final TextView getProductPrice() {
            TextView textView = this.productPrice;
            // Throws if the view was never set; the return after it is not reached.
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("productPrice");
                return null;
            }
            return textView;
        }

        public final TextView getStore() {
            TextView textView = this.store;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("store");
                return null;
            }
            return textView;
        }

        public final void setProductPrice(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.productPrice = textView;
        }

        public final void setStore(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.store = textView;
        }
    }

}
