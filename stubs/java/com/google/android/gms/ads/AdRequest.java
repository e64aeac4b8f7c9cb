// Stand-in for the Google Mobile Ads SDK: an ad request only carries the test devices and the
// network extras it was given.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AdRequest {

    private final List<String> testDevices;
    private final Map<String, Bundle> networkExtras;

    private AdRequest(List<String> testDevices, Map<String, Bundle> networkExtras) {
        this.testDevices = testDevices;
        this.networkExtras = networkExtras;
    }

    @Override
    public String toString() {
        return "AdRequest" + testDevices + networkExtras;
    }

    public static final class Builder {

        private final List<String> testDevices = new ArrayList<String>();
        private final Map<String, Bundle> networkExtras = new LinkedHashMap<String, Bundle>();

        public Builder() {
        }

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass.getSimpleName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<String>(testDevices),
                    new LinkedHashMap<String, Bundle>(networkExtras));
        }
    }
}
