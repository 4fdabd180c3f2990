/*
 * An empty subclass of FileProvider that keeps all its file-sharing behaviour unchanged.
 */
package com.lorvomex.insurance.view;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {
    
}
