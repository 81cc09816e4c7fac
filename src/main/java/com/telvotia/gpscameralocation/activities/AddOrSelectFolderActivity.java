/*
 * Lets the user pick or create a directory under the preview helper's storage directory, and saves
 * that choice. initViews seeds selectedFolder from the location helper's "selected_folder" value.
 * loadFolders then rebuilds the option list and a new adapter, flagging the entry whose absolute
 * path equals selectedFolder. The adapter's callback onFolderSelected changes the selection and
 * reloads, and the add dialog creates a folder and reloads too. The choice is written back only
 * through the save menu item, so leaving by the toolbar or Back keeps the old stored value.
 */
package com.telvotia.gpscameralocation.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvotia.gpscameralocation.R;
import com.telvotia.gpscameralocation.adapters.FolderOptionAdapter;
import com.telvotia.gpscameralocation.databinding.AbstractFolderBinding;
import com.telvotia.gpscameralocation.utils.SelectOption;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AddOrSelectFolderActivity extends BasePermissionActivity implements FolderOptionAdapter.FolderSelectionListener {
    private AbstractFolderBinding binding;
    private FolderOptionAdapter adapter;
    /**
     * Cleared and filled again on every loadFolders call, then passed to a new adapter.
     */
    private final List<SelectOption> folders = new ArrayList();
    /**
     * Absolute path of the chosen folder. It stays empty until initViews loads the stored value,
     * so no entry is flagged before then.
     */
    private String selectedFolder = "";

    /**
     * Static entry point that the dialog's click handler uses to reload the list.
     */
    public static final void refreshFolders(AddOrSelectFolderActivity addOrSelectFolderActivity) {
        addOrSelectFolderActivity.loadFolders();
    }

    private final void showAddFolderDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AppCompatEditText appCompatEditText = new AppCompatEditText(this);
        appCompatEditText.setHint(getString(R.string.add_folder));
        appCompatEditText.setMaxLines(1);
        appCompatEditText.setSingleLine(true);
        FrameLayout frameLayout = new FrameLayout(this);
        // The FrameLayout exists only to inset the input field inside the dialog, and
        // setPaddingRelative takes these values as pixels, not dp.
        frameLayout.setPaddingRelative(45, 15, 45, 0);
        builder.setTitle(getTitle());
        frameLayout.addView(appCompatEditText);
        builder.setView(frameLayout);
        builder.setPositiveButton(getString(R.string.add), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                Editable text = appCompatEditText.getText();
                // If the field has no Editable, this throws and ends the handler before any folder
                // is created.
                Intrinsics.checkNotNull(text);
                Intrinsics.checkNotNullExpressionValue(text, "editText.text!!");
                // isBlank treats whitespace-only input as empty, so a name made only of spaces is
                // refused.
                if (StringsKt.isBlank(text)) {
                    // No folder is created on this path.
                    Toast.makeText(AddOrSelectFolderActivity.this, "Enter name", Toast.LENGTH_SHORT).show();
                } else {
                    // The text is passed as typed, with no trimming, and the list is reloaded
                    // afterward so the new directory shows up.
                    AddOrSelectFolderActivity.this.getPreviewHelper().createFolder(String.valueOf(appCompatEditText.getText()));
                    refreshFolders(AddOrSelectFolderActivity.this);
                }
            }
        });
        // Cancel uses the shared no-op listener, since AlertDialog dismisses itself when any of
        // its buttons is pressed.
        builder.setNegativeButton(getString(R.string.cancel), NoOpClickListener.instance);
        builder.show();
    }

    private final void loadFolders() {
        String file = getPreviewHelper().getStorageDir().toString();
        // listFiles returns null when the path isn't a listable directory, and the check on the
        // next line then throws instead of showing an empty list.
        File[] listFiles = new File(file).listFiles();
        Intrinsics.checkNotNullExpressionValue(listFiles, "f.listFiles()");
        this.folders.clear();
        // Only subdirectories become options, in the order listFiles returns them, which isn't
        // guaranteed to be sorted; plain files are skipped.
        for (File file2 : listFiles) {
            if (file2.isDirectory()) {
                // Example: with selectedFolder "/x/Trips" and children Trips and Work, Trips is
                // flagged and Work is not. A stored path that matches no child leaves every entry
                // unflagged.
                if (Intrinsics.areEqual(this.selectedFolder, file2.getAbsolutePath())) {
                    List<SelectOption> list = this.folders;
                    String absolutePath = file2.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath, "it.absolutePath");
                    String name = file2.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "it.name");
                    list.add(new SelectOption(absolutePath, name, true, 0));
                } else {
                    List<SelectOption> list2 = this.folders;
                    String absolutePath2 = file2.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath2, "it.absolutePath");
                    String name2 = file2.getName();
                    Intrinsics.checkNotNullExpressionValue(name2, "it.name");
                    list2.add(new SelectOption(absolutePath2, name2, false, 0));
                }
            }
        }
        // A fresh adapter and layout manager are put on the RecyclerView on every reload, instead
        // of the old adapter being updated.
        this.adapter = new FolderOptionAdapter(this.folders, false, this);
        AbstractFolderBinding abstractFolderBinding = this.binding;
        Intrinsics.checkNotNull(abstractFolderBinding);
        RecyclerView recyclerView = abstractFolderBinding.recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "activityAddOrSelectFolderBinding!!.rvFolder");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AbstractFolderBinding abstractFolderBinding2 = this.binding;
        Intrinsics.checkNotNull(abstractFolderBinding2);
        RecyclerView recyclerView2 = abstractFolderBinding2.recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "activityAddOrSelectFolderBinding!!.rvFolder");
        recyclerView2.setAdapter(this.adapter);
    }

    private final void initViews() {
        AbstractFolderBinding abstractFolderBinding = this.binding;
        Intrinsics.checkNotNull(abstractFolderBinding);
        setSupportActionBar(abstractFolderBinding.toolbar);
        AbstractFolderBinding abstractFolderBinding2 = this.binding;
        Intrinsics.checkNotNull(abstractFolderBinding2);
        abstractFolderBinding2.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AddOrSelectFolderActivity.this.onBackPressed();
            }
        });
        // checkNotNull throws if getString returns null, so "selected_folder" must hold a value
        // before this screen opens.
        String storedFolder = getLocationHelper().getString("selected_folder");
        Intrinsics.checkNotNull(storedFolder);
        this.selectedFolder = storedFolder;
        loadFolders();
    }

    @Override
    public void onFolderSelected(String selectedOption) {
        Intrinsics.checkNotNullParameter(selectedOption, "selectedOption");
        // Only the in-memory selection changes here; storage is left alone until save.
        this.selectedFolder = selectedOption;
        loadFolders();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // binding has to be set before initViews, which dereferences it through checkNotNull.
        this.binding = (AbstractFolderBinding) DataBindingUtil.setContentView(this, R.layout.activity_add_or_select_folder);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_folder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        boolean handled = true;
        // Add opens the dialog, and save stores selectedFolder and closes the screen; both return
        // true. Any other item goes to the superclass, whose result is returned.
        if (itemId != R.id.menu_add_folder) {
            if (itemId != R.id.menu_folder_save) {
                handled = super.onOptionsItemSelected(menuItem);
            } else {
                getLocationHelper().putString("selected_folder", this.selectedFolder);
                finish();
            }
        } else {
            showAddFolderDialog();
        }
        return handled;
    }
}
