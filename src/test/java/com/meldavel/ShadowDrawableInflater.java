/*
 * Host fix, not app code: appcompat-v7 23's TintResources is built with the old Resources
 * constructor, which takes the system class loader. On a phone that loader holds the framework;
 * under Robolectric it loads a second, uninstrumented copy of a framework drawable class (the
 * ProgressDialog's spinner), which is then no Drawable. This shadow loads it where the framework is.
 */
package com.meldavel;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableInflater;
import android.view.InflateException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DrawableInflater.class, isInAndroidSdk = false)
public class ShadowDrawableInflater {

    @Implementation
    protected Drawable inflateFromClass(String className) {
        try {
            return DrawableInflater.class.getClassLoader().loadClass(className).asSubclass(Drawable.class).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new InflateException("Error inflating class " + className, e);
        }
    }
}
