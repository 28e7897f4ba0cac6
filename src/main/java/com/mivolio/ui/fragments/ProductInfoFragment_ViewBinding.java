/*
 * Binds the views of the product-detail layout to the fields of a ProductInfoFragment, and later
 * releases them. The constructor takes the fragment and the inflated root view. It looks up each
 * view by resource id under that root and stores it, already cast to the expected widget class, in
 * the matching fragment field. Most lookups are required, so a missing id or a wrong class fails
 * at bind time instead of at first use. The fields fetched with findOptionalViewAsType may stay
 * null. unbind() may run once after binding; it drops the fragment reference and sets every bound
 * field back to null.
 */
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

import butterknife.internal.Utils;

/**
 * Ties one fragment instance to its bound views for the span between one bind and one unbind.
 */
public final class ProductInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() reads a null value here as a sign that it
   * has already run.
   */
  private ProductInfoFragment target;

  /**
   * Every lookup searches under source, so source must be the root of a layout that contains these
   * ids. Fields are assigned one by one in order. If a required lookup throws partway through, the
   * fields above it stay set and the ones below it are never assigned.
   */
  public ProductInfoFragment_ViewBinding(ProductInfoFragment target, View source) {
    // Kept so that unbind() can later reach the same fragment; the lookups below write straight
    // into its fields.
    this.target = target;

    // findRequiredViewAsType searches source for the id and throws IllegalStateException if the id
    // is absent. It throws again if the view it finds is not an instance of the given class. The
    // quoted field text only appears in those error messages.
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'screenTitle'", TextView.class);
    target.productTitle = Utils.findRequiredViewAsType(source, R.id.productTitle, "field 'productTitle'", TextView.class);
    target.productRateTxt = Utils.findRequiredViewAsType(source, R.id.productRateTxt, "field 'productRateTxt'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    // If R.id.numberOfReviews were missing from the layout, construction would stop here with an
    // IllegalStateException naming field 'numberOfReviews'. productDescription and every field
    // after it would then stay unassigned.
    target.numberOfReviews = Utils.findRequiredViewAsType(source, R.id.numberOfReviews, "field 'numberOfReviews'", TextView.class);
    target.productDescription = Utils.findRequiredViewAsType(source, R.id.productDescription, "field 'productDescription'", TextView.class);
    target.editProduct = Utils.findRequiredViewAsType(source, R.id.editProduct, "field 'editProduct'", TextView.class);
    // back and forward are typed as ImageButton, so a plain ImageView under these ids would fail
    // the class check even though ImageButton extends ImageView.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    // The view under R.id.viewPager must be an androidx ViewPager or a subclass of it; any other
    // pager class fails the type check here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.forward = Utils.findRequiredViewAsType(source, R.id.forward, "field 'forward'", ImageButton.class);
    target.barcodeFormatTextView = Utils.findRequiredViewAsType(source, R.id.barcodeFormatTextView, "field 'barcodeFormatTextView'", TextView.class);
    target.barcodeFormat = Utils.findRequiredViewAsType(source, R.id.barcodeFormat, "field 'barcodeFormat'", TextView.class);
    target.onlineStoresTextView = Utils.findRequiredViewAsType(source, R.id.onlineStoresTextView, "field 'onlineStoresTextView'", TextView.class);
    target.moreStoreTextView = Utils.findRequiredViewAsType(source, R.id.moreStoreTextView, "field 'moreStoreTextView'", TextView.class);
    // The id here is written with underscores, unlike the field name. The layout must declare
    // online_store_type_text_view; the field name only shows up in error messages.
    target.onlineStoreTypeTextView = Utils.findRequiredViewAsType(source, R.id.online_store_type_text_view, "field 'onlineStoreTypeTextView'", TextView.class);
    // Only the RecyclerView itself is fetched here. No adapter or layout manager is attached by
    // this binding, so the fragment has to attach them before any rows can appear.
    target.storeRecyclerView = Utils.findRequiredViewAsType(source, R.id.storeRecyclerView, "field 'storeRecyclerView'", RecyclerView.class);
    target.addStore = Utils.findRequiredViewAsType(source, R.id.addStore, "field 'addStore'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.manufacturer = Utils.findRequiredViewAsType(source, R.id.manufacturer, "field 'manufacturer'", TextView.class);
    target.mpnTextView = Utils.findRequiredViewAsType(source, R.id.mpnTextView, "field 'mpnTextView'", TextView.class);
    target.manufacturerTextView = Utils.findRequiredViewAsType(source, R.id.manufacturerTextView, "field 'manufacturerTextView'", TextView.class);
    target.mpn = Utils.findRequiredViewAsType(source, R.id.mpn, "field 'mpn'", TextView.class);
    target.featuresTextView = Utils.findRequiredViewAsType(source, R.id.featuresTextView, "field 'featuresTextView'", TextView.class);
    // featuresRecyclerView is required, while viewFeatures below it is optional. A layout without
    // R.id.viewFeatures still binds, but one without featuresRecyclerView does not.
    target.featuresRecyclerView = Utils.findRequiredViewAsType(source, R.id.featuresRecyclerView, "field 'featuresRecyclerView'", RecyclerView.class);
    // This lookup uses findOptionalViewAsType with the plain View class, unlike its neighbours. The same
    // applies to descriptionView and to the view* fields below (viewMpn, viewAsin, viewColor and
    // the rest).
    target.viewFeatures = Utils.findOptionalViewAsType(source, R.id.viewFeatures, "field 'viewFeatures'", View.class);
    // contributorsRecyclerView and reviewsRecyclerView are bound like the other lists: typed
    // lookups with no adapter set.
    target.contributorsRecyclerView = Utils.findRequiredViewAsType(source, R.id.contributorsRecyclerView, "field 'contributorsRecyclerView'", RecyclerView.class);
    target.productReviewsTextView = Utils.findRequiredViewAsType(source, R.id.productReviewsTextView, "field 'productReviewsTextView'", TextView.class);
    target.reviewsTextView = Utils.findRequiredViewAsType(source, R.id.reviewsTextView, "field 'reviewsTextView'", TextView.class);
    target.reviewsRecyclerView = Utils.findRequiredViewAsType(source, R.id.reviewsRecyclerView, "field 'reviewsRecyclerView'", RecyclerView.class);
    // DotsIndicator comes from the viewpagerdotsindicator library. Its id, dots_indicator, again
    // differs in style from the field name.
    target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
    // save, share and goBack must each be an ImageView or a subclass of it.
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.goBack, "field 'goBack'", ImageView.class);
    // progressBarContainer and ad_view_container must be FrameLayout instances or subclasses under
    // these ids.
    target.progressBarContainer = Utils.findRequiredViewAsType(source, R.id.progressBarContainer, "field 'progressBarContainer'", FrameLayout.class);
    target.ad_view_container = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'ad_view_container'", FrameLayout.class);
    target.addReview = Utils.findRequiredViewAsType(source, R.id.addReview, "field 'addReview'", TextView.class);
    target.noReviews = Utils.findRequiredViewAsType(source, R.id.noReviews, "field 'noReviews'", TextView.class);
    // storesView is found through R.id.stores, not R.id.storesView. Renaming the field needs no
    // layout change, but renaming the id does.
    target.storesView = Utils.findRequiredViewAsType(source, R.id.stores, "field 'storesView'", LinearLayout.class);
    // google, amazon and eBay must each be a ConstraintLayout. Their TextViews are bound
    // separately further down as googleTxt, amazonTxt and ebayTxt.
    target.google = Utils.findRequiredViewAsType(source, R.id.google, "field 'google'", ConstraintLayout.class);
    target.amazon = Utils.findRequiredViewAsType(source, R.id.amazon, "field 'amazon'", ConstraintLayout.class);
    target.eBay = Utils.findRequiredViewAsType(source, R.id.eBay, "field 'eBay'", ConstraintLayout.class);
    // An optional lookup returns null when the id is absent instead of throwing. Any fragment code
    // that touches viewMpn or viewManufacturer must therefore handle null.
    target.viewMpn = Utils.findOptionalViewAsType(source, R.id.viewMpn, "field 'viewMpn'", View.class);
    target.viewManufacturer = Utils.findOptionalViewAsType(source, R.id.viewManufacturer, "field 'viewManufacturer'", View.class);
    // descriptionView takes the generic id R.id.view3. If that id is renamed in the layout, this
    // field silently becomes null, because the lookup is optional and raises no error.
    target.descriptionView = Utils.findOptionalViewAsType(source, R.id.view3, "field 'descriptionView'", View.class);
    // noImage is required. Unlike the optional views nearby, its absence stops binding.
    target.noImage = Utils.findRequiredViewAsType(source, R.id.noImage, "field 'noImage'", ImageView.class);
    target.googleTxt = Utils.findRequiredViewAsType(source, R.id.googleTxt, "field 'googleTxt'", TextView.class);
    target.amazonTxt = Utils.findRequiredViewAsType(source, R.id.amazonTxt, "field 'amazonTxt'", TextView.class);
    target.ebayTxt = Utils.findRequiredViewAsType(source, R.id.ebayTxt, "field 'ebayTxt'", TextView.class);
    // From here on, most attributes come as two required TextViews followed by one optional view.
    // For asin that trio is asinTextView, asin and viewAsin; energy, format, multipack, gender,
    // material, pattern, brand and weight follow the same shape.
    target.asinTextView = Utils.findRequiredViewAsType(source, R.id.asinTextView, "field 'asinTextView'", TextView.class);
    target.asin = Utils.findRequiredViewAsType(source, R.id.asin, "field 'asin'", TextView.class);
    target.viewAsin = Utils.findOptionalViewAsType(source, R.id.viewAsin, "field 'viewAsin'", View.class);
    // If R.id.energy is present but declared as, say, an EditText, the class check passes, because
    // EditText extends TextView. A non-TextView widget would throw here instead.
    target.energyTextView = Utils.findRequiredViewAsType(source, R.id.energyTextView, "field 'energyTextView'", TextView.class);
    target.energy = Utils.findRequiredViewAsType(source, R.id.energy, "field 'energy'", TextView.class);
    target.viewEnergy = Utils.findOptionalViewAsType(source, R.id.viewEnergy, "field 'viewEnergy'", View.class);
    target.formatTextView = Utils.findRequiredViewAsType(source, R.id.formatTextView, "field 'formatTextView'", TextView.class);
    target.format = Utils.findRequiredViewAsType(source, R.id.format, "field 'format'", TextView.class);
    target.viewFormat = Utils.findOptionalViewAsType(source, R.id.viewFormat, "field 'viewFormat'", View.class);
    target.multipackTextView = Utils.findRequiredViewAsType(source, R.id.multipackTextView, "field 'multipackTextView'", TextView.class);
    target.multipack = Utils.findRequiredViewAsType(source, R.id.multipack, "field 'multipack'", TextView.class);
    target.viewMultipack = Utils.findOptionalViewAsType(source, R.id.viewMultipack, "field 'viewMultipack'", View.class);
    // gender follows the same trio pattern; viewGender may be null while genderTextView and gender
    // may not.
    target.genderTextView = Utils.findRequiredViewAsType(source, R.id.genderTextView, "field 'genderTextView'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    target.viewGender = Utils.findOptionalViewAsType(source, R.id.viewGender, "field 'viewGender'", View.class);
    target.materialTextView = Utils.findRequiredViewAsType(source, R.id.materialTextView, "field 'materialTextView'", TextView.class);
    target.material = Utils.findRequiredViewAsType(source, R.id.material, "field 'material'", TextView.class);
    target.viewMaterial = Utils.findOptionalViewAsType(source, R.id.viewMaterial, "field 'viewMaterial'", View.class);
    target.patternTextView = Utils.findRequiredViewAsType(source, R.id.patternTextView, "field 'patternTextView'", TextView.class);
    target.pattern = Utils.findRequiredViewAsType(source, R.id.pattern, "field 'pattern'", TextView.class);
    target.viewPattern = Utils.findOptionalViewAsType(source, R.id.viewPattern, "field 'viewPattern'", View.class);
    // brand and weight, below, complete the run of trios that each end in their optional view.
    target.brandTextView = Utils.findRequiredViewAsType(source, R.id.brandTextView, "field 'brandTextView'", TextView.class);
    target.brand = Utils.findRequiredViewAsType(source, R.id.brand, "field 'brand'", TextView.class);
    target.viewBrand = Utils.findOptionalViewAsType(source, R.id.viewBrand, "field 'viewBrand'", View.class);
    target.weightTextView = Utils.findRequiredViewAsType(source, R.id.weightTextView, "field 'weightTextView'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.viewWeight = Utils.findOptionalViewAsType(source, R.id.viewWeight, "field 'viewWeight'", View.class);
    // From agegroup through color, only the two required TextViews of each attribute are bound
    // here. Their optional views are fetched together after color.
    target.agegroupTextView = Utils.findRequiredViewAsType(source, R.id.agegroupTextView, "field 'agegroupTextView'", TextView.class);
    target.agegroup = Utils.findRequiredViewAsType(source, R.id.agegroup, "field 'agegroup'", TextView.class);
    target.ingredientsTextView = Utils.findRequiredViewAsType(source, R.id.ingredientsTextView, "field 'ingredientsTextView'", TextView.class);
    target.ingredients = Utils.findRequiredViewAsType(source, R.id.ingredients, "field 'ingredients'", TextView.class);
    // nutritionfacts and nutritionfactsTextView are required TextViews like the others; only
    // viewNutritionfacts, further down, may be missing.
    target.nutritionfactsTextView = Utils.findRequiredViewAsType(source, R.id.nutritionfactsTextView, "field 'nutritionfactsTextView'", TextView.class);
    target.nutritionfacts = Utils.findRequiredViewAsType(source, R.id.nutritionfacts, "field 'nutritionfacts'", TextView.class);
    target.sizeTextView = Utils.findRequiredViewAsType(source, R.id.sizeTextView, "field 'sizeTextView'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.dimensionsTextView = Utils.findRequiredViewAsType(source, R.id.dimensionsTextView, "field 'dimensionsTextView'", TextView.class);
    target.dimensions = Utils.findRequiredViewAsType(source, R.id.dimensions, "field 'dimensions'", TextView.class);
    // releasedate and releasedateTextView follow the same required pair pattern.
    target.releasedateTextView = Utils.findRequiredViewAsType(source, R.id.releasedateTextView, "field 'releasedateTextView'", TextView.class);
    target.releasedate = Utils.findRequiredViewAsType(source, R.id.releasedate, "field 'releasedate'", TextView.class);
    target.modelTextView = Utils.findRequiredViewAsType(source, R.id.modelTextView, "field 'modelTextView'", TextView.class);
    target.model = Utils.findRequiredViewAsType(source, R.id.model, "field 'model'", TextView.class);
    // color is the last required pair. Once this line succeeds, every required field of the
    // fragment is non-null.
    target.colorTextView = Utils.findRequiredViewAsType(source, R.id.colorTextView, "field 'colorTextView'", TextView.class);
    target.color = Utils.findRequiredViewAsType(source, R.id.color, "field 'color'", TextView.class);
    // These optional views match, by name, the pairs bound just above: agegroup, ingredients,
    // nutritionfacts, size, dimensions, releasedate, model and color. Each of them is null if its
    // id is absent.
    target.viewIngredients = Utils.findOptionalViewAsType(source, R.id.viewIngredients, "field 'viewIngredients'", View.class);
    target.viewNutritionfacts = Utils.findOptionalViewAsType(source, R.id.viewNutritionfacts, "field 'viewNutritionfacts'", View.class);
    target.viewAgegroup = Utils.findOptionalViewAsType(source, R.id.viewAgegroup, "field 'viewAgegroup'", View.class);
    target.viewSize = Utils.findOptionalViewAsType(source, R.id.viewSize, "field 'viewSize'", View.class);
    target.viewDimensions = Utils.findOptionalViewAsType(source, R.id.viewDimensions, "field 'viewDimensions'", View.class);
    target.viewReleasedate = Utils.findOptionalViewAsType(source, R.id.viewReleasedate, "field 'viewReleasedate'", View.class);
    target.viewModel = Utils.findOptionalViewAsType(source, R.id.viewModel, "field 'viewModel'", View.class);
    // After this last optional lookup the constructor returns. The optional fields may still hold
    // null.
    target.viewColor = Utils.findOptionalViewAsType(source, R.id.viewColor, "field 'viewColor'", View.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local so that the nulling below can still reach the fragment after
    // this.target has been cleared.
    ProductInfoFragment target = this.target;
    // Calling unbind() a second time throws here, so a repeated release shows up as an error
    // rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so the guard above fires on any later call, and this object
    // stops referencing the fragment.
    this.target = null;

    // Each field is set back to null in the same order it was bound. The fragment then stops
    // referencing the views of the layout that was passed in, and any code reading these fields
    // afterwards gets null.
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
    // viewFeatures is cleared like the required fields. If the lookup had already left it null,
    // this assignment changes nothing.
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
    // ad_view_container is cleared like every other field; this binding takes no other action on
    // it.
    target.ad_view_container = null;
    target.addReview = null;
    target.noReviews = null;
    target.storesView = null;
    target.google = null;
    target.amazon = null;
    target.eBay = null;
    target.viewMpn = null;
    target.viewManufacturer = null;
    // descriptionView, found through R.id.view3, is released here like the view* fields.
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
    // The optional trio fields are cleared whether or not their lookups found a view.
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
    // The eight optional views that were bound last are also cleared last, mirroring the order of
    // the constructor.
    target.viewIngredients = null;
    target.viewNutritionfacts = null;
    target.viewAgegroup = null;
    target.viewSize = null;
    target.viewDimensions = null;
    target.viewReleasedate = null;
    target.viewModel = null;
    // Once this line runs, the fragment holds no view reference from this binding. Using the views
    // again requires a new binding over a source view.
    target.viewColor = null;
  }
}
