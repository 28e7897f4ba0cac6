/*
 * Holds one product record read from JSON and storable by Realm, with each field bound to its
 * response key by @SerializedName. Almost every attribute is kept as text, including sizes,
 * weights and dates, alongside five lists for features, images, stores, reviews and contributors.
 * Callers use the final get and set methods, each of which calls the matching realm accessor. On
 * an unmanaged object those accessors touch the plain field; on a managed one Realm's proxy
 * subclass replaces them, so changes then need an open write transaction.
 */
package com.mivolio.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_mivolio_model_ProductRealmProxyInterface;

@Keep
public class Product extends RealmObject implements com_mivolio_model_ProductRealmProxyInterface {
    @SerializedName("age_group")
    private String age_group;

    @SerializedName("asin")
    private String asin;

    @SerializedName("barcode_formats")
    private String barcode_formats;

    /**
     * barcode_number, barcode_type and barcode_formats are three separate strings; nothing here
     * parses them or checks them against each other.
     */
    @SerializedName("barcode_number")
    private String barcode_number;

    @SerializedName("barcode_type")
    private String barcode_type;

    @SerializedName("brand")
    private String brand;

    /**
     * category is one string, not a list of levels, and any separators inside it are kept as
     * given.
     */
    @SerializedName("category")
    private String category;

    @SerializedName("color")
    private String color;

    /**
     * Each element is a Contributors object with its own name and role, which Realm stores as
     * objects linked to this product.
     */
    @SerializedName("contributors")
    private RealmList<Contributors> contributors;

    @SerializedName("description")
    private String description;

    @SerializedName("energy_efficiency_class")
    private String energy_efficiency_class;

    /**
     * features and images are lists of plain strings rather than objects, one entry per item of
     * the JSON array.
     */
    @SerializedName("features")
    private RealmList<String> features;

    @SerializedName("format")
    private String format;

    @SerializedName("gender")
    private String gender;

    /**
     * height, length, width and weight stay as text exactly as received, so any units or numbers
     * inside them are left for callers to interpret.
     */
    @SerializedName("height")
    private String height;

    @SerializedName("images")
    private RealmList<String> images;

    @SerializedName("ingredients")
    private String ingredients;

    /**
     * last_update and release_date are also plain strings; no date parsing or ordering happens in
     * this class.
     */
    @SerializedName("last_update")
    private String last_update;

    @SerializedName("length")
    private String length;

    @SerializedName("manufacturer")
    private String manufacturer;

    @SerializedName("material")
    private String material;

    @SerializedName("model")
    private String model;

    @SerializedName("mpn")
    private String mpn;

    @SerializedName("multipack")
    private String multipack;

    @SerializedName("nutrition_facts")
    private String nutrition_facts;

    @SerializedName("pattern")
    private String pattern;

    @SerializedName("release_date")
    private String release_date;

    /**
     * Holds Reviews objects from the JSON "reviews" array, in the order they were received.
     */
    @SerializedName("reviews")
    private RealmList<Reviews> reviews;

    @SerializedName("size")
    private String size;

    /**
     * Holds Stores objects from the "stores" array, and like the other lists it defaults to empty.
     */
    @SerializedName("stores")
    private RealmList<Stores> stores;

    @SerializedName("title")
    private String title;

    @SerializedName("weight")
    private String weight;

    @SerializedName("width")
    private String width;

    /**
     * Every String field gets empty text and each of the five lists gets a fresh empty RealmList,
     * so a newly built product never returns null from a getter. Gson uses this no-argument
     * constructor, so JSON keys that are missing keep these defaults, while an explicit JSON null
     * still overwrites one with null.
     */
    public Product() {
        // Realm proxies set up their object context before any field is written
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$barcode_number("");
        realmSet$barcode_type("");
        realmSet$barcode_formats("");
        realmSet$mpn("");
        realmSet$model("");
        realmSet$asin("");
        realmSet$title("");
        realmSet$category("");
        realmSet$manufacturer("");
        realmSet$brand("");
        realmSet$age_group("");
        realmSet$ingredients("");
        realmSet$nutrition_facts("");
        realmSet$color("");
        realmSet$format("");
        realmSet$multipack("");
        realmSet$size("");
        realmSet$length("");
        realmSet$width("");
        realmSet$height("");
        realmSet$weight("");
        realmSet$release_date("");
        realmSet$description("");
        // Each list gets its own new instance, so no two products share a list object from
        // construction.
        realmSet$features(new RealmList<>());
        realmSet$images(new RealmList<>());
        realmSet$stores(new RealmList<>());
        realmSet$reviews(new RealmList<>());
        realmSet$contributors(new RealmList<>());
        realmSet$gender("");
        realmSet$material("");
        realmSet$pattern("");
        realmSet$energy_efficiency_class("");
        realmSet$last_update("");
    }

    /**
     * Each getter returns whatever the realm accessor yields: the field on an unmanaged object, or
     * the stored column on a managed one.
     */
    public final String getAge_group() {
        return realmGet$age_group();
    }

    public final String getBarcode_formats() {
        return realmGet$barcode_formats();
    }


    public final String getBarcode_number() {
        return realmGet$barcode_number();
    }


    public final String getBarcode_type() {
        return realmGet$barcode_type();
    }


    public final String getAsin() {
        return realmGet$asin();
    }


    public final String getTitle() {
        return realmGet$title();
    }

    public final String getCategory() {
        return realmGet$category();
    }

    public final String getManufacturer() {
        return realmGet$manufacturer();
    }

    public final String getMpn() {
        return realmGet$mpn();
    }

    public final String getBrand() {
        return realmGet$brand();
    }


    public final String getModel() {
        return realmGet$model();
    }

    public final String getIngredients() {
        return realmGet$ingredients();
    }


    /**
     * nutrition_facts and ingredients are single strings, not lists, so any structure inside them
     * is kept as raw text.
     */
    public final String getNutrition_facts() {
        return realmGet$nutrition_facts();
    }


    public final String getColor() {
        return realmGet$color();
    }


    public final String getFormat() {
        return realmGet$format();
    }


    public final String getMultipack() {
        return realmGet$multipack();
    }


    public final String getSize() {
        return realmGet$size();
    }

    public final String getLength() {
        return realmGet$length();
    }

    public final String getWidth() {
        return realmGet$width();
    }


    public final String getHeight() {
        return realmGet$height();
    }


    public final String getWeight() {
        return realmGet$weight();
    }


    public final String getRelease_date() {
        return realmGet$release_date();
    }


    public final String getDescription() {
        return realmGet$description();
    }


    /**
     * On an unmanaged product this is the same list the field holds, not a copy, so adding to it
     * changes the product; on a managed one the list is backed by Realm, and changes need a write
     * transaction.
     */
    public final RealmList<String> getFeatures() {
        return realmGet$features();
    }


    public final RealmList<String> getImages() {
        return realmGet$images();
    }


    public final RealmList<Stores> getStores() {
        return realmGet$stores();
    }


    public final RealmList<Reviews> getReviews() {
        return realmGet$reviews();
    }


    /**
     * realmGet$contributors is declared with the raw RealmList type, so this return relies on an
     * unchecked conversion to RealmList<Contributors>.
     */
    public final RealmList<Contributors> getContributors() {
        return realmGet$contributors();
    }


    public final String getGender() {
        return realmGet$gender();
    }


    public final String getMaterial() {
        return realmGet$material();
    }


    public final String getPattern() {
        return realmGet$pattern();
    }


    /**
     * energy_efficiency_class is returned verbatim, and no set of allowed values is enforced.
     */
    public final String getEnergy_efficiency_class() {
        return realmGet$energy_efficiency_class();
    }


    public final String getLast_update() {
        return realmGet$last_update();
    }

    /**
     * Setters store the value as given, with no trimming or null check, so passing null replaces
     * the empty default with null.
     */
    public final void setAge_group(String value) {
        realmSet$age_group(value);
    }


    public final void setBarcode_formats(String value) {
        realmSet$barcode_formats(value);
    }


    public final void setBarcode_number(String value) {
        realmSet$barcode_number(value);
    }


    public final void setBarcode_type(String value) {
        realmSet$barcode_type(value);
    }


    public final void setAsin(String value) {
        realmSet$asin(value);
    }


    public final void setTitle(String value) {
        realmSet$title(value);
    }


    public final void setCategory(String value) {
        realmSet$category(value);
    }


    public final void setManufacturer(String value) {
        realmSet$manufacturer(value);
    }


    public final void setMpn(String value) {
        realmSet$mpn(value);
    }

    public final void setBrand(String value) {
        realmSet$brand(value);
    }


    public final void setModel(String value) {
        realmSet$model(value);
    }


    public final void setIngredients(String value) {
        realmSet$ingredients(value);
    }


    public final void setNutrition_facts(String value) {
        realmSet$nutrition_facts(value);
    }


    public final void setColor(String value) {
        realmSet$color(value);
    }


    public final void setFormat(String value) {
        realmSet$format(value);
    }


    public final void setMultipack(String value) {
        realmSet$multipack(value);
    }


    public final void setSize(String value) {
        realmSet$size(value);
    }


    public final void setLength(String value) {
        realmSet$length(value);
    }


    public final void setWidth(String value) {
        realmSet$width(value);
    }


    public final void setHeight(String value) {
        realmSet$height(value);
    }


    public final void setWeight(String value) {
        realmSet$weight(value);
    }


    public final void setRelease_date(String value) {
        realmSet$release_date(value);
    }


    public final void setDescription(String value) {
        realmSet$description(value);
    }


    /**
     * On an unmanaged object the list passed in becomes the product's own list, so later changes
     * the caller makes to it show up here too; null is stored as it is.
     */
    public final void setFeatures(RealmList<String> list) {
        realmSet$features(list);
    }


    public final void setImages(RealmList<String> list) {
        realmSet$images(list);
    }


    public final void setStores(RealmList<Stores> list) {
        realmSet$stores(list);
    }


    public final void setReviews(RealmList<Reviews> list) {
        realmSet$reviews(list);
    }


    /**
     * Replaces the whole contributors list rather than merging it with the existing entries.
     */
    public final void setContributors(RealmList<Contributors> list) {
        realmSet$contributors(list);
    }


    public final void setGender(String value) {
        realmSet$gender(value);
    }


    public final void setMaterial(String value) {
        realmSet$material(value);
    }


    public final void setPattern(String value) {
        realmSet$pattern(value);
    }


    public final void setEnergy_efficiency_class(String value) {
        realmSet$energy_efficiency_class(value);
    }


    /**
     * last_update holds whatever callers set here, since nothing in this class stamps it
     * automatically.
     */
    public final void setLast_update(String value) {
        realmSet$last_update(value);
    }

    /**
     * The realmGet$ and realmSet$ methods implement the Realm proxy interface. On a managed
     * product Realm's subclass overrides them to read and write the row, while here they only read
     * and write the field.
     */
    @Override
    public String realmGet$age_group() {
        return this.age_group;
    }

    @Override
    public String realmGet$asin() {
        return this.asin;
    }

    @Override
    public String realmGet$barcode_formats() {
        return this.barcode_formats;
    }

    @Override
    public String realmGet$barcode_number() {
        return this.barcode_number;
    }

    @Override
    public String realmGet$barcode_type() {
        return this.barcode_type;
    }

    @Override
    public String realmGet$brand() {
        return this.brand;
    }

    @Override
    public String realmGet$category() {
        return this.category;
    }

    @Override
    public String realmGet$color() {
        return this.color;
    }

    /**
     * The raw RealmList type here matches the interface, and the typed getter supplies the element
     * type.
     */
    @Override
    public RealmList realmGet$contributors() {
        return this.contributors;
    }

    @Override
    public String realmGet$description() {
        return this.description;
    }

    @Override
    public String realmGet$energy_efficiency_class() {
        return this.energy_efficiency_class;
    }

    @Override
    public RealmList realmGet$features() {
        return this.features;
    }

    @Override
    public String realmGet$format() {
        return this.format;
    }

    @Override
    public String realmGet$gender() {
        return this.gender;
    }

    @Override
    public String realmGet$height() {
        return this.height;
    }

    @Override
    public RealmList realmGet$images() {
        return this.images;
    }

    @Override
    public String realmGet$ingredients() {
        return this.ingredients;
    }

    @Override
    public String realmGet$last_update() {
        return this.last_update;
    }

    @Override
    public String realmGet$length() {
        return this.length;
    }

    @Override
    public String realmGet$manufacturer() {
        return this.manufacturer;
    }

    @Override
    public String realmGet$material() {
        return this.material;
    }

    @Override
    public String realmGet$model() {
        return this.model;
    }

    @Override
    public String realmGet$mpn() {
        return this.mpn;
    }

    @Override
    public String realmGet$multipack() {
        return this.multipack;
    }

    @Override
    public String realmGet$nutrition_facts() {
        return this.nutrition_facts;
    }

    @Override
    public String realmGet$pattern() {
        return this.pattern;
    }

    @Override
    public String realmGet$release_date() {
        return this.release_date;
    }

    @Override
    public RealmList realmGet$reviews() {
        return this.reviews;
    }

    @Override
    public String realmGet$size() {
        return this.size;
    }

    @Override
    public RealmList realmGet$stores() {
        return this.stores;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public String realmGet$weight() {
        return this.weight;
    }

    @Override
    public String realmGet$width() {
        return this.width;
    }

    /**
     * The realmSet$ methods only assign the field, with no validation; within this class only the
     * constructor and the public setters call them.
     */
    public void realmSet$age_group(String age_group) {
        this.age_group = age_group;
    }

    public void realmSet$asin(String asin) {
        this.asin = asin;
    }

    public void realmSet$barcode_formats(String barcode_formats) {
        this.barcode_formats = barcode_formats;
    }

    public void realmSet$barcode_number(String barcode_number) {
        this.barcode_number = barcode_number;
    }

    public void realmSet$barcode_type(String barcode_type) {
        this.barcode_type = barcode_type;
    }

    public void realmSet$brand(String brand) {
        this.brand = brand;
    }

    public void realmSet$category(String category) {
        this.category = category;
    }

    public void realmSet$color(String color) {
        this.color = color;
    }

    /**
     * Stores the reference passed in, typed as a raw RealmList, so any element type compiles here;
     * only the typed setContributors restricts it to Contributors.
     */
    public void realmSet$contributors(RealmList contributors) {
        this.contributors = contributors;
    }

    public void realmSet$description(String description) {
        this.description = description;
    }

    public void realmSet$energy_efficiency_class(String energy_efficiency_class) {
        this.energy_efficiency_class = energy_efficiency_class;
    }

    public void realmSet$features(RealmList features) {
        this.features = features;
    }

    public void realmSet$format(String format) {
        this.format = format;
    }

    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    public void realmSet$height(String height) {
        this.height = height;
    }

    public void realmSet$images(RealmList images) {
        this.images = images;
    }

    public void realmSet$ingredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public void realmSet$last_update(String last_update) {
        this.last_update = last_update;
    }

    public void realmSet$length(String length) {
        this.length = length;
    }

    public void realmSet$manufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void realmSet$material(String material) {
        this.material = material;
    }

    public void realmSet$model(String model) {
        this.model = model;
    }

    public void realmSet$mpn(String mpn) {
        this.mpn = mpn;
    }

    public void realmSet$multipack(String multipack) {
        this.multipack = multipack;
    }

    public void realmSet$nutrition_facts(String nutrition_facts) {
        this.nutrition_facts = nutrition_facts;
    }

    public void realmSet$pattern(String pattern) {
        this.pattern = pattern;
    }

    public void realmSet$release_date(String release_date) {
        this.release_date = release_date;
    }

    /**
     * reviews and stores are replaced wholesale in the same way, and the incoming list is not
     * copied.
     */
    public void realmSet$reviews(RealmList reviews) {
        this.reviews = reviews;
    }

    public void realmSet$size(String size) {
        this.size = size;
    }

    public void realmSet$stores(RealmList stores) {
        this.stores = stores;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public void realmSet$weight(String weight) {
        this.weight = weight;
    }

    /**
     * The last accessor; width, like the other dimensions, stays a string from JSON through to
     * storage.
     */
    public void realmSet$width(String width) {
        this.width = width;
    }

}
