/*
 * Runs on the UI thread after SelectFolderLoadTask. It closes the progress dialog and finishes the
 * activity if loading was cancelled. Otherwise it appends every cached FolderItem to the adapter
 * and refreshes the list view.
 */
package com.syromex.new_.angrybirds;

final class SelectFolderUpdateTask implements Runnable {
	
	final SelectFolderLoadTask loadTask;
	
	SelectFolderUpdateTask(SelectFolderLoadTask loadTask) {
		this.loadTask = loadTask;
	}
	
   	public final void run() {
		loadTask.selectFolder.progressDialog.dismiss();
		if (loadTask.selectFolder.cancelled) {
			loadTask.selectFolder.finish();
		}
		else if ((SelectFolder.folders != null) && (SelectFolder.folders.size() > 0)) {
       		loadTask.selectFolder.adapter.notifyDataSetChanged();
			for (int i = 0; i < SelectFolder.folders.size(); i++) 
				loadTask.selectFolder.adapter.add(SelectFolder.folders.get(i));
		    loadTask.selectFolder.adapter.notifyDataSetChanged();
		}
	}
}
