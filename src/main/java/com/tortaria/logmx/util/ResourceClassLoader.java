/*
 * Reads a class's bytes as a resource through ResourceClassLoader's own loader, then defines and
 * links that class in this loader.
 */
package com.tortaria.logmx.util;

import java.io.InputStream;

public final class ResourceClassLoader extends ClassLoader {

    public final Class<?> defineFromResource(String className) throws Exception {

        // "com.x.Foo" maps to the absolute resource path "/com/x/Foo.class".
        String resourceName = new StringBuilder("/").append(className.replace('.', '/').concat(".class")).toString();

        InputStream is = getClass().getResourceAsStream(resourceName);
        // No resource means a plain Exception naming the class.
        if (is == null) {
            throw new Exception(new StringBuilder("Unable to create Class \"").append(className).append("\", resource unavailable").toString());
        }

        byte[] bytecode = new byte[is.available()];
        is.read(bytecode);
        is.close();

        Class<?> cls = defineClass(className, bytecode, 0, bytecode.length);
        resolveClass(cls);

        return cls;
    }
}
