package com.syromex.new_.angrybirds;

import android.media.AudioAttributes;
import android.media.SoundPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Plays the sounds of the loaded .lwp by their file names. The sounds are copied out of the .lwp
 * into a folder, because SoundPool loads files.
 */
public final class SoundPlayer {
    private final SoundPool pool = new SoundPool.Builder().setMaxStreams(4)
            .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
    private final Hashtable<String, Integer> sounds = new Hashtable<String, Integer>();

    /** Loads every .wav, .ogg and .mp3 of the .lwp, copied into dir. */
    SoundPlayer(ZipFile lwp, File dir) {
        dir.mkdirs();
        Enumeration<? extends ZipEntry> entries = lwp.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String name = entry.getName().toLowerCase();
            if (name.endsWith(".wav") || name.endsWith(".ogg") || name.endsWith(".mp3")) {
                File file = new File(dir, new File(entry.getName()).getName());
                try {
                    InputStream in = lwp.getInputStream(entry);
                    FileOutputStream out = new FileOutputStream(file);
                    WallpaperUtils.copy(in, out, 0);
                    sounds.put(entry.getName(), pool.load(file.getAbsolutePath(), 1));
                } catch (Exception e) {
                }
            }
        }
    }

    int getCount() {
        return sounds.size();
    }

    /** loop is the number of repeats (-1 forever); pitch is the rate, 0.5 to 2.0. */
    public void play(String name, int loop, float pitch) {
        Integer id = sounds.get(name);
        if (id != null) {
            pool.play(id, 1.0f, 1.0f, 1, loop, pitch);
        }
    }

    void release() {
        pool.release();
    }
}
