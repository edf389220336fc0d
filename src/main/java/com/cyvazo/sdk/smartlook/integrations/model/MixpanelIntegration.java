/*
 * Wraps a MixpanelAPI object as an Integration. The constructor rejects a null instance, name()
 * gives the key "mixpanel", and instanceHashCode() uses the instance's own hash. The inherited
 * hash() therefore yields "mixpanel_" plus that number, which is equal for wrappers around the
 * same instance.
 */
package com.cyvazo.sdk.smartlook.integrations.model;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import kotlin.jvm.internal.Intrinsics;

public final class MixpanelIntegration extends Integration {

    public final MixpanelAPI instance;

    public MixpanelIntegration(MixpanelAPI instance) {
        super();
        Intrinsics.checkNotNullParameter(instance, "instance");
        this.instance = instance;
    }

    public final MixpanelAPI getInstance() {
        return this.instance;
    }

    @Override // com.cyvazo.sdk.smartlook.integrations.model.Integration
    public int instanceHashCode() {
        return this.instance.hashCode();
    }

    @Override // com.cyvazo.sdk.smartlook.integrations.model.Integration
    public String name() {
        return "mixpanel";
    }

    @Override // com.cyvazo.sdk.smartlook.integrations.model.Integration
    public String printName() {
        return "Mixpanel";
    }
}
