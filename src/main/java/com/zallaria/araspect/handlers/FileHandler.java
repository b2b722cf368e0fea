/*
 * Registers an evaluator under dirfile that maps a directory to its files by name, and writes a
 * Files table for directories, so a path can step into a file by its name and that file gets its
 * own page.
 */
package com.zallaria.araspect.handlers;

import com.zallaria.araspect.evaluators.GenericMapEvaluator;
import com.zallaria.html.HtmlWriter;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/**
 * Handler for a File: a directory shows its files, each reachable by name.
 */
public class FileHandler extends Handler {

    /**
     * Must be initialized before the static block registers it, so keep it above that block.
     */
    private static GenericMapEvaluator fileEvaluator = new GenericMapEvaluator("dirfile",
            "listFiles") {
        protected Map getMap(Object target) {
            return getFiles((File) target);
        }
    };

    static {
        getFileEvaluator().register();
    }

    /**
     * The files of a directory by name; empty for a plain file.
     */
    static Map getFiles(File directory) {
        // A TreeMap keeps names sorted, so the table lists files in name order.
        Map files = new TreeMap();
        File[] list = directory.listFiles();
        // listFiles gives null for a plain file or an I/O error; the guard turns that into an
        // empty map.
        for (int i = 0; list != null && i < list.length; i++) {
            files.put(list[i].getName(), list[i]);
        }
        return files;
    }

    void writeInspectorHtml(HtmlWriter out) {
        File file = (File) getPath().getSafeValue();

        // A plain file skips the table and shows only what the chain writes.
        if (file.isDirectory()) {
            getHtmlUtils().createTable("Files",
                    new String[] { "name", "value", "type" },
                    getFiles(file), getPath(),
                    getFileEvaluator()).writeTo(out);
        }

        super.writeInspectorHtml(out);
    }

    static public GenericMapEvaluator getFileEvaluator() {
        return fileEvaluator;
    }
}
