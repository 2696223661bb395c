/*
 * Runs activity-manager setup at process start: Android creates content providers before the
 * Application's onCreate runs, so onCreate passes the application context to
 * AppActivityManager.getInstance().init. The query, getType, insert, delete and update methods
 * serve no data and return null or zero.
 */
package com.syronix.iot.union.activitystack;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import app.activity.AppActivityManager;

/**
 * content provider to trigger initialization of app activity manager.
 */
public final class ManagerProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        try {
            // A null context, or one that is not an Application, makes the call or cast throw; the
            // catch logs it, so startup continues without the manager.
            Context context = getContext();
            // Get app context.
            context = context.getApplicationContext();
            // Initialize app activity manager.
            AppActivityManager.getInstance().init((Application) context);
        } catch (Exception e) {
            Log.e("BaseProvider", "Failed to auto initialize InitProvider", e);
        }
        // Returning false reports the provider as not loaded; no data is served either way.
        return false;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
