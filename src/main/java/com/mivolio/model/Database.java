/*
 * Wraps one Realm instance and sends every read and write of saved and history rows through it.
 * Writes follow a fixed pattern: open a write transaction, change or copy the object, then commit;
 * the checkbox loops open and commit once per row. Queries return Realm results rather than
 * copies, and the two list queries sort by timeStamp descending. The realm field is the only
 * shared state. It is set at construction and can be replaced through setRealm, so every call acts
 * on whichever instance it holds at that moment.
 */
package com.mivolio.model;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Iterator;
import java.util.Random;

public final class Database {
    /**
     * Obtained from Realm's default configuration; a Realm instance is tied to the thread that
     * opened it, so calls on this object must stay on that thread.
     */
    private Realm realm;

    public Database() {
        this.realm = Realm.getDefaultInstance();
    }

    public final Realm getRealm() {
        return this.realm;
    }

    public final void setRealm(Realm realm) {
        this.realm = realm;
    }

    public final void createNewSavedObject(Saved saved) {
        this.realm.beginTransaction();
        this.realm.copyToRealm(saved);
        this.realm.commitTransaction();
    }

    public final void createNewHistoryObject(History history) {
        this.realm.beginTransaction();
        this.realm.copyToRealmOrUpdate(history);
        this.realm.commitTransaction();
    }

    /**
     * findFirst returns the first row whose barcode equals the argument, or null when none
     * matches; removeSaved instead deletes every matching row.
     */
    public final Saved findSaved(String barcode) {
        RealmQuery<Saved> query = this.realm.where(Saved.class);
        return query.equalTo("barcode", barcode).findFirst();
    }

    public final RealmResults<Saved> getSavedItems() {
        RealmQuery<Saved> query = this.realm.where(Saved.class);
        // Newest first: the row with the largest timeStamp comes at index 0, and the results are
        // live, so they reflect later writes.
        return query.sort("timeStamp", Sort.DESCENDING).findAll();
    }

    public final void removeSaved(String barcode) {
        this.realm.beginTransaction();
        RealmQuery<Saved> query = this.realm.where(Saved.class);
        RealmResults<Saved> results = query.equalTo("barcode", barcode).findAll();
        results.deleteAllFromRealm();
        this.realm.commitTransaction();
    }

    public final RealmResults<History> getSavedHistory() {
        RealmQuery<History> query = this.realm.where(History.class);
        return query.sort("timeStamp", Sort.DESCENDING).findAll();
    }

    /**
     * Deletes rows whose isChecked equals the argument, so true clears the ticked rows and false
     * the unticked ones; the field names in these queries are literal strings and must match the
     * model's field names.
     */
    public final void deleteSaved(boolean checked) {
        this.realm.beginTransaction();
        RealmQuery<Saved> query = this.realm.where(Saved.class);
        RealmResults<Saved> results = query.equalTo("isChecked", checked).findAll();
        results.deleteAllFromRealm();
        this.realm.commitTransaction();
    }

    public final void deleteAllSavedItems() {
        this.realm.beginTransaction();
        RealmQuery<Saved> query = this.realm.where(Saved.class);
        RealmResults<Saved> results = query.findAll();
        results.deleteAllFromRealm();
        this.realm.commitTransaction();
    }

    public final void deleteAllHistory() {
        this.realm.beginTransaction();
        RealmQuery<History> query = this.realm.where(History.class);
        RealmResults<History> results = query.findAll();
        results.deleteAllFromRealm();
        this.realm.commitTransaction();
    }

    public final void deleteHistory(boolean checked) {
        this.realm.beginTransaction();
        RealmQuery<History> query = this.realm.where(History.class);
        RealmResults<History> results = query.equalTo("isChecked", checked).findAll();
        results.deleteAllFromRealm();
        this.realm.commitTransaction();
    }

    public final void updateSavedCheckBox(boolean shown) {
        RealmQuery<Saved> query = this.realm.where(Saved.class);
        Iterator<Saved> it = query.findAll().iterator();
        while (it.hasNext()) {
            Saved next = it.next();
            // Realm allows changes to a managed object only inside a write transaction, so
            // beginTransaction must stay ahead of the setter. It is skipped whenever isInTransaction() is true.
            // With no rows, the loop body never runs and no transaction is opened.
            if (!this.realm.isInTransaction()) {
                this.realm.beginTransaction();
            }
            next.setCheckboxShown(shown);
            this.realm.copyToRealmOrUpdate(next);
            // This commit ends each row's transaction, so the next pass finds none open and begins
            // a fresh one; if a transaction was already open on entry, the first row joins it and
            // this commit ends the caller's transaction too.
            this.realm.commitTransaction();
        }
    }

    public final void updateHistoryCheckBox(boolean shown) {
        RealmQuery<History> query = this.realm.where(History.class);
        Iterator<History> it = query.findAll().iterator();
        while (it.hasNext()) {
            History next = it.next();
            if (!this.realm.isInTransaction()) {
                this.realm.beginTransaction();
            }
            next.setCheckboxShown(shown);
            this.realm.copyToRealmOrUpdate(next);
            this.realm.commitTransaction();
        }
    }

    public final void restartHistoryCheckBoxes() {
        RealmQuery<History> query = this.realm.where(History.class);
        Iterator<History> it = query.findAll().iterator();
        while (it.hasNext()) {
            History next = it.next();
            if (!this.realm.isInTransaction()) {
                this.realm.beginTransaction();
            }
            // Unlike updateHistoryCheckBox, both flags are forced to false, so the tick is cleared
            // as well as the box hidden.
            next.setCheckboxShown(false);
            next.setChecked(false);
            this.realm.copyToRealmOrUpdate(next);
            this.realm.commitTransaction();
        }
    }

    public final void restartSavedCheckBoxes() {
        RealmQuery<Saved> query = this.realm.where(Saved.class);
        Iterator<Saved> it = query.findAll().iterator();
        while (it.hasNext()) {
            Saved next = it.next();
            if (!this.realm.isInTransaction()) {
                this.realm.beginTransaction();
            }
            next.setCheckboxShown(false);
            next.setChecked(false);
            this.realm.copyToRealmOrUpdate(next);
            this.realm.commitTransaction();
        }
    }

    /**
     * beginTransaction is called here with no isInTransaction() guard, and Realm rejects a nested write
     * transaction. Do not call this while one is already open.
     */
    public final void updateCheckedHistory(History history, boolean checked) {
        this.realm.beginTransaction();
        history.setChecked(checked);
        this.realm.copyToRealmOrUpdate(history);
        this.realm.commitTransaction();
    }

    /**
     * Same sequence as updateCheckedHistory but for a Saved row, with the same rule that no
     * transaction may already be open.
     */
    public final void updateSavedHistory(Saved saved, boolean checked) {
        this.realm.beginTransaction();
        saved.setChecked(checked);
        this.realm.copyToRealmOrUpdate(saved);
        this.realm.commitTransaction();
    }

    public final int randId() {
        // nextInt(999900) yields 0 to 999899, so the result lies between 1234 and 1001133
        // inclusive; each call makes a new Random, and nothing prevents two calls from returning
        // the same number.
        return new Random().nextInt(999900) + 1234;
    }
}
