/*
 * Wraps a list of Product entries read from a JSON object with a "products" array, and Realm can
 * store it together with that list.
 */
package com.mivolio.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_mivolio_model_ProductsRealmProxyInterface;

@Keep
public class Products extends RealmObject implements com_mivolio_model_ProductsRealmProxyInterface {
    @SerializedName("products")
    private RealmList<Product> products;

    /**
     * The list starts empty rather than null, so callers can iterate over it or add to it at once,
     * and a JSON body without the key keeps this empty list.
     */
    public Products() {
        // Realm proxies set up their object context before any field is written
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$products(new RealmList<>());
    }

    public final RealmList<Product> getProducts() {
        return realmGet$products();
    }

    public final void setProducts(RealmList<Product> list) {
        realmSet$products(list);
    }

    @Override
    public RealmList realmGet$products() {
        return this.products;
    }

    public void realmSet$products(RealmList products) {
        this.products = products;
    }

}
