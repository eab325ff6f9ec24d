/*
 * Holds the title and description of a task; Firebase fills the private fields from a snapshot.
 */
package com.sydetia.earnmoneyonline;

/**
 * One child of TaskText: the title the task list shows and the description TaskDesc shows.
 */
public class TaskModel {

    private String title;
    private String desc;

    public TaskModel() {
        // Required empty public constructor
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
