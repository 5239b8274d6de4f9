/*
 * Holds one ad view with the code id, type, index and size that MyAdUtil stores.
 */
package com.ay.barbecue;

import android.view.View;

public class MyAdInfo {
    public View adView;
    public String codeId;
    public int codeType;
    public  int index;
    public  int width;
    public int height;
}
