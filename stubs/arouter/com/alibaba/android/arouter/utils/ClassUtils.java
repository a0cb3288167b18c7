// Stand-in for ARouter's ClassUtils (host part): lists a package's classes from the class path, as there are no dex files here.
package com.alibaba.android.arouter.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ClassUtils {

    /**
     * Names of the classes directly in packageName, found in class folders first (the project's
     * own classes), then in jars.
     */
    public static Set<String> getFileNameByPackageName(Context context, String packageName)
            throws PackageManager.NameNotFoundException, IOException, InterruptedException {
        // Ignores the context; ARouter reads the app's dex files through it and keeps every class
        // name starting with packageName, subpackages included, where this keeps only classes
        // directly in the package.
        String dir = packageName.replace('.', '/');
        List<URL> folders = new ArrayList<>();
        List<URL> jars = new ArrayList<>();
        for (URL url : Collections.list(ClassUtils.class.getClassLoader().getResources(dir))) {
            ("file".equals(url.getProtocol()) ? folders : jars).add(url);
        }
        Set<String> classNames = new LinkedHashSet<>();
        for (URL url : folders) {
            String[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).list();
            if (files == null) continue;
            for (String file : files) {
                if (file.endsWith(".class")) {
                    classNames.add(packageName + "." + file.substring(0, file.length() - 6));
                }
            }
        }
        for (URL url : jars) {
            if (!"jar".equals(url.getProtocol())) continue;
            JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(dir + "/") && name.endsWith(".class") && name.indexOf('/', dir.length() + 1) < 0) {
                    classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                }
            }
        }
        return classNames;
    }
}
