/*
 * Callbacks a presenter gets when its screen becomes visible or hidden.
 */
package io.pridevia.pridevia.presentation.activities.base;

public interface ScreenCallbacks {

    void onHidden();

    void onShown();
}
