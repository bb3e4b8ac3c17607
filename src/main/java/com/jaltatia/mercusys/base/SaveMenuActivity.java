package com.jaltatia.mercusys.base;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import com.mercusys.halo.R;

/**
 * A screen saved from its toolbar's save item (R.menu.common_save): a tap on it calls onSave.
 */
public abstract class SaveMenuActivity extends BaseActivity {

    protected abstract void onSave();

    /**
     * Finishes the screen once saved is true; false shows that saving failed.
     */
    protected void finishWhenSaved(LiveData<Boolean> saved) {
        saved.observe(this, done -> {
            if (done == null) return;
            if (done) {
                finish();
            } else {
                Toast.makeText(this, R.string.common_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.common_save) {
            return super.onOptionsItemSelected(item);
        }
        onSave();
        return true;
    }
}
