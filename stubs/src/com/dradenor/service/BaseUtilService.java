// Stand-in for the vendor's native sign library service (not served): never initialised, signs nothing.
package com.dradenor.service;

import java.util.List;

public class BaseUtilService {
    private static final BaseUtilService INSTANCE = new BaseUtilService();

    public static BaseUtilService b() {
        return INSTANCE;
    }

    public boolean isBaseUtilInitSuccess() {
        return false;
    }

    public String getSignFromBaseUtil(List<String> params) {
        return "";
    }

    public String getRandomKeyFromBaseUtil() {
        return "";
    }
}
