/*
 * Fixed app folder path under external storage, computed once at class load.
 */
package com.lorvomex.insurance.http;

import android.os.Environment;

public class FilePaths {
    public static final String INSURANCE_DIR = Environment.getExternalStorageDirectory() +
            "/com.sampleapp/insurance";
}
