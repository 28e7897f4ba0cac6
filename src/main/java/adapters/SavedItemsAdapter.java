/*
 * Shows a list of saved products as rows of title, shortened category path, image, optional
 * checkbox and a bottom divider, and reports row taps, long presses and checkbox changes by
 * adapter position. The adapter inflates each row, and SavedViewHolder looks up its views once,
 * sets fonts and wires the three listeners back to the adapter. onBindViewHolder then fills those
 * views from the Saved item at that position. Listeners are read from the adapter's fields when
 * each event fires, so they can be set or replaced at any time after the adapter is built.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivolio.R;
import com.mivolio.model.Saved;
import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

/**
 * Binds by index into savedItems, so the list passed in must stay in step with what RecyclerView
 * has been notified of.
 */
public final class SavedItemsAdapter
        extends RecyclerView.Adapter<SavedItemsAdapter.SavedViewHolder> {

    /* Saves */
    public SavedItemsAdapter(List<? extends Saved> savedItems, Context context) {
        super();
        // Fails at once on a null list; context is not checked here and may be null.
        Intrinsics.checkNotNullParameter(savedItems, "savedItems");
        this.savedItems = savedItems;
        this.context = context;
    }

    @Override
    public SavedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.saved_cell, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new SavedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SavedViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Throws if the list shrank without the adapter being notified, since position comes
        // straight from RecyclerView.
        Saved savedItem = savedItems.get(position);
        holder.getProductTitle().setText(savedItem.getProductTitle());
        // The description is shown as a breadcrumb cut to three levels, not as the raw text.
        holder.getProductDescription().setText(formatBreadcrumb(savedItem.getProductDescription()));

        Context ctx = context;
        if (ctx != null) {
            // With a null context no image load is started for this row.
            Glide.with(ctx).load(savedItem.getProductImageUrl()).into(holder.getProductImage());
        }
        // GONE removes the checkbox from layout, so hidden rows reclaim its space.
        holder.getCheckBox().setVisibility(savedItem.isCheckboxShown() ? View.VISIBLE : View.GONE);
        holder.getCheckBox().setChecked(savedItem.isChecked());

        // Only the last row hides its divider; recycled rows must show it again
        if (position == savedItems.size() - 1) {
            // INVISIBLE keeps the divider's space, so the last row stays the same height as the
            // others.
            holder.getBottomLine().setVisibility(View.INVISIBLE);
        } else {
            holder.getBottomLine().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live list size on each call, so changes to the list show after a notify call.
        return savedItems.size();
    }

    // Shortens a category path to its first three levels
    private final String formatBreadcrumb(String breadcrumb) {
        // Splits on every '>' with no limit; a path without '>' yields one part.
        List parts = StringsKt.split(breadcrumb, new String[]{">"}, false, 0);
        // Worked example: "Home>Kitchen>Pots>Lids" becomes "Home > Kitchen > Pots"; "Home>Kitchen"
        // has two parts and is returned unchanged. Exactly three parts are also rejoined with " >
        // ".
        if (parts.size() >= 3) {
            breadcrumb = parts.get(0) + " > " + parts.get(1) + " > " + parts.get(2);
        }
        return breadcrumb;
    }

    /* Click */
    public final Function1<Integer, Unit> getClickListener() {
        // The stored field uses a wildcard type, so it is cast to the concrete type; may return
        // null when no listener is set.
        return (Function1<Integer, Unit>) this.clickListener;
    }

    /**
     * Accepts any function taking a supertype of Integer; passing null stops click reports.
     */
    public final void setClickListener(Function1<? super Integer, Unit> function1) {
        this.clickListener = function1;
    }

    /* Check */
    public final Function2<Boolean, Integer, Unit> getCheckListener() {
        return (Function2<Boolean, Integer, Unit>) this.checkListener;
    }

    /**
     * Accepts a function on supertypes of Boolean and Integer; null stops checkbox reports.
     */
    public final void setCheckListener(Function2<? super Boolean, ? super Integer, Unit> function2) {
        this.checkListener = function2;
    }

    /* Long Click */
    public final Function1<Integer, Unit> getLongClickListener() {
        return (Function1<Integer, Unit>) this.longClickListener;
    }

    /**
     * Null stops long-press reports, but long presses are still consumed by the row.
     */
    public final void setLongClickListener(Function1<? super Integer, Unit> function1) {
        this.longClickListener = function1;
    }

    /**
     * Created once per inflated row and reused across binds, so all wiring here happens once, not
     * per position.
     */
    public final class SavedViewHolder
            extends RecyclerView.ViewHolder {

        /* Saves */
        public SavedViewHolder(View itemView) {
            super(itemView);
            // Fails fast on a null row view before any lookups.
            Intrinsics.checkNotNullParameter(itemView, "view");

            // Each lookup must find its id in saved_cell, otherwise the check right after throws.
            TextView titleView = itemView.findViewById(R.id.productTitle);
            Intrinsics.checkNotNullExpressionValue(titleView, "view.findViewById(R.id.productTitle)");
            setProductTitle(titleView);

            TextView descriptionView = itemView.findViewById(R.id.description);
            Intrinsics.checkNotNullExpressionValue(descriptionView, "view.findViewById(R.id.description)");
            setProductDescription(descriptionView);

            ImageView imageView = itemView.findViewById(R.id.productImage);
            Intrinsics.checkNotNullExpressionValue(imageView, "view.findViewById(R.id.productImage)");
            setProductImage(imageView);

            CheckBox checkBoxView = itemView.findViewById(R.id.checkBox);
            Intrinsics.checkNotNullExpressionValue(checkBoxView, "view.findViewById(R.id.checkBox)");
            setCheckBox(checkBoxView);

            View bottomLineView = itemView.findViewById(R.id.bottomLine);
            Intrinsics.checkNotNullExpressionValue(bottomLineView, "view.findViewById(R.id.bottomLine)");
            setBottomLine(bottomLineView);

            // Fonts are loaded from assets each time a holder is created; this requires a non-null
            // adapter context.
            getProductTitle().setTypeface(loadBoldTypeface());
            getProductDescription().setTypeface(loadRegularTypeface());

            // The adapter and holder are passed explicitly to the static handlers; the listener
            // functions themselves are read when the event fires.
            itemView.setOnLongClickListener(l -> this.handleLongClick(SavedItemsAdapter.this, this, l));
            itemView.setOnClickListener(l -> this.handleClick(SavedItemsAdapter.this, this, l));
            getCheckBox().setOnCheckedChangeListener((c, b) -> this.handleCheckedChange(SavedItemsAdapter.this, this, c, b));
        }

        /* Fonts */
        private final Typeface loadBoldTypeface() {
            Context ctx = context;
            // Throws if the adapter was built with a null context, so holder creation fails there.
            Intrinsics.checkNotNull(ctx);
            Typeface createFromAsset = Typeface.createFromAsset(ctx.getAssets(), "GoogleSans-Bold.ttf");
            Intrinsics.checkNotNullExpressionValue(createFromAsset, "createFromAsset(context!\u2026s, \"GoogleSans-Bold.ttf\")");
            return createFromAsset;
        }

        private final Typeface loadRegularTypeface() {
            Context ctx = context;
            // Same non-null context requirement as the bold font.
            Intrinsics.checkNotNull(ctx);
            Typeface createFromAsset = Typeface.createFromAsset(ctx.getAssets(), "GoogleSans-Regular.ttf");
            Intrinsics.checkNotNullExpressionValue(createFromAsset, "createFromAsset(context!\u2026\"GoogleSans-Regular.ttf\")");
            return createFromAsset;
        }

        /* Bottom */
        public final View getBottomLine() {
            View view = bottomLine;
            // Throws an uninitialized-property exception if the view was never set; the return
            // after it is not reached.
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomLine");
                return null;
            }
            return view;
        }
        public final void setBottomLine(View view) {
            // Rejects null, so once set through here the getter always has a view.
            Intrinsics.checkNotNullParameter(view, "<set-?>");
            bottomLine = view;
        }

        /* Checkbox */
        public final CheckBox getCheckBox() {
            CheckBox checkBox2 = checkBox;
            if (checkBox2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("checkBox");
                return null;
            }
            return checkBox2;
        }
        public final void setCheckBox(CheckBox checkBox) {
            Intrinsics.checkNotNullParameter(checkBox, "<set-?>");
            this.checkBox = checkBox;
        }

        /* Description */
        public final TextView getProductDescription() {
            TextView textView = productDescription;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("productDescription");
                return null;
            }
            return textView;
        }
        public final void setProductDescription(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            productDescription = textView;
        }

        /* Image */
        public final ImageView getProductImage() {
            ImageView imageView = productImage;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("productImage");
                return null;
            }
            return imageView;
        }
        public final void setProductImage(ImageView imageView) {
            Intrinsics.checkNotNullParameter(imageView, "<set-?>");
            productImage = imageView;
        }

        /* Title */
        public final TextView getProductTitle() {
            TextView textView = productTitle;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("productTitle");
                return null;
            }
            return textView;
        }
        public final void setProductTitle(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            productTitle = textView;
        }

        /* Checkbox */
        private static final void handleCheckedChange(SavedItemsAdapter savesAdapter, SavedViewHolder savedViewHolder, CompoundButton compoundButton, boolean isChecked) {
            Intrinsics.checkNotNullParameter(savesAdapter, "this$0");
            Intrinsics.checkNotNullParameter(savedViewHolder, "this$1");
            // Read at event time, so a listener set after binding still receives changes.
            Function2<Boolean, Integer, Unit> checkboxChangedListener = savesAdapter.getCheckListener();
            if (checkboxChangedListener != null) {
                // Reports the new checked state and the holder's current position, which
                // RecyclerView gives as NO_POSITION (-1) if the row is not laid out yet.
                checkboxChangedListener.invoke(isChecked, savedViewHolder.getAdapterPosition());
            }
        }

        /**
         * Public and set through the constructor's setters; the getters throw while any of these
         * is null.
         */
        public TextView productTitle, productDescription;
        public ImageView productImage;
        public CheckBox checkBox;
        public View bottomLine;

        /* Click */
        private static final void handleClick(SavedItemsAdapter savesAdapter, SavedViewHolder savedViewHolder, View view) {
            Intrinsics.checkNotNullParameter(savesAdapter, "this$0");
            Intrinsics.checkNotNullParameter(savedViewHolder, "this$1");
            // A null listener makes the tap do nothing.
            Function1<Integer, Unit> clicked = savesAdapter.getClickListener();
            if (clicked != null) {
                clicked.invoke(savedViewHolder.getAdapterPosition());
            }
        }

        /* Long Click */
        private static final boolean handleLongClick(SavedItemsAdapter savesAdapter, SavedViewHolder savedViewHolder, View view) {
            Intrinsics.checkNotNullParameter(savesAdapter, "this$0");
            Intrinsics.checkNotNullParameter(savedViewHolder, "this$1");
            // A null listener still leaves the long press consumed below.
            Function1<Integer, Unit> longClicked = savesAdapter.getLongClickListener();
            if (longClicked != null) {
                longClicked.invoke(savedViewHolder.getAdapterPosition());
            }
            // Returning true marks the long press as handled, so Android does not also deliver a
            // click for it.
            return true;
        }
    }

    /**
     * Not copied; the adapter reads whatever list object the caller passed in.
     */
    private List<? extends Saved> savedItems;
    private Function2<? super Boolean, ? super Integer, Unit> checkListener;
    private Function1<? super Integer, Unit> clickListener;
    private Function1<? super Integer, Unit> longClickListener;
    /**
     * Nullable; image loading skips null, but font loading in the holder throws on it.
     */
    private Context context;

}
