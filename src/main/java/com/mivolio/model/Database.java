package com.mivolio.model;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Iterator;
import java.util.Random;

/**
 * Every method uses the Realm held here. Realm instances are thread-confined, so use each Database
 * only on the thread that created or set its Realm.
 */
public final class Database {
    private Realm realm;

    /**
     * Realm must be initialized before the first Database is built, or getDefaultInstance fails.
     */
    public Database() {
        Realm defaultRealm = Realm.getDefaultInstance();
        this.realm = defaultRealm;
    }

    public final Realm getRealm() {
        return this.realm;
    }

    public final void setRealm(Realm realm) {
        this.realm = realm;
    }

    public final void createNewSavedObject(Saved saved) {
        this.realm.beginTransaction();
        this.realm.k1(saved);
        this.realm.k();
    }

    public final void createNewHistoryObject(History history) {
        this.realm.beginTransaction();
        this.realm.l1(history);
        this.realm.k();
    }

    public final Saved findSaved(String barcode) {
        RealmQuery query = this.realm.where(Saved.class);
        Saved saved = (Saved) query.d("barcode", barcode).i();
        return saved;
    }

    public final RealmResults<Saved> getSavedItems() {
        RealmQuery query = this.realm.where(Saved.class);
        RealmResults results = query.n("timeStamp", Sort.DESCENDING).h();
        return results;
    }

    public final void removeSaved(String barcode) {
        this.realm.beginTransaction();
        RealmQuery query = this.realm.where(Saved.class);
        RealmResults results = query.d("barcode", barcode).h();
        results.c();
        this.realm.k();
    }

    public final RealmResults<History> getSavedHistory() {
        // Query field names are plain strings. History declares timeStamp and isChecked, and
        // renaming either breaks these queries at run time, not at compile time.
        RealmQuery query = this.realm.where(History.class);
        RealmResults results = query.n("timeStamp", Sort.DESCENDING).h();
        return results;
    }

    public final void deleteSaved(boolean checked) {
        this.realm.beginTransaction();
        RealmQuery query = this.realm.where(Saved.class);
        RealmResults results = query.c("isChecked", checked).h();
        results.c();
        this.realm.k();
    }

    public final void deleteAllSavedItems() {
        this.realm.beginTransaction();
        RealmQuery query = this.realm.where(Saved.class);
        RealmResults results = query.h();
        results.c();
        this.realm.k();
    }

    public final void deleteAllHistory() {
        this.realm.beginTransaction();
        RealmQuery query = this.realm.where(History.class);
        RealmResults results = query.h();
        results.c();
        this.realm.k();
    }

    public final void deleteHistory(boolean checked) {
        this.realm.beginTransaction();
        RealmQuery query = this.realm.where(History.class);
        RealmResults results = query.c("isChecked", checked).h();
        results.c();
        this.realm.k();
    }

    public final void updateSavedCheckBox(boolean shown) {
        RealmQuery query = this.realm.where(Saved.class);
        Iterator<Saved> it = ((RealmResults<Saved>) query.h()).iterator();
        while (it.hasNext()) {
            Saved next = it.next();
            // Realm allows changes to a managed object only inside a write transaction, so
            // beginTransaction must stay ahead of the setter. It is skipped whenever P() is true.
            // With no rows, the loop body never runs and no transaction is opened.
            if (!this.realm.P()) {
                this.realm.beginTransaction();
            }
            next.setCheckboxShown(shown);
            this.realm.D0(next);
            this.realm.k();
        }
    }

    public final void updateHistoryCheckBox(boolean shown) {
        RealmQuery query = this.realm.where(History.class);
        Iterator<History> it = ((RealmResults<History>) query.h()).iterator();
        while (it.hasNext()) {
            History next = it.next();
            if (!this.realm.P()) {
                this.realm.beginTransaction();
            }
            next.setCheckboxShown(shown);
            this.realm.D0(next);
            this.realm.k();
        }
    }

    /**
     * Clears the checked mark together with its visibility on every History row, unlike
     * updateHistoryCheckBox, which touches only visibility.
     */
    public final void restartHistoryCheckBoxes() {
        RealmQuery query = this.realm.where(History.class);
        Iterator<History> it = ((RealmResults<History>) query.h()).iterator();
        while (it.hasNext()) {
            History next = it.next();
            if (!this.realm.P()) {
                this.realm.beginTransaction();
            }
            next.setCheckboxShown(false);
            next.setChecked(false);
            this.realm.D0(next);
            this.realm.k();
        }
    }

    /**
     * Same reset as restartHistoryCheckBoxes, applied to Saved rows.
     */
    public final void restartSavedCheckBoxes() {
        RealmQuery query = this.realm.where(Saved.class);
        Iterator<Saved> it = ((RealmResults<Saved>) query.h()).iterator();
        while (it.hasNext()) {
            Saved next = it.next();
            if (!this.realm.P()) {
                this.realm.beginTransaction();
            }
            next.setCheckboxShown(false);
            next.setChecked(false);
            this.realm.D0(next);
            this.realm.k();
        }
    }

    /**
     * beginTransaction is called here with no P() guard, and Realm rejects a nested write
     * transaction. Do not call this while one is already open.
     */
    public final void updateCheckedHistory(History history, boolean checked) {
        this.realm.beginTransaction();
        history.setChecked(checked);
        this.realm.D0(history);
        this.realm.k();
    }

    /**
     * Same unconditional beginTransaction as updateCheckedHistory, so the same rule applies.
     */
    public final void updateSavedHistory(Saved saved, boolean checked) {
        this.realm.beginTransaction();
        saved.setChecked(checked);
        this.realm.D0(saved);
        this.realm.k();
    }

    /**
     * nextInt(999900) yields 0 to 999899, so results range from 1234 to 1001133. A new Random is
     * built on each call, and repeated values are possible.
     */
    public final int randId() {
        return new Random().nextInt(999900) + 1234;
    }
}
