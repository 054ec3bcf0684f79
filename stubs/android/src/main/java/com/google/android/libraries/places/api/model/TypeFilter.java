// Stand-in for the Places SDK for Android (com.google.android.libraries.places:places): TypeFilter, the kind of
// place autocomplete looks for.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS
}
