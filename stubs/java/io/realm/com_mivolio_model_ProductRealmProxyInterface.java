/*
 * Realm's generated proxy interface also declares a realmSet$ setter for each field, and this one
 * declares getters only.
 */
package io.realm;

/**
 * Stand-in for Realm's generated proxy interface of Product: the accessors
 * Product overrides from it.
 */
public interface com_mivolio_model_ProductRealmProxyInterface {
    String realmGet$age_group();
    String realmGet$asin();
    String realmGet$barcode_formats();
    String realmGet$barcode_number();
    String realmGet$barcode_type();
    String realmGet$brand();
    String realmGet$category();
    String realmGet$color();
    RealmList realmGet$contributors();
    String realmGet$description();
    String realmGet$energy_efficiency_class();
    RealmList realmGet$features();
    String realmGet$format();
    String realmGet$gender();
    String realmGet$height();
    RealmList realmGet$images();
    String realmGet$ingredients();
    String realmGet$last_update();
    String realmGet$length();
    String realmGet$manufacturer();
    String realmGet$material();
    String realmGet$model();
    String realmGet$mpn();
    String realmGet$multipack();
    String realmGet$nutrition_facts();
    String realmGet$pattern();
    String realmGet$release_date();
    RealmList realmGet$reviews();
    String realmGet$size();
    RealmList realmGet$stores();
    String realmGet$title();
    String realmGet$weight();
    String realmGet$width();
}
