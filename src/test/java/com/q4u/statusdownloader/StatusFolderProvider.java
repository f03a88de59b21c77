/*
 * A ContentProvider that serves one folder as a document tree in the path layout of
 * DocumentsContract: tree/<treeId>/document/<docId>, optionally followed by a children segment.
 * query reads the document id from path segment 3. It lists every file in the folder when the URI
 * has more than four segments, or else describes the single document. file maps an id back to a
 * File, and openFile opens that File read-only. Inserts, updates and deletes change nothing.
 */
package com.q4u.statusdownloader;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Test double of the system's external-storage documents provider: it serves one folder of the
 * test as the document tree the user picks for WhatsApp's statuses.
 */
public class StatusFolderProvider extends ContentProvider {
    /**
     * Shared by all instances and must be set before any query or openFile; the provider itself
     * never assigns it.
     */
    static File folder;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        List<String> segments = uri.getPathSegments();
        // The document id is always taken from segment 3, whether the URI points at one document
        // or at its children.
        String documentId = segments.get(3);
        MatrixCursor cursor = new MatrixCursor(projection);
        if (segments.size() > 4) {
            // Each child id is the parent's id plus "/" and the file name, which file() later
            // reverses.
            for (File file : folder.listFiles()) {
                addRow(cursor, projection, documentId + "/" + file.getName(), file);
            }
        } else {
            addRow(cursor, projection, documentId, file(uri));
        }
        return cursor;
    }

    /** The tree's own id is the folder; a child's id is the tree id, "/" and the file name. */
    private static File file(Uri uri) {
        String tree = uri.getPathSegments().get(1);
        String documentId = uri.getPathSegments().get(3);
        // For example, with tree id "T" and document id "T/new.jpg", it skips the tree id and its
        // "/" and resolves new.jpg inside the folder; "T" alone is the folder itself.
        return documentId.equals(tree) ? folder : new File(folder, documentId.substring(tree.length() + 1));
    }

    private static void addRow(MatrixCursor cursor, String[] projection, String id, File file) {
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            switch (projection[i]) {
                case Document.COLUMN_DOCUMENT_ID: row[i] = id; break;
                case Document.COLUMN_DISPLAY_NAME: row[i] = file.getName(); break;
                // Every non-directory reports the same generic MIME type, so nothing can be told
                // apart by type.
                case Document.COLUMN_MIME_TYPE: row[i] = file.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream"; break;
                case Document.COLUMN_SIZE: row[i] = file.length(); break;
                case Document.COLUMN_LAST_MODIFIED: row[i] = file.lastModified(); break;
                // Columns it does not handle are filled with 0 rather than left null.
                default: row[i] = 0;
            }
        }
        cursor.addRow(row);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Always opened read-only, whatever mode the caller asks for.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
