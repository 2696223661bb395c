/*
 * Exposes the nlog event API as a routed INlogService by forwarding each overload to the shared
 * NlogManager.INSTANCE, with its arguments in the same order. The overloads differ only in which
 * of hit type, action type, tag, integer value and extra strings they supply, and the missing
 * pieces are left to the manager's matching overload. No state is kept here and init does no
 * setup, so methods can be called as soon as the service is found.
 */
package com.syronix.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syronix.nlog.api.INlogService;
import com.dradenor.nlog.core.Constants;

import sdk.stat.nlog.core.NlogManager;

/**
 * Callers find this implementation by this ARouter path string, so renaming it breaks lookups that
 * use the old path.
 */
@Route(path = "/nlog/nlogService")
public class NlogServiceImpl implements INlogService {

    @Override
    public void init(Context context) {

    }

    /**
     * This is the shortest form with a hit type: event text, hit type and action type, with no tag
     * or value.
     */
    @Override
    public void onNlogEvent(String logextra, Constants.HitType hitType, Constants.ActionType actiontype) {
        NlogManager.INSTANCE.onNlogEvent(logextra, hitType, actiontype);
    }

    @Override
    public void onNlogEvent(String logextra, Constants.HitType hitType, Constants.ActionType actiontype, String tag) {
        NlogManager.INSTANCE.onNlogEvent(logextra, hitType, actiontype, tag);
    }

    @Override
    public void onNlogEvent(String logextra, Constants.ActionType actiontype, String tag) {
        NlogManager.INSTANCE.onNlogEvent(logextra, actiontype, tag);
    }

    /**
     * The stat and click forms carry no hit or action type of their own; the only difference
     * between them is which manager method is called.
     */
    @Override
    public void onNlogStatEvent(String logextra, String tag) {
        NlogManager.INSTANCE.onNlogStatEvent(logextra, tag);
    }

    @Override
    public void onNlogClkEvent(String logextra, String tag) {
        NlogManager.INSTANCE.onNlogClkEvent(logextra, tag);
    }

    /**
     * The tag and value forms pass both values on, with the int value after the tag to match the
     * manager's parameter order.
     */
    @Override
    public void onNlogEvent(String logextra, Constants.ActionType actiontype, String tag, int value) {
        NlogManager.INSTANCE.onNlogEvent(logextra, actiontype, tag, value);
    }

    @Override
    public void onNlogStatEvent(String logextra, String tag, int value) {
        NlogManager.INSTANCE.onNlogStatEvent(logextra, tag, value);
    }

    @Override
    public void onNlogClkEvent(String logextra, int value) {
        NlogManager.INSTANCE.onNlogClkEvent(logextra, value);
    }

    @Override
    public void onNlogEvent(String logextra, Constants.HitType hitType, Constants.ActionType actiontype, String tag, int value) {
        NlogManager.INSTANCE.onNlogEvent(logextra, hitType, actiontype, tag, value);
    }

    @Override
    public void onNlogStatEvent(String logextra, int value) {
        NlogManager.INSTANCE.onNlogStatEvent(logextra, value);
    }

    @Override
    public void onNlogClkEvent(String logextra, Constants.HitType hitType, int value, String... templogstr) {
        NlogManager.INSTANCE.onNlogClkEvent(logextra, hitType, value, templogstr);
    }

    @Override
    public void onNlogEvent(String logextra, Constants.HitType hitType, Constants.ActionType actiontype, int value) {
        NlogManager.INSTANCE.onNlogEvent(logextra, hitType, actiontype, value);
    }

    @Override
    public void onNlogEvent(String logextra, Constants.ActionType actiontype, int value) {
        NlogManager.INSTANCE.onNlogEvent(logextra, actiontype, value);
    }

    @Override
    public void onNlogClkEvent(String logextra) {
        NlogManager.INSTANCE.onNlogClkEvent(logextra);
    }

    @Override
    public void onNlogStatEvent(String logextra) {
        NlogManager.INSTANCE.onNlogStatEvent(logextra);
    }

    @Override
    public void onNlogClkEvent(String logextra, String tag, int value) {
        NlogManager.INSTANCE.onNlogClkEvent(logextra, tag, value);
    }

    /**
     * The varargs forms pass templogstr on as the same array, so a call with no extra strings
     * gives the manager an empty array.
     */
    @Override
    public void onNlogEvent(String logextra, Constants.ActionType actiontype, String... templogstr) {
        NlogManager.INSTANCE.onNlogEvent(logextra, actiontype, templogstr);
    }

    /**
     * A call such as onNlogStatEvent("x", "a") matches both this overload and the (String, String)
     * tag overload; Java prefers the non-varargs one, so two strings go to the tag form, while
     * onNlogStatEvent("x", "a", "b") can only reach this one.
     */
    @Override
    public void onNlogStatEvent(String logextra, String... templogstr) {
        NlogManager.INSTANCE.onNlogStatEvent(logextra, templogstr);
    }

    @Override
    public void onNlogEvent(String logextra, Constants.HitType hitType, Constants.ActionType actiontype, String... templogstr) {
        NlogManager.INSTANCE.onNlogEvent(logextra, hitType, actiontype, templogstr);
    }

    @Override
    public void onNlogClkEvent(String logextra, Constants.HitType hitType, String... templogstr) {
        NlogManager.INSTANCE.onNlogClkEvent(logextra, hitType, templogstr);
    }

    @Override
    public void onNlogEvent(String logextra, Constants.HitType hitType, Constants.ActionType actiontype, int value, String... templogstr) {
        NlogManager.INSTANCE.onNlogEvent(logextra, hitType, actiontype, value, templogstr);
    }

    @Override
    public void onNlogStatEvent(String logextra, int value, String... templogstr) {
        NlogManager.INSTANCE.onNlogStatEvent(logextra, value, templogstr);
    }

    @Override
    public void onNlogEvent(String logextra, Constants.ActionType actiontype, int value, String... templogstr) {
        NlogManager.INSTANCE.onNlogEvent(logextra, actiontype, value, templogstr);
    }

    /**
     * The ForFE forms go to the manager's separate onNlogEventForFE entry point, with or without
     * an int value before the strings.
     */
    @Override
    public void onNlogEventForFE(String logextra, Constants.ActionType actiontype, String... templogstr) {
        NlogManager.INSTANCE.onNlogEventForFE(logextra, actiontype, templogstr);
    }

    @Override
    public void onNlogEventForFE(String logextra, Constants.ActionType actiontype, int value, String... templogstr) {
        NlogManager.INSTANCE.onNlogEventForFE(logextra, actiontype, value, templogstr);
    }

    /**
     * This is the smallest action-typed form: event text and action type only.
     */
    @Override
    public void onNlogEvent(String logextra, Constants.ActionType actiontype) {
        NlogManager.INSTANCE.onNlogEvent(logextra, actiontype);
    }

}
