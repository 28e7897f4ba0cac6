/*
 * Describes one store's offer: name, link, currency, price data, availability and condition, plus
 * nested lists of Tax and Shipping entries. Gson maps each field from the JSON key in its
 * annotation, and every field is read and written through a realmGet$/realmSet$ pair so that a
 * Realm proxy can take over storage. The constructor gives every string "" and each list an empty
 * RealmList, so the public getters return non-null values on a fresh object. Only price is left at
 * 0.0, and the public setters reject null.
 */
package com.mivolio.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.com_mivolio_model_StoresRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import kotlin.jvm.internal.Intrinsics;

@Keep
public class Stores extends RealmObject implements com_mivolio_model_StoresRealmProxyInterface {

    @SerializedName("name")
    private String name;

    @SerializedName("link")
    private String link;

    @SerializedName("currency")
    private String currency;

    @SerializedName("currency_symbol")
    private String currency_symbol;

    @SerializedName("country")
    private String country;

    /**
     * price is a double while sale_price is a String, so code comparing the two must parse
     * sale_price and cope with its "" default.
     */
    @SerializedName(value = "price")
    private double price;

    @SerializedName("sale_price")
    private String sale_price;

    /**
     * Holds Tax objects. The getter returns this list itself, not a copy, so adding to it changes
     * this store.
     */
    @SerializedName("tax")
    private RealmList<Tax> tax;

    @SerializedName("item_group_id")
    private String item_group_id;

    @SerializedName("availability")
    private String availability;

    @SerializedName("condition")
    private String condition;

    /**
     * Same as tax: a RealmList of Shipping entries handed out by reference through getShipping.
     */
    @SerializedName("shipping")
    private RealmList<Shipping> shipping;

    /**
     * Kept as text; nothing in this class parses or validates its format.
     */
    @SerializedName("last_update")
    private String last_update;

    public Stores() {
        // Must come before the realmSet$ calls below so that a proxy instance has its context when
        // those overrides run.
        if (this instanceof RealmObjectProxy)
            ((RealmObjectProxy) this).realm$injectObjectContext();
        // Gson uses this no-argument constructor, so keys absent from the JSON keep these
        // defaults. A key sent as JSON null still ends up null, because Gson writes the field
        // directly and skips the checked setters.
        realmSet$name("");
        realmSet$link("");
        realmSet$currency("");
        realmSet$currency_symbol("");
        realmSet$country("");
        realmSet$sale_price("");
        // Each instance gets its own empty list; if stores shared one list, a change made through
        // one store would show up in the others.
        realmSet$tax(new RealmList<Tax>());
        realmSet$item_group_id("");
        realmSet$availability("");
        realmSet$condition("");
        realmSet$shipping(new RealmList<Shipping>());
        realmSet$last_update("");
    }

    public final String getAvailability() {
        return realmGet$availability();
    }

    public final String getCondition() {
        return realmGet$condition();
    }

    public final String getCountry() {
        return realmGet$country();
    }

    public final String getCurrency() {
        return realmGet$currency();
    }

    public final String getCurrency_symbol() {
        return realmGet$currency_symbol();
    }

    public final String getItem_group_id() {
        return realmGet$item_group_id();
    }

    public final String getLast_update() {
        return realmGet$last_update();
    }

    public final String getLink() {
        return realmGet$link();
    }

    public final String getName() {
        return realmGet$name();
    }

    public final double getPrice() {
        return realmGet$price();
    }

    public final String getSale_price() {
        return realmGet$sale_price();
    }

    public final RealmList<Shipping> getShipping() {
        return realmGet$shipping();
    }

    public final RealmList<Tax> getTax() {
        return realmGet$tax();
    }

    public String realmGet$availability() {
        return this.availability;
    }

    public String realmGet$condition() {
        return this.condition;
    }

    public String realmGet$country() {
        return this.country;
    }

    public String realmGet$currency() {
        return this.currency;
    }

    public String realmGet$currency_symbol() {
        return this.currency_symbol;
    }

    public String realmGet$item_group_id() {
        return this.item_group_id;
    }

    public String realmGet$last_update() {
        return this.last_update;
    }

    public String realmGet$link() {
        return this.link;
    }

    public String realmGet$name() {
        return this.name;
    }

    public double realmGet$price() {
        return this.price;
    }

    public String realmGet$sale_price() {
        return this.sale_price;
    }

    /**
     * Returns the raw type. getShipping and getTax add the element type back through an unchecked
     * conversion, so a list with other elements passed to realmSet$shipping or realmSet$tax would
     * fail only when an element is read as Shipping or Tax.
     */
    public RealmList realmGet$shipping() {
        return this.shipping;
    }

    public RealmList realmGet$tax() {
        return this.tax;
    }

    public void realmSet$availability(String availability) {
        this.availability = availability;
    }

    public void realmSet$condition(String condition) {
        this.condition = condition;
    }

    public void realmSet$country(String country) {
        this.country = country;
    }

    public void realmSet$currency(String currency) {
        this.currency = currency;
    }

    public void realmSet$currency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public void realmSet$item_group_id(String item_group_id) {
        this.item_group_id = item_group_id;
    }

    public void realmSet$last_update(String last_update) {
        this.last_update = last_update;
    }

    public void realmSet$link(String link) {
        this.link = link;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$price(double price) {
        this.price = price;
    }

    public void realmSet$sale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public void realmSet$shipping(RealmList shipping) {
        this.shipping = shipping;
    }

    public void realmSet$tax(RealmList tax) {
        this.tax = tax;
    }

    public final void setAvailability(String availability) {
        Intrinsics.checkNotNullParameter(availability, "<set-?>");
        this.realmSet$availability(availability);
    }

    public final void setCondition(String condition) {
        Intrinsics.checkNotNullParameter(condition, "<set-?>");
        this.realmSet$condition(condition);
    }

    public final void setCountry(String country) {
        Intrinsics.checkNotNullParameter(country, "<set-?>");
        this.realmSet$country(country);
    }

    public final void setCurrency(String currency) {
        Intrinsics.checkNotNullParameter(currency, "<set-?>");
        this.realmSet$currency(currency);
    }

    /**
     * The parameter is camelCase, but the stored field keeps the underscored name currency_symbol
     * that matches its JSON key.
     */
    public final void setCurrency_symbol(String currencySymbol) {
        Intrinsics.checkNotNullParameter(currencySymbol, "<set-?>");
        this.realmSet$currency_symbol(currencySymbol);
    }

    public final void setItem_group_id(String itemGroupId) {
        Intrinsics.checkNotNullParameter(itemGroupId, "<set-?>");
        this.realmSet$item_group_id(itemGroupId);
    }

    public final void setLast_update(String lastUpdate) {
        Intrinsics.checkNotNullParameter(lastUpdate, "<set-?>");
        this.realmSet$last_update(lastUpdate);
    }

    public final void setLink(String link) {
        Intrinsics.checkNotNullParameter(link, "<set-?>");
        this.realmSet$link(link);
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.realmSet$name(name);
    }

    /**
     * price is a primitive, so unlike the other setters this one has no checkNotNullParameter call.
     */
    public final void setPrice(double price) {
        this.realmSet$price(price);
    }

    public final void setSale_price(String salePrice) {
        Intrinsics.checkNotNullParameter(salePrice, "<set-?>");
        this.realmSet$sale_price(salePrice);
    }

    public final void setShipping(RealmList<Shipping> shipping) {
        // Rejects a null list but accepts an empty one. Either way the list object itself is
        // replaced, not cleared, so a list obtained earlier from getShipping no longer belongs to
        // this store.
        Intrinsics.checkNotNullParameter(shipping, "<set-?>");
        this.realmSet$shipping(shipping);
    }

    public final void setTax(RealmList<Tax> tax) {
        Intrinsics.checkNotNullParameter(tax, "<set-?>");
        this.realmSet$tax(tax);
    }
}
