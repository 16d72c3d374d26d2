// Stand-in for OpenMediation (com.openmediation.sdk): a preloaded rewarded video that plays at once, with no UI.
package com.openmediation.sdk;

import java.util.Arrays;
import java.util.List;

public class InitConfiguration {
    final String appKey;
    final List<OmAds.AD_TYPE> preloadAdTypes;

    private InitConfiguration(String appKey, List<OmAds.AD_TYPE> preloadAdTypes) {
        this.appKey = appKey;
        this.preloadAdTypes = preloadAdTypes;
    }

    public static class Builder {
        private String appKey = "";
        private List<OmAds.AD_TYPE> preloadAdTypes = Arrays.asList();

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder preloadAdTypes(OmAds.AD_TYPE... adTypes) {
            this.preloadAdTypes = Arrays.asList(adTypes);
            return this;
        }

        public InitConfiguration build() {
            return new InitConfiguration(appKey, preloadAdTypes);
        }
    }
}
