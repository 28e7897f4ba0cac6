/*
 * Pairs an app's display label with its package name, both fixed at construction;
 * AppHelper.getShareModels builds a list of these.
 */
package com.mivolio.model;

/**
 * An app that can receive a shared product: its label and package.
 */
public class AppShareModel {

    private final String name;
    private final String packageName;

    public AppShareModel(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }
}
