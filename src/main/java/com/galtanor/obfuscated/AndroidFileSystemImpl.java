/*
 * Resolves every file against Context.getFilesDir, the app-private folder.
 */
package com.galtanor.obfuscated;

import android.content.Context;

import java.io.File;

/**
 * {@link AndroidFileSystem} on the app's private files folder.
 */
public class AndroidFileSystemImpl implements AndroidFileSystem {
    private final Context context;

    public AndroidFileSystemImpl(Context context) {
        // Keeps the application context, so a passed Activity is not held alive by this object.
        this.context = context.getApplicationContext();
    }

    @Override
    public File getDirectory() {
        return context.getFilesDir();
    }

    @Override
    public File getFile(String name) {
        return new File(getDirectory(), name);
    }

    @Override
    public String[] listFileNames() {
        String[] names = getDirectory().list();
        // File.list gives null when the folder cannot be read, so callers always get an array,
        // empty in that case.
        return names != null ? names : new String[0];
    }

    @Override
    public boolean deleteFile(String name) {
        // File.delete returns false when no file of that name exists.
        return getFile(name).delete();
    }
}
