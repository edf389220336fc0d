/*
 * Base type for analytics integrations: subclasses supply a key name, a display name and an
 * instance hash code, and hash() joins the key and the hash code with an underscore, so name
 * "mixpanel" with hash 42 gives "mixpanel_42".
 */
package com.cyvazo.sdk.smartlook.integrations.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Integration {
    public static final IntegrationCompanion Companion = new IntegrationCompanion(null);
    public static final int STATIC_INSTANCE_HASH = 1;

    public static final class IntegrationCompanion {
        public IntegrationCompanion() {
        }

        public IntegrationCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public abstract String name();

    public abstract String printName();

    public final String hash() {
        return name() + '_' + instanceHashCode();
    }

    public abstract int instanceHashCode();
}
