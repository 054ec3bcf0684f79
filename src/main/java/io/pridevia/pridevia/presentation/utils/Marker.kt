/*
 * Empty interface with no members, usable only as a type tag.
 */
package io.pridevia.pridevia.presentation.utils

interface Marker
