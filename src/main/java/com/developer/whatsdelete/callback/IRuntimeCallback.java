package com.developer.whatsdelete.callback;

import androidx.annotation.NonNull;

/**
 * Receiver of a runtime permission result; implementers should check requestCode before reading
 * the two arrays.
 */
public interface IRuntimeCallback {
    /**
     * Callback for the result of a runtime permission request.
     *
     * @param requestCode  The code of the request.
     * @param permissions  The requested permissions.
     * @param grantResults The grant results for the corresponding permissions.
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                    @NonNull int[] grantResults);
}
