/*
 * Decodes a drawable resource by id through the context's Resources and returns BitmapFactory's
 * result unchanged.
 */
package com.norvetra.sound;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

    public static Bitmap loadBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
