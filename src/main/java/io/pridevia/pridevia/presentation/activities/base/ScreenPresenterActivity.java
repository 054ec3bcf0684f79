/*
 * Activity base that ties a presenter's onShown and onHidden to onStart and onStop, and lets the
 * presenter drive loading, closing and error text.
 */
package io.pridevia.pridevia.presentation.activities.base;

import io.pridevia.colonialinternacional.R;

public abstract class ScreenPresenterActivity extends BaseActivity {

    public abstract ScreenCallbacks getPresenter();

    public void setLoading(boolean loading) {
        // Loading shows a progress dialog and swallows all touches until false is passed; onStop
        // dismisses the dialog but leaves touches blocked.
        if (loading) {
            showProgress(getString(R.string.please_wait), getString(R.string.loading));
            blockTouches();
        } else {
            hideProgress();
            unblockTouches();
        }
    }

    public void close() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getPresenter().onShown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs after the base onStop has cleared disposables and dismissed dialogs.
        getPresenter().onHidden();
    }

    public void setFieldText(String text) {
        showErrorDialog(text);
    }
}
