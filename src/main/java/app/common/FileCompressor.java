/*
 * Feeds a list of image paths through a chain of calls on i.a.a with two mapping lambdas and hands
 * the final value to callback, whose type declares a List of File.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.Context;

import i.a.d.b.a;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileCompressor {

    @SuppressLint("CheckResult")
    public static void compressImages(Context context, List<String> imagePaths, i.a.g.c<List<File>> callback) {
        i.a.a.b(imagePaths)
                .d(i.a.j.a.a())
                .c((i.a.g.d<List, List>) input -> {
                    // The copy means the later steps never get the caller's list object.
                    List newList = new ArrayList<>();
                    newList.addAll(input);
                    return newList;
                })
                .c((i.a.g.d<List, List>) input -> {
                    // The copied path list goes into a builder made from the context, and the
                    // builder's i() result becomes the next value.
                    p.a.a.e_2.a builder = p.a.a.e_2.h(context);
                    builder.m(input);
                    return builder.i();
                })
                .d(a.a())
                .f(callback);
    }
}
