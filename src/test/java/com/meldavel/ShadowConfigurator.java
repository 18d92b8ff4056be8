/*
 * Host fix, not app code: AndroidPlot 0.6.1 takes the first public setter whose name matches an
 * XML attribute, and since API 29 Paint also has setColor(long), which it cannot fill from XML.
 * Under Robolectric this shadow picks a setter that takes no long, as the phones of its time had.
 */
package com.meldavel;

import com.androidplot.util.Configurator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;

@Implements(Configurator.class)
public class ShadowConfigurator {

    @Implementation
    protected static Method getSetter(Class clazz, String fieldId) throws NoSuchMethodException {
        for (Method method : clazz.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (method.getName().equalsIgnoreCase("set" + fieldId) && !(params.length == 1 && params[0] == long.class)) {
                return method;
            }
        }
        throw new NoSuchMethodException("set" + fieldId + " in " + clazz);
    }
}
