package com.mivolio.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.mivolio.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import viewbinding.ViewFinder;

/**
 * Binds the views of a ProductInfoFragment layout into the fragment's fields, and clears them
 * again in unbind. Each target field must be at least package-visible, because this class assigns
 * it directly.
 */
public final class ProductInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind. Null afterwards means the binding has
   * already been released.
   */
  private ProductInfoFragment target;

  /**
   * Every lookup is rooted at source, so an id only has to be unique within that view tree. The
   * same ids (goBack, screenTitle, ad_view_container) also appear in other fragments' bindings
   * without clashing.
   */
  public ProductInfoFragment_ViewBinding(ProductInfoFragment target, View source) {
    this.target = target;

    // The quoted string names the field that receives the view, and that name can differ from the
    // id. Keep it in step when renaming the field. If a view's type changes in the layout, change
    // this class argument and the field's declared type together.
    target.screenTitle = ViewFinder.findRequiredViewAsType(source, R.id.screenTitle, "field 'screenTitle'", TextView.class);
    target.productTitle = ViewFinder.findRequiredViewAsType(source, R.id.productTitle, "field 'productTitle'", TextView.class);
    target.productRateTxt = ViewFinder.findRequiredViewAsType(source, R.id.productRateTxt, "field 'productRateTxt'", TextView.class);
    target.ratingBar = ViewFinder.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.numberOfReviews = ViewFinder.findRequiredViewAsType(source, R.id.numberOfReviews, "field 'numberOfReviews'", TextView.class);
    target.productDescription = ViewFinder.findRequiredViewAsType(source, R.id.productDescription, "field 'productDescription'", TextView.class);
    target.editProduct = ViewFinder.findRequiredViewAsType(source, R.id.editProduct, "field 'editProduct'", TextView.class);
    target.back = ViewFinder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.forward = ViewFinder.findRequiredViewAsType(source, R.id.forward, "field 'forward'", ImageButton.class);
    target.barcodeFormatTextView = ViewFinder.findRequiredViewAsType(source, R.id.barcodeFormatTextView, "field 'barcodeFormatTextView'", TextView.class);
    target.barcodeFormat = ViewFinder.findRequiredViewAsType(source, R.id.barcodeFormat, "field 'barcodeFormat'", TextView.class);
    target.onlineStoresTextView = ViewFinder.findRequiredViewAsType(source, R.id.onlineStoresTextView, "field 'onlineStoresTextView'", TextView.class);
    target.moreStoreTextView = ViewFinder.findRequiredViewAsType(source, R.id.moreStoreTextView, "field 'moreStoreTextView'", TextView.class);
    // The layout id is snake case and the field is camel case. Renaming either side means editing
    // this line.
    target.onlineStoreTypeTextView = ViewFinder.findRequiredViewAsType(source, R.id.online_store_type_text_view, "field 'onlineStoreTypeTextView'", TextView.class);
    target.storeRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.storeRecyclerView, "field 'storeRecyclerView'", RecyclerView.class);
    target.addStore = ViewFinder.findRequiredViewAsType(source, R.id.addStore, "field 'addStore'", TextView.class);
    target.descriptionTextView = ViewFinder.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.description = ViewFinder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.manufacturer = ViewFinder.findRequiredViewAsType(source, R.id.manufacturer, "field 'manufacturer'", TextView.class);
    target.mpnTextView = ViewFinder.findRequiredViewAsType(source, R.id.mpnTextView, "field 'mpnTextView'", TextView.class);
    target.manufacturerTextView = ViewFinder.findRequiredViewAsType(source, R.id.manufacturerTextView, "field 'manufacturerTextView'", TextView.class);
    target.mpn = ViewFinder.findRequiredViewAsType(source, R.id.mpn, "field 'mpn'", TextView.class);
    target.featuresTextView = ViewFinder.findRequiredViewAsType(source, R.id.featuresTextView, "field 'featuresTextView'", TextView.class);
    target.featuresRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.featuresRecyclerView, "field 'featuresRecyclerView'", RecyclerView.class);
    // This lookup uses findOptionalView with no class argument, unlike its neighbours. The same
    // applies to descriptionView and to the view* fields below (viewMpn, viewAsin, viewColor and
    // the rest).
    target.viewFeatures = ViewFinder.findOptionalView(source, R.id.viewFeatures, "field 'viewFeatures'");
    target.contributorsRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.contributorsRecyclerView, "field 'contributorsRecyclerView'", RecyclerView.class);
    target.productReviewsTextView = ViewFinder.findRequiredViewAsType(source, R.id.productReviewsTextView, "field 'productReviewsTextView'", TextView.class);
    target.reviewsTextView = ViewFinder.findRequiredViewAsType(source, R.id.reviewsTextView, "field 'reviewsTextView'", TextView.class);
    target.reviewsRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.reviewsRecyclerView, "field 'reviewsRecyclerView'", RecyclerView.class);
    // The id dots_indicator maps to the field dotsIndicator, so a rename on either side needs this
    // line changed.
    target.dotsIndicator = ViewFinder.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
    target.save = ViewFinder.findRequiredViewAsType(source, R.id.save, "field 'save'", ImageView.class);
    target.share = ViewFinder.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.goBack = ViewFinder.findRequiredViewAsType(source, R.id.goBack, "field 'goBack'", ImageView.class);
    target.progressBarContainer = ViewFinder.findRequiredViewAsType(source, R.id.progressBarContainer, "field 'progressBarContainer'", FrameLayout.class);
    // The field keeps the layout id's snake-case name, matching the other fragments' bindings.
    target.ad_view_container = ViewFinder.findRequiredViewAsType(source, R.id.ad_view_container, "field 'ad_view_container'", FrameLayout.class);
    target.addReview = ViewFinder.findRequiredViewAsType(source, R.id.addReview, "field 'addReview'", TextView.class);
    target.noReviews = ViewFinder.findRequiredViewAsType(source, R.id.noReviews, "field 'noReviews'", TextView.class);
    // The field storesView is bound from the id stores, not from an id of the same name.
    target.storesView = ViewFinder.findRequiredViewAsType(source, R.id.stores, "field 'storesView'", LinearLayout.class);
    // google, amazon and eBay are bound as ConstraintLayout containers. Their labels are bound
    // separately through googleTxt, amazonTxt and ebayTxt.
    target.google = ViewFinder.findRequiredViewAsType(source, R.id.google, "field 'google'", ConstraintLayout.class);
    target.amazon = ViewFinder.findRequiredViewAsType(source, R.id.amazon, "field 'amazon'", ConstraintLayout.class);
    target.eBay = ViewFinder.findRequiredViewAsType(source, R.id.eBay, "field 'eBay'", ConstraintLayout.class);
    target.viewMpn = ViewFinder.findOptionalView(source, R.id.viewMpn, "field 'viewMpn'");
    target.viewManufacturer = ViewFinder.findOptionalView(source, R.id.viewManufacturer, "field 'viewManufacturer'");
    // descriptionView comes from the generic id view3. A layout that renames view3 must update
    // this line, and nothing in the field name points to it.
    target.descriptionView = ViewFinder.findOptionalView(source, R.id.view3, "field 'descriptionView'");
    target.noImage = ViewFinder.findRequiredViewAsType(source, R.id.noImage, "field 'noImage'", ImageView.class);
    target.googleTxt = ViewFinder.findRequiredViewAsType(source, R.id.googleTxt, "field 'googleTxt'", TextView.class);
    target.amazonTxt = ViewFinder.findRequiredViewAsType(source, R.id.amazonTxt, "field 'amazonTxt'", TextView.class);
    target.ebayTxt = ViewFinder.findRequiredViewAsType(source, R.id.ebayTxt, "field 'ebayTxt'", TextView.class);
    target.asinTextView = ViewFinder.findRequiredViewAsType(source, R.id.asinTextView, "field 'asinTextView'", TextView.class);
    target.asin = ViewFinder.findRequiredViewAsType(source, R.id.asin, "field 'asin'", TextView.class);
    target.viewAsin = ViewFinder.findOptionalView(source, R.id.viewAsin, "field 'viewAsin'");
    target.energyTextView = ViewFinder.findRequiredViewAsType(source, R.id.energyTextView, "field 'energyTextView'", TextView.class);
    target.energy = ViewFinder.findRequiredViewAsType(source, R.id.energy, "field 'energy'", TextView.class);
    target.viewEnergy = ViewFinder.findOptionalView(source, R.id.viewEnergy, "field 'viewEnergy'");
    target.formatTextView = ViewFinder.findRequiredViewAsType(source, R.id.formatTextView, "field 'formatTextView'", TextView.class);
    target.format = ViewFinder.findRequiredViewAsType(source, R.id.format, "field 'format'", TextView.class);
    target.viewFormat = ViewFinder.findOptionalView(source, R.id.viewFormat, "field 'viewFormat'");
    target.multipackTextView = ViewFinder.findRequiredViewAsType(source, R.id.multipackTextView, "field 'multipackTextView'", TextView.class);
    target.multipack = ViewFinder.findRequiredViewAsType(source, R.id.multipack, "field 'multipack'", TextView.class);
    target.viewMultipack = ViewFinder.findOptionalView(source, R.id.viewMultipack, "field 'viewMultipack'");
    target.genderTextView = ViewFinder.findRequiredViewAsType(source, R.id.genderTextView, "field 'genderTextView'", TextView.class);
    target.gender = ViewFinder.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    target.viewGender = ViewFinder.findOptionalView(source, R.id.viewGender, "field 'viewGender'");
    target.materialTextView = ViewFinder.findRequiredViewAsType(source, R.id.materialTextView, "field 'materialTextView'", TextView.class);
    target.material = ViewFinder.findRequiredViewAsType(source, R.id.material, "field 'material'", TextView.class);
    target.viewMaterial = ViewFinder.findOptionalView(source, R.id.viewMaterial, "field 'viewMaterial'");
    target.patternTextView = ViewFinder.findRequiredViewAsType(source, R.id.patternTextView, "field 'patternTextView'", TextView.class);
    target.pattern = ViewFinder.findRequiredViewAsType(source, R.id.pattern, "field 'pattern'", TextView.class);
    target.viewPattern = ViewFinder.findOptionalView(source, R.id.viewPattern, "field 'viewPattern'");
    target.brandTextView = ViewFinder.findRequiredViewAsType(source, R.id.brandTextView, "field 'brandTextView'", TextView.class);
    target.brand = ViewFinder.findRequiredViewAsType(source, R.id.brand, "field 'brand'", TextView.class);
    target.viewBrand = ViewFinder.findOptionalView(source, R.id.viewBrand, "field 'viewBrand'");
    target.weightTextView = ViewFinder.findRequiredViewAsType(source, R.id.weightTextView, "field 'weightTextView'", TextView.class);
    target.weight = ViewFinder.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.viewWeight = ViewFinder.findOptionalView(source, R.id.viewWeight, "field 'viewWeight'");
    // From agegroup to color, the matching view* lookups are grouped after the last pair instead
    // of sitting beside each pair. Each line assigns only its own field, so this ordering affects
    // readability only.
    target.agegroupTextView = ViewFinder.findRequiredViewAsType(source, R.id.agegroupTextView, "field 'agegroupTextView'", TextView.class);
    target.agegroup = ViewFinder.findRequiredViewAsType(source, R.id.agegroup, "field 'agegroup'", TextView.class);
    target.ingredientsTextView = ViewFinder.findRequiredViewAsType(source, R.id.ingredientsTextView, "field 'ingredientsTextView'", TextView.class);
    target.ingredients = ViewFinder.findRequiredViewAsType(source, R.id.ingredients, "field 'ingredients'", TextView.class);
    target.nutritionfactsTextView = ViewFinder.findRequiredViewAsType(source, R.id.nutritionfactsTextView, "field 'nutritionfactsTextView'", TextView.class);
    target.nutritionfacts = ViewFinder.findRequiredViewAsType(source, R.id.nutritionfacts, "field 'nutritionfacts'", TextView.class);
    target.sizeTextView = ViewFinder.findRequiredViewAsType(source, R.id.sizeTextView, "field 'sizeTextView'", TextView.class);
    target.size = ViewFinder.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.dimensionsTextView = ViewFinder.findRequiredViewAsType(source, R.id.dimensionsTextView, "field 'dimensionsTextView'", TextView.class);
    target.dimensions = ViewFinder.findRequiredViewAsType(source, R.id.dimensions, "field 'dimensions'", TextView.class);
    target.releasedateTextView = ViewFinder.findRequiredViewAsType(source, R.id.releasedateTextView, "field 'releasedateTextView'", TextView.class);
    target.releasedate = ViewFinder.findRequiredViewAsType(source, R.id.releasedate, "field 'releasedate'", TextView.class);
    target.modelTextView = ViewFinder.findRequiredViewAsType(source, R.id.modelTextView, "field 'modelTextView'", TextView.class);
    target.model = ViewFinder.findRequiredViewAsType(source, R.id.model, "field 'model'", TextView.class);
    target.colorTextView = ViewFinder.findRequiredViewAsType(source, R.id.colorTextView, "field 'colorTextView'", TextView.class);
    target.color = ViewFinder.findRequiredViewAsType(source, R.id.color, "field 'color'", TextView.class);
    target.viewIngredients = ViewFinder.findOptionalView(source, R.id.viewIngredients, "field 'viewIngredients'");
    target.viewNutritionfacts = ViewFinder.findOptionalView(source, R.id.viewNutritionfacts, "field 'viewNutritionfacts'");
    target.viewAgegroup = ViewFinder.findOptionalView(source, R.id.viewAgegroup, "field 'viewAgegroup'");
    target.viewSize = ViewFinder.findOptionalView(source, R.id.viewSize, "field 'viewSize'");
    target.viewDimensions = ViewFinder.findOptionalView(source, R.id.viewDimensions, "field 'viewDimensions'");
    target.viewReleasedate = ViewFinder.findOptionalView(source, R.id.viewReleasedate, "field 'viewReleasedate'");
    target.viewModel = ViewFinder.findOptionalView(source, R.id.viewModel, "field 'viewModel'");
    target.viewColor = ViewFinder.findOptionalView(source, R.id.viewColor, "field 'viewColor'");
  }

  /**
   * Releases every view reference the fragment holds, so the old view tree is not kept alive
   * through it. Call this once only, because a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    // Copied to a local first, so this.target can be cleared while the fields remain reachable
    // through the local.
    ProductInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding also drops its own reference to the fragment and
    // any later unbind fails the check above.
    this.target = null;

    // Every field assigned in the constructor must be nulled here. A field added above but left
    // out here would keep its view referenced after unbind.
    target.screenTitle = null;
    target.productTitle = null;
    target.productRateTxt = null;
    target.ratingBar = null;
    target.numberOfReviews = null;
    target.productDescription = null;
    target.editProduct = null;
    target.back = null;
    target.viewPager = null;
    target.forward = null;
    target.barcodeFormatTextView = null;
    target.barcodeFormat = null;
    target.onlineStoresTextView = null;
    target.moreStoreTextView = null;
    target.onlineStoreTypeTextView = null;
    target.storeRecyclerView = null;
    target.addStore = null;
    target.descriptionTextView = null;
    target.description = null;
    target.manufacturer = null;
    target.mpnTextView = null;
    target.manufacturerTextView = null;
    target.mpn = null;
    target.featuresTextView = null;
    target.featuresRecyclerView = null;
    target.viewFeatures = null;
    target.contributorsRecyclerView = null;
    target.productReviewsTextView = null;
    target.reviewsTextView = null;
    target.reviewsRecyclerView = null;
    target.dotsIndicator = null;
    target.save = null;
    target.share = null;
    target.goBack = null;
    target.progressBarContainer = null;
    target.ad_view_container = null;
    target.addReview = null;
    target.noReviews = null;
    target.storesView = null;
    target.google = null;
    target.amazon = null;
    target.eBay = null;
    target.viewMpn = null;
    target.viewManufacturer = null;
    target.descriptionView = null;
    target.noImage = null;
    target.googleTxt = null;
    target.amazonTxt = null;
    target.ebayTxt = null;
    target.asinTextView = null;
    target.asin = null;
    target.viewAsin = null;
    target.energyTextView = null;
    target.energy = null;
    target.viewEnergy = null;
    target.formatTextView = null;
    target.format = null;
    target.viewFormat = null;
    target.multipackTextView = null;
    target.multipack = null;
    target.viewMultipack = null;
    target.genderTextView = null;
    target.gender = null;
    target.viewGender = null;
    target.materialTextView = null;
    target.material = null;
    target.viewMaterial = null;
    target.patternTextView = null;
    target.pattern = null;
    target.viewPattern = null;
    target.brandTextView = null;
    target.brand = null;
    target.viewBrand = null;
    target.weightTextView = null;
    target.weight = null;
    target.viewWeight = null;
    target.agegroupTextView = null;
    target.agegroup = null;
    target.ingredientsTextView = null;
    target.ingredients = null;
    target.nutritionfactsTextView = null;
    target.nutritionfacts = null;
    target.sizeTextView = null;
    target.size = null;
    target.dimensionsTextView = null;
    target.dimensions = null;
    target.releasedateTextView = null;
    target.releasedate = null;
    target.modelTextView = null;
    target.model = null;
    target.colorTextView = null;
    target.color = null;
    target.viewIngredients = null;
    target.viewNutritionfacts = null;
    target.viewAgegroup = null;
    target.viewSize = null;
    target.viewDimensions = null;
    target.viewReleasedate = null;
    target.viewModel = null;
    target.viewColor = null;
  }
}
