/*
 * Immutable pairing of a name with a java.security.Key, constructible only within its package.
 */
package app.keystore;

import java.security.Key;

class NamedKey {

    private final String name;
    private final Key key;

    NamedKey(String name, Key key)  {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public Key getKey() {
        return key;
    }

}
