/*
 * Wraps an AmplitudeClient as an Integration. The constructor rejects a null client, name() gives
 * the key "amplitude", and instanceHashCode() uses the client's own hash. The inherited hash()
 * therefore yields "amplitude_" plus that number, and two wrappers around the same client produce
 * equal hashes.
 */
package com.cyvazo.sdk.smartlook.integrations.model;

import com.amplitude.api.AmplitudeClient;

import kotlin.jvm.internal.Intrinsics;

public final class AmplitudeIntegration extends Integration {

    public final AmplitudeClient instance;

    public AmplitudeIntegration(AmplitudeClient instance) {
        super();
        Intrinsics.checkNotNullParameter(instance, "instance");
        this.instance = instance;
    }

    public final AmplitudeClient getInstance() {
        return this.instance;
    }

    @Override // com.cyvazo.sdk.smartlook.integrations.model.Integration
    public int instanceHashCode() {
        return this.instance.hashCode();
    }

    @Override // com.cyvazo.sdk.smartlook.integrations.model.Integration
    public String name() {
        return "amplitude";
    }

    @Override // com.cyvazo.sdk.smartlook.integrations.model.Integration
    public String printName() {
        return "Amplitude";
    }
}
