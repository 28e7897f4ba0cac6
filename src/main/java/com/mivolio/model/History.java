/*
 * Records one history entry: a barcode, a title, a timestamp, an id and three flags. Database
 * stores, sorts, ticks and deletes these rows. Every public accessor goes through the realm
 * accessors, so it behaves the same on an unmanaged object and on a managed proxy, where Realm's
 * subclass supplies the storage.
 */
package com.mivolio.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_mivolio_model_HistoryRealmProxyInterface;

public class History extends RealmObject implements com_mivolio_model_HistoryRealmProxyInterface {
    private String barcode;
    /**
     * Database drives both checkbox flags: updateHistoryCheckBox sets isCheckboxShown on every
     * row, and deleteHistory removes rows by querying isChecked by its literal field name, so
     * renaming either field breaks those queries.
     */
    private boolean isCheckboxShown;
    private boolean isChecked;
    private boolean isScanned;
    private long realmId;
    /**
     * Database.getSavedHistory sorts on this field by name, largest value first.
     */
    private long timeStamp;
    private String title;

    /**
     * Only the two strings get explicit defaults; the booleans start false and the two longs start
     * at 0 from Java's field defaults.
     */
    public History() {
        // Realm proxies set up their object context before any field is written
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$barcode("");
        realmSet$title("");
    }

    public final String getBarcode() {
        return realmGet$barcode();
    }

    public final void setBarcode(String barcode) {
        realmSet$barcode(barcode);
    }

    public final long getRealmId() {
        return realmGet$realmId();
    }

    public final void setRealmId(long realmId) {
        realmSet$realmId(realmId);
    }

    public final long getTimeStamp() {
        return realmGet$timeStamp();
    }

    public final void setTimeStamp(long timeStamp) {
        realmSet$timeStamp(timeStamp);
    }

    public final String getTitle() {
        return realmGet$title();
    }

    public final void setTitle(String title) {
        realmSet$title(title);
    }

    public final boolean isScanned() {
        return realmGet$isScanned();
    }

    public final void setScanned(boolean scanned) {
        realmSet$isScanned(scanned);
    }

    public final boolean isCheckboxShown() {
        return realmGet$isCheckboxShown();
    }

    public final void setCheckboxShown(boolean shown) {
        realmSet$isCheckboxShown(shown);
    }

    public final boolean isChecked() {
        return realmGet$isChecked();
    }

    public final void setChecked(boolean checked) {
        realmSet$isChecked(checked);
    }

    @Override
    public String realmGet$barcode() {
        return this.barcode;
    }

    @Override
    public boolean realmGet$isCheckboxShown() {
        return this.isCheckboxShown;
    }

    @Override
    public boolean realmGet$isChecked() {
        return this.isChecked;
    }

    @Override
    public boolean realmGet$isScanned() {
        return this.isScanned;
    }

    @Override
    public long realmGet$realmId() {
        return this.realmId;
    }

    @Override
    public long realmGet$timeStamp() {
        return this.timeStamp;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    /**
     * The realmSet$ methods write only the plain field; on a managed object Realm's subclass
     * overrides them to write the row, and that needs an open write transaction.
     */
    public void realmSet$barcode(String barcode) {
        this.barcode = barcode;
    }

    public void realmSet$isCheckboxShown(boolean isCheckboxShown) {
        this.isCheckboxShown = isCheckboxShown;
    }

    public void realmSet$isChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void realmSet$isScanned(boolean isScanned) {
        this.isScanned = isScanned;
    }

    public void realmSet$realmId(long realmId) {
        this.realmId = realmId;
    }

    public void realmSet$timeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }
}
