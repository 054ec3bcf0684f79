/*
 * Activity that shows the camera layout under a back button and title; createIntent logs the start
 * and builds the explicit intent that opens it.
 */
package io.pridevia.pridevia.presentation.activities.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvishew.xlog.XLog;

import io.pridevia.colonialinternacional.R;

public class MultiPageCameraActivity extends BaseActivity {

    private static final String TAG = MultiPageCameraActivity.class.getSimpleName();

    public static Intent createIntent(Context context) {
        XLog.tag(TAG).d(TAG, "Start " + TAG);
        return new Intent(context, MultiPageCameraActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton();
        setTitle(R.string.financial_institutions);
        // Uses BaseActivity's int overload, so the placeholder covers this layout until
        // hidePlaceholder is called.
        setContentView(R.layout.activity_camera);
    }
}
