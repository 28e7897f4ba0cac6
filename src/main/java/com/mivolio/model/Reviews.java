/*
 * Holds one review as five strings, each read and written through a realmGet$/realmSet$ pair so
 * that a Realm proxy subclass can override how it is stored. Public final getters and null-checked
 * setters sit on top of those accessors. Gson fills the fields from the JSON keys named in the
 * annotations, and every string starts as "" rather than null.
 */
package com.mivolio.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_mivolio_model_ReviewsRealmProxyInterface;

import kotlin.jvm.internal.Intrinsics;

@Keep
public class Reviews extends RealmObject implements com_mivolio_model_ReviewsRealmProxyInterface {

    @SerializedName("name")
    private String name;

    @SerializedName("rating")
    private String rating;

    @SerializedName("title")
    private String title;

    @SerializedName("review")
    private String review;

    /**
     * The JSON key is "datetime" while the field and accessors use the name date, so renaming
     * either side breaks the mapping.
     */
    @SerializedName("datetime")
    private String date;

    public Reviews() {
        {
            // Runs before the defaults below so that, on a proxy instance, the object's context is
            // in place before any realmSet$ override is called.
            if (this instanceof RealmObjectProxy) ((RealmObjectProxy) this).realm$injectObjectContext();
            // Defaults go through realmSet$ rather than straight to the fields so that a proxy
            // sees them. Gson builds objects with this no-argument constructor, so a key missing
            // from the JSON leaves "" in place.
            realmSet$name("");
            realmSet$rating("");
            realmSet$title("");
            realmSet$review("");
            realmSet$date("");
        }
    }

    public final String getDate() {
        return realmGet$date();
    }

    public final String getName() {
        return realmGet$name();
    }

    public final String getRating() {
        return realmGet$rating();
    }

    public final String getReview() {
        return realmGet$review();
    }

    public final String getTitle() {
        return realmGet$title();
    }

    public String realmGet$date() {
        return this.date;
    }

    public String realmGet$name() {
        return this.name;
    }

    public String realmGet$rating() {
        return this.rating;
    }

    public String realmGet$review() {
        return this.review;
    }

    public String realmGet$title() {
        return this.title;
    }

    public void realmSet$date(String date) {
        this.date = date;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$rating(String rating) {
        this.rating = rating;
    }

    public void realmSet$review(String review) {
        this.review = review;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public final void setDate(String date) {
        // Throws when date is null, before anything is stored; "<set-?>" is the parameter name
        // reported in the message.
        Intrinsics.checkNotNullParameter(date, "<set-?>");
        this.realmSet$date(date);
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.realmSet$name(name);
    }

    public final void setRating(String rating) {
        Intrinsics.checkNotNullParameter(rating, "<set-?>");
        this.realmSet$rating(rating);
    }

    public final void setReview(String review) {
        Intrinsics.checkNotNullParameter(review, "<set-?>");
        this.realmSet$review(review);
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.realmSet$title(title);
    }
}
