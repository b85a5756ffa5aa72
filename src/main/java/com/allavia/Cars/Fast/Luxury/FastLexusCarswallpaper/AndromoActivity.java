package com.allavia.Cars.Fast.Luxury.FastLexusCarswallpaper;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: each one supplies its content view and title, and the action bar
 * shows the Up arrow on every screen that is not top level.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract boolean isTopLevelActivity();

    protected abstract String getActivityTitle();

    protected abstract void setupContentView();

    public abstract String[] getActivityClasses();

    protected abstract boolean isNoneStyle();

    protected abstract String getActivityType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView();
    }

    protected void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getActivityTitle());
            actionBar.setDisplayHomeAsUpEnabled(!isTopLevelActivity());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up returns to the previous screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Screens that hold an ad layout reload it here.
     */
    public void refreshAds() {
    }

    public static class StyleHelper {
        public boolean isStyle(Context context, String style) {
            return style.equals(context.getString(R.string.app_style));
        }
    }
}
