// Stand-in for the Places SDK for Android (com.google.android.libraries.places:places): AutocompletePrediction,
// one place that matches an autocomplete query.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

/** The texts come back without highlighting: the stand-in keeps no matched parts. */
public final class AutocompletePrediction {

    private final String placeId;
    private final String primaryText;
    private final String secondaryText;
    private final String fullText;

    private AutocompletePrediction(Builder builder) {
        placeId = builder.placeId;
        primaryText = builder.primaryText;
        secondaryText = builder.secondaryText;
        fullText = builder.fullText;
    }

    public static Builder builder(String placeId) {
        return new Builder(placeId);
    }

    public String getPlaceId() {
        return placeId;
    }

    /** The street part, e.g. "350 5th Avenue". */
    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        // The matchStyle argument is not used for any of the three texts, while the real methods
        // apply it to each matched range.
        return new SpannableString(primaryText);
    }

    /** The rest, e.g. "New York, NY 10118, USA". */
    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return new SpannableString(secondaryText);
    }

    public SpannableString getFullText(CharacterStyle matchStyle) {
        return new SpannableString(fullText);
    }

    @Override
    public String toString() {
        return "AutocompletePrediction{placeId=" + placeId + ", fullText=" + fullText + "}";
    }

    public static final class Builder {
        private final String placeId;
        private String primaryText = "";
        private String secondaryText = "";
        private String fullText = "";

        Builder(String placeId) {
            this.placeId = placeId;
        }

        public Builder setPrimaryText(String primaryText) {
            this.primaryText = primaryText;
            return this;
        }

        public Builder setSecondaryText(String secondaryText) {
            this.secondaryText = secondaryText;
            return this;
        }

        public Builder setFullText(String fullText) {
            this.fullText = fullText;
            return this;
        }

        public AutocompletePrediction build() {
            return new AutocompletePrediction(this);
        }
    }
}
