/*
 * Generic single-choice list screen: subclasses supply the items from the launching intent, an
 * adapter and a Parcelable form of each item. Tapping an item returns it under EXTRA_RESULT_CHOICE
 * with RESULT_OK; leaving any other way returns RESULT_CANCELED. The search menu filters the
 * adapter as the query changes.
 */
package io.pridevia.pridevia.presentation.activities.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.binding.SelectFromListBinding;
import io.pridevia.pridevia.adapters.FilterableAdapter;

import java.util.List;

public abstract class SearchableListActivity<T> extends BaseActivity {

    private SelectFromListBinding binding;
    /**
     * Package-private; the click listener and the search callback both use this adapter built in
     * onCreate.
     */
    FilterableAdapter<T> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SelectFromListBinding.inflate(getLayoutInflater());
        // Set first so back or up returns RESULT_CANCELED with no data unless an item is picked.
        setResult(RESULT_CANCELED);
        boolean authTheme = getIntent().getBooleanExtra("EXTRA_IS_AUTHORIZATION_THEME", false);
        if (authTheme) {
            setTheme(R.style.TransparentTheme);
        }
        // This is the View overload, which BaseActivity does not override, so no placeholder,
        // FLAG_SECURE or keyboard listener is installed on this screen.
        setContentView(binding.getRoot());
        // The authorization theme shows its own background and skips the back button; otherwise
        // the background is hidden and the up arrow shown.
        binding.authBackground.setVisibility(!authTheme ? View.GONE : View.VISIBLE);
        if (!authTheme) {
            showBackButton();
        }
        setTitle(getIntent().getStringExtra("EXTRA_TITLE"));
        List<T> list = parseList(getIntent());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(binding.recyclerView.getContext(), mLayoutManager.getOrientation()));
        adapter = createAdapter();
        adapter.setItems(list);
        adapter.setOnItemClickListener((index, choice) -> {
            Intent intent = new Intent();
            // The chosen item is converted through toParcelable before being returned, then the
            // screen closes.
            intent.putExtra("EXTRA_RESULT_CHOICE", toParcelable(choice));
            setResult(RESULT_OK, intent);
            finish();
        });
        binding.recyclerView.setAdapter(adapter);
        binding.fastScroller.setRecyclerView(binding.recyclerView);
        binding.fastScroller.setSectionIndicator(binding.indicator);
        // The fast scroller is wired to the list and its indicator but starts hidden.
        binding.fastScroller.setVisibility(View.GONE);
    }

    public abstract Parcelable toParcelable(T choice);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // Each query change runs the adapter's filter, which Android's Filter performs
        // asynchronously.
        setupSearch(menu, query -> adapter.getFilter().filter(query));
        return super.onCreateOptionsMenu(menu);
    }

    public abstract List<T> parseList(Intent intent);

    public abstract FilterableAdapter<T> createAdapter();
}
