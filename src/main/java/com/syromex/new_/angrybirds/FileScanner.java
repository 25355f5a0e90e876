package com.syromex.new_.angrybirds;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * Lists the image files under a folder, a folder's files together before its subfolders. depth
 * -1 has no limit; the owner's cancel stops the walk.
 */
final class FileScanner {
    private final SelectFolder owner;
    private final String path;
    private final boolean recursive;
    private final int depth;
    private Vector<String> files;
    private int next;

    FileScanner(SelectFolder owner, String path, boolean recursive, int depth) {
        this.owner = owner;
        this.path = path;
        this.recursive = recursive;
        this.depth = depth;
    }

    static boolean isImage(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".bmp") || lower.endsWith(".webp");
    }

    /** Walks the folder and returns how many images it holds. */
    int count() {
        files = new Vector<String>();
        next = 0;
        walk(new File(path), 0);
        return files.size();
    }

    private void walk(File dir, int level) {
        File[] entries = dir.listFiles();
        if (entries == null || owner.cancelled) {
            return;
        }
        Arrays.sort(entries);
        for (File file : entries) {
            if (file.isFile() && isImage(file.getName())) {
                files.add(file.getAbsolutePath());
            }
        }
        if (recursive && (depth < 0 || level < depth)) {
            for (File file : entries) {
                if (file.isDirectory() && !file.getName().startsWith(".")) {
                    walk(file, level + 1);
                }
            }
        }
    }

    /** The next image's path, or null after the last. */
    String next() {
        return files == null || next >= files.size() ? null : files.get(next++);
    }

    void close() {
        files = null;
    }
}
