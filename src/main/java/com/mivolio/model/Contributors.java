/*
 * Holds one contributor entry, a name and a role, read from JSON by Gson and storable by Realm.
 * The public getters and setters call the realm accessors, so the same calls work on an unmanaged
 * copy and on a managed proxy.
 */
package com.mivolio.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_mivolio_model_ContributorsRealmProxyInterface;

@Keep
public class Contributors extends RealmObject implements com_mivolio_model_ContributorsRealmProxyInterface {
    @SerializedName("name")
    private String name;

    /**
     * Both strings start as empty text, so a fresh object never returns null, and Gson, which uses
     * this no-argument constructor, leaves these defaults in place for keys absent from the JSON.
     */
    public Contributors() {
        // Realm proxies set up their object context before any field is written
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$role("");
        realmSet$name("");
    }

    @SerializedName("role")
    private String role;

    public final String getName() {
        return realmGet$name();
    }

    public final String getRole() {
        return realmGet$role();
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public String realmGet$role() {
        return this.role;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$role(String role) {
        this.role = role;
    }

    public final void setName(String name) {
        realmSet$name(name);
    }

    public final void setRole(String role) {
        realmSet$role(role);
    }
}
