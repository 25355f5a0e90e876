/*
 * Builds the folder list for SelectFolder off the UI thread. While the static folders cache is
 * null, it scans every file under external storage. It merges consecutive files sharing a parent
 * into FolderItems holding a count and the newest file, updating the progress dialog as it goes.
 * With a cache present it only refreshes each item's selected flag from AppState.selectedFolders.
 * Either way it then posts SelectFolderUpdateTask to the UI thread; any exception just dismisses
 * the progress dialog.
 */
package com.syromex.new_.angrybirds;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

final class SelectFolderLoadTask implements Runnable {

	final SelectFolder selectFolder;
	
	SelectFolderLoadTask(SelectFolder selectFolder) {
		this.selectFolder = selectFolder;
	}
	
	public final void run() {
	    try {
	    	if (SelectFolder.folders == null) {
				selectFolder.items = new Vector<String>();
				// The saved selection is one folder path per line.
				String[] selected = AppState.selectedFolders.split("\n");
				for (int i = 0; i < selected.length; i++) 
					selectFolder.items.add(selected[i]);
			
		    	
	    		SelectFolder.folders = new ArrayList<FolderItem>();
		    	String startPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		    	FileScanner scanner = new FileScanner(selectFolder, startPath, true, -1);
		    	// The total count sets both the progress maximum and the loop bound.
		    	int fileCount = scanner.count();
		    	
		    	String currentFolder = "";
		    	String highlightPath = "";
		    	long highlightDate = 0;
		    	int currentCount = 0;
		    	
		    	selectFolder.progressDialog.setMax(fileCount);
		    	// Stops early once cancelled, leaving the list partial.
		    	for (int i = 0; i < fileCount && !selectFolder.cancelled; i++) {
		    		selectFolder.progressDialog.setProgress(i);
		    		String sFilePath = scanner.next();
		    		if (sFilePath != null) {
			    		File file = new File(sFilePath);
			    		String folder = file.getParent(); 
			    		// Only consecutive files are merged, e.g. a/1, a/2, b/3 adds a with count
			    		// 2 on reaching b/3 and restarts the count at 1; a folder recurring later
			    		// becomes a separate item.
			    		if ((currentFolder.length() > 0) && (!folder.equals(currentFolder))) {
			    			FolderItem item = new FolderItem(currentFolder, currentCount, highlightDate, highlightPath);
			    			item.setSelected(selectFolder.items.contains(currentFolder));
			    			SelectFolder.folders.add(item);
			    			currentCount = 1;
			    			// Zero forces the check below to take the new folder's first file.
			    			highlightDate = 0;
			    			highlightPath = file.getAbsolutePath();
			    		}
			    		else {
			    			currentCount++;
			    		}
			    				
			    		// keep the most recently modified file of the folder
			    		if ((highlightDate == 0) || (file.lastModified() > highlightDate)) {
				    		highlightDate = file.lastModified();
				    		highlightPath = file.getAbsolutePath();
			    		}
		    			currentFolder = folder;
		    			// The last index flushes the final folder, which no later parent change
		    			// would add.
		    			if (i+1 == fileCount) {
		    				FolderItem item = new FolderItem(folder, currentCount, highlightDate, highlightPath);
			    			item.setSelected(selectFolder.items.contains(currentFolder));
			    			SelectFolder.folders.add(item);
		    			}
		    		}
		    	}
		    	scanner.close();
	    	}
	    	else {
	    		Vector<String> selected = new Vector<String>();
	    		String[] selectedFolders = null;
	    		// Null or empty settings leave the selection empty, so no item is marked.
	    		if ((AppState.selectedFolders != null) && (AppState.selectedFolders.length() > 0)) {
					selectedFolders = AppState.selectedFolders.split("\n");
				}
	    		if (selectedFolders != null) {
		    		for (int i = 0; i < selectedFolders.length; i++) {
		    			selected.add(selectedFolders[i]);
		    		}
	    		}
	    		for (int i = 0; i < SelectFolder.folders.size(); i++) {
	    			FolderItem item = SelectFolder.folders.get(i);
	    			item.setSelected(selected.contains(item.getPath()));
	    		}
	    	}
	    	
	    	// Adapter and dialog updates must run on the UI thread.
	    	selectFolder.runOnUiThread(new SelectFolderUpdateTask(this));
		}
		catch(Exception ex) {
			selectFolder.progressDialog.dismiss();
		}
	}
	
}
