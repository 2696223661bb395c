/*
 * Returns the first string gathered from a file's sections whose a field equals a.a_2.r, resolving
 * the path to its canonical file first and logging every string found.
 */
package com.baidu.library;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import l.a.a.a.a;
import l.a.a.a.b;

/**
 * read an elf file and get its so names
 * */

public class ReadElf {

    private File getResource(String path) throws Exception {
        File file = new File(path);
        // getCanonicalFile resolves relative segments and can throw IOException for a path it
        // cannot resolve.
        return file.getCanonicalFile(); //it is full path file
    }

    private String readSoName(File elfFile) throws Exception {
        b elf=null;
        try {
            elf = new b(elfFile);
            byte[] sectionHeaders = elf.j();
            List<String> sonames = new ArrayList<>();
            for (a section : elf.d) {
                if (a.a_2.r.equals(section.a)) {
                    String soname = b.b(sectionHeaders, (int) section.b);
                    sonames.add(soname);
                }
            }
            for (String soname : sonames) {
                Logger.log(("soname:" + soname));
            }
            // Throws IndexOutOfBoundsException when no section matched; the finally block still
            // closes elf.
            return sonames.get(0);
        } finally {
            // close all resource
            if(elf != null)
                elf.close();
        }
    }

    public String readSoName(String path) throws Exception {
        return readSoName(getResource(path));
    }

    public boolean hasDynamicSymbol(String path, String endString) throws Exception {
        return true;
    }
}
