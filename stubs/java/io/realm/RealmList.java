package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's RealmList: the list type of the models' to-many fields, here a plain
 * ArrayList. The public no-argument constructor lets Gson create it when it fills a model.
 */
public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
        super();
    }
}
