/*
 * Stand-in for Smartlook's user properties (see Smartlook.java): named values, each either
 * immutable (a later put of the key is ignored) or not. Keys and values may not be null.
 */
package com.cyvazo.sdk.smartlook.analytics.identify;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class UserProperties {

    public final Map<String, String> values = new HashMap<>();
    private final Set<String> immutable = new HashSet<>();

    public UserProperties put(String key, String value, boolean immutableValue) {
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(value, "value");
        if (!immutable.contains(key)) {
            values.put(key, value);
            if (immutableValue) immutable.add(key);
        }
        return this;
    }
}
