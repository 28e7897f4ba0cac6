/*
 * Records a saved product for local Realm storage: an id, a timestamp, four strings and two flags,
 * each behind a realmGet$/realmSet$ pair with final getters and setters on top. Unlike the other
 * Realm models here, it carries no Gson annotations. The strings start as "" and are null-checked
 * when set. The longs and booleans keep the Java defaults of 0 and false until set.
 */
package com.mivolio.model;

import androidx.annotation.Keep;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_mivolio_model_SavedRealmProxyInterface;

import kotlin.jvm.internal.Intrinsics;

@Keep
public class Saved extends RealmObject implements com_mivolio_model_SavedRealmProxyInterface {

    /**
     * Starts at 0 until setRealmId is called; the class itself neither picks nor checks a value.
     */
    private long realmId;
    private long timeStamp;
    private String productTitle;
    private String productDescription;
    private String productImageUrl;
    private String barcode;
    /**
     * Both flags are independent and false by default; setting one never changes the other.
     */
    private boolean isCheckboxShown;
    private boolean isChecked;

    public Saved() {
        // Done first so that, on a proxy instance, the context exists before the realmSet$ calls
        // below.
        if (this instanceof RealmObjectProxy) ((RealmObjectProxy) this).realm$injectObjectContext();
        // Only the four strings get defaults here, so their getters never return null on a fresh
        // object. realmId, timeStamp and the two flags rely on field defaults instead.
        realmSet$productTitle("");
        realmSet$productDescription("");
        realmSet$productImageUrl("");
        realmSet$barcode("");
    }

    public final String getBarcode() {
        return realmGet$barcode();
    }

    public final String getProductDescription() {
        return realmGet$productDescription();
    }

    public final String getProductImageUrl() {
        return realmGet$productImageUrl();
    }

    public final String getProductTitle() {
        return realmGet$productTitle();
    }

    public final long getRealmId() {
        return realmGet$realmId();
    }

    public final long getTimeStamp() {
        return realmGet$timeStamp();
    }

    /**
     * Named without a get prefix, following Kotlin's naming rule for boolean properties that begin
     * with is; the matching setters drop the is instead.
     */
    public final boolean isCheckboxShown() {
        return realmGet$isCheckboxShown();
    }

    public final boolean isChecked() {
        return realmGet$isChecked();
    }

    public String realmGet$barcode() {
        return this.barcode;
    }

    public boolean realmGet$isCheckboxShown() {
        return this.isCheckboxShown;
    }

    public boolean realmGet$isChecked() {
        return this.isChecked;
    }

    public String realmGet$productDescription() {
        return this.productDescription;
    }

    public String realmGet$productImageUrl() {
        return this.productImageUrl;
    }

    public String realmGet$productTitle() {
        return this.productTitle;
    }

    public long realmGet$realmId() {
        return this.realmId;
    }

    public long realmGet$timeStamp() {
        return this.timeStamp;
    }

    public void realmSet$barcode(String barcode) {
        this.barcode = barcode;
    }

    public void realmSet$isCheckboxShown(boolean isCheckboxShown) {
        this.isCheckboxShown = isCheckboxShown;
    }

    public void realmSet$isChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void realmSet$productDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void realmSet$productImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public void realmSet$productTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public void realmSet$realmId(long realmId) {
        this.realmId = realmId;
    }

    public void realmSet$timeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public final void setBarcode(String barcode) {
        // A null barcode throws here before anything is stored, so the "" default can only be
        // replaced by a non-null string.
        Intrinsics.checkNotNullParameter(barcode, "<set-?>");
        this.realmSet$barcode(barcode);
    }

    /**
     * The boolean and long setters take primitives, so they skip the checkNotNullParameter call the String setters
     * make.
     */
    public final void setCheckboxShown(boolean checkboxShown) {
        this.realmSet$isCheckboxShown(checkboxShown);
    }

    public final void setChecked(boolean checked) {
        this.realmSet$isChecked(checked);
    }

    public final void setProductDescription(String productDescription) {
        Intrinsics.checkNotNullParameter(productDescription, "<set-?>");
        this.realmSet$productDescription(productDescription);
    }

    public final void setProductImageUrl(String productImageUrl) {
        Intrinsics.checkNotNullParameter(productImageUrl, "<set-?>");
        this.realmSet$productImageUrl(productImageUrl);
    }

    public final void setProductTitle(String productTitle) {
        Intrinsics.checkNotNullParameter(productTitle, "<set-?>");
        this.realmSet$productTitle(productTitle);
    }

    public final void setRealmId(long realmId) {
        this.realmSet$realmId(realmId);
    }

    /**
     * Stored exactly as given, with no unit conversion or range check.
     */
    public final void setTimeStamp(long timeStamp) {
        this.realmSet$timeStamp(timeStamp);
    }
}
