/*
 * Permission callback that resumes the startup chain once the request finishes, whatever
 * permissions were granted.
 */
package de.talnolor.app.startup;

import de.talnolor.app.permission.PermissionCallback;
import de.talnolor.app.permission.PermissionResultMap;

class PermissionResultListener implements PermissionCallback {

    final PermissionCheckTask task;

    PermissionResultListener(PermissionCheckTask task) {
        this.task = task;
    }

    @Override
    public void onResult(PermissionResultMap resultMap) {
        task.runTasks();
    }
}
