/*
 * Collects an error description from the user and hands it to an email app through a mailto VIEW
 * intent with a fixed subject. The save item of the grid menu acts as the send action: it refuses
 * empty text with a toast and otherwise calls sendErrorEmail. Views are found through
 * findCachedView, which keeps findViewById results by id.
 */
package com.telvotia.gpscameralocation.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.telvotia.gpscameralocation.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class SendErrorActivity extends BasePermissionActivity {
    /**
     * Created on the first lookup and kept for the life of the activity, mapping boxed view ids to
     * views.
     */
    private HashMap viewCache;

    private final void setupToolbar() {
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ((Toolbar) findCachedView(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SendErrorActivity.this.onBackPressed();
            }
        });
    }

    /**
     * If no app handles the mailto VIEW intent, a toast tells the user so.
     */
    private final void sendErrorEmail() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:contact@app.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Send an Error");
            AppCompatEditText appCompatEditText = (AppCompatEditText) findCachedView(R.id.edtSendError);
            Intrinsics.checkNotNullExpressionValue(appCompatEditText, "edtSendError");
            // The field is read at send time, so the extra carries whatever the user has typed by
            // then.
            intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(appCompatEditText.getText()));
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(this, "No email app found.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_send_error);
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The grid screen's menu is reused here, so its save item id is the send trigger below.
        getMenuInflater().inflate(R.menu.menu_grid, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        if (menuItem.getItemId() != R.id.menu_grid_save) {
            return super.onOptionsItemSelected(menuItem);
        }
        AppCompatEditText appCompatEditText = (AppCompatEditText) findCachedView(R.id.edtSendError);
        Intrinsics.checkNotNullExpressionValue(appCompatEditText, "edtSendError");
        // Only an empty string is refused; text made only of whitespace passes and is sent.
        if (String.valueOf(appCompatEditText.getText()).length() == 0) {
            Toast.makeText(this, "Please enter error message.", Toast.LENGTH_SHORT).show();
        } else {
            sendErrorEmail();
        }
        return true;
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A stored null looks the same as a missing entry here, so an id with no view in the
        // layout is looked up again on every call.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
