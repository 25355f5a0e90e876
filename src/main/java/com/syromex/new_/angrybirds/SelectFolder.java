package com.syromex.new_.angrybirds;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Lists the folders of the storage that hold images, with their counts and thumbnails; a tap
 * checks or unchecks one, and the checked ones are the photo folders in AppState.selectedFolders.
 * The scan is cached in folders until a rescan.
 */
public class SelectFolder extends ListActivity {
    static ArrayList<FolderItem> folders;
    Vector<String> items;
    ProgressDialog progressDialog;
    volatile boolean cancelled;
    FolderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_folder);
        adapter = new FolderAdapter(this);
        setListAdapter(adapter);
        findViewById(R.id.button_refresh).setOnClickListener(new SelectFolderRefreshListener(this));
        findViewById(R.id.button_rescan).setOnClickListener(new SelectFolderResetListener(this));
        loadFolders();
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        FolderItem item = (FolderItem) adapter.getItem(position);
        item.setSelected(!item.isSelected());
        StringBuilder selected = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            FolderItem folder = (FolderItem) adapter.getItem(i);
            if (folder.isSelected()) {
                selected.append(selected.length() > 0 ? "\n" : "").append(folder.getPath());
            }
        }
        AppState.selectedFolders = selected.toString();
        getSharedPreferences("lwp_settings", MODE_PRIVATE).edit().putString("photo_folders", AppState.selectedFolders).commit();
        adapter.notifyDataSetChanged();
    }

    /** Scans in the background behind a progress dialog that can be cancelled. */
    final void loadFolders() {
        cancelled = false;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(getString(R.string.scanning));
        progressDialog.setOnCancelListener(new SelectFolderCancelListener(this));
        progressDialog.show();
        new Thread(new SelectFolderLoadTask(this)).start();
    }

    /** A cancelled scan ends this screen once the scan stops. */
    final void onCancel() {
        cancelled = true;
    }

    /** Lists the cached folders again with their checks as AppState.selectedFolders has them. */
    final void refresh() {
        adapter.clear();
        loadFolders();
    }
}
