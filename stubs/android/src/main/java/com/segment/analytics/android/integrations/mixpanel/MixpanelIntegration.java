// Stand-in for Segment's Mixpanel integration (com.segment.analytics.android.integrations:mixpanel): an
// integration that Segment's Analytics.Builder.use accepts and that sends nothing.
package com.segment.analytics.android.integrations.mixpanel;

import com.segment.analytics.Analytics;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.Integration;

public class MixpanelIntegration extends Integration<Void> {

    static final String MIXPANEL_KEY = "Mixpanel";

    public static final Factory FACTORY = new Factory() {
        @Override
        public Integration<?> create(ValueMap settings, Analytics analytics) {
            return new MixpanelIntegration();
        }

        @Override
        public String key() {
            return MIXPANEL_KEY;
        }
    };

    MixpanelIntegration() {
    }
}
