/*
 * Describes one shipping option as four strings (country, region, service and price) that Gson
 * maps from JSON and Realm stores through the realmGet$/realmSet$ accessors. Stores keeps a list
 * of these. All fields start as "" and the public setters refuse null.
 */
package com.mivolio.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import io.realm.com_mivolio_model_ShippingRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import kotlin.jvm.internal.Intrinsics;

@Keep
public class Shipping extends RealmObject implements com_mivolio_model_ShippingRealmProxyInterface {

    @SerializedName("country")
    private String country;

    @SerializedName("region")
    private String region;

    @SerializedName("service")
    private String service;

    /**
     * price is text, not a number, so any arithmetic needs parsing by the caller and must handle
     * the "" default.
     */
    @SerializedName("price")
    private String price;

    public Shipping() {
        {
            // Runs before the realmSet$ defaults so that a proxy instance has its context when its
            // overrides are called.
            if (this instanceof RealmObjectProxy) ((RealmObjectProxy) this).realm$injectObjectContext();
            realmSet$country("");
            realmSet$region("");
            realmSet$service("");
            realmSet$price("");
        }
    }

    public final String getCountry() {
        return realmGet$country();
    }

    public final String getPrice() {
        return realmGet$price();
    }

    public final String getRegion() {
        return realmGet$region();
    }

    public final String getService() {
        return realmGet$service();
    }

    public String realmGet$country() {
        return this.country;
    }

    public String realmGet$price() {
        return this.price;
    }

    public String realmGet$region() {
        return this.region;
    }

    public String realmGet$service() {
        return this.service;
    }

    public void realmSet$country(String country) {
        this.country = country;
    }

    public void realmSet$price(String price) {
        this.price = price;
    }

    public void realmSet$region(String region) {
        this.region = region;
    }

    public void realmSet$service(String service) {
        this.service = service;
    }

    public final void setCountry(String country) {
        Intrinsics.checkNotNullParameter(country, "<set-?>");
        // Calls realmSet$ after the null check, so on a proxy the write goes through its override
        // rather than straight to the field.
        realmSet$country(country);
    }

    public final void setPrice(String price) {
        Intrinsics.checkNotNullParameter(price, "<set-?>");
        realmSet$price(price);
    }

    public final void setRegion(String region) {
        Intrinsics.checkNotNullParameter(region, "<set-?>");
        realmSet$region(region);
    }

    public final void setService(String service) {
        Intrinsics.checkNotNullParameter(service, "<set-?>");
        realmSet$service(service);
    }
}
