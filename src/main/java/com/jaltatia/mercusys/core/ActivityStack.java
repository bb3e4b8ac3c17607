/*
 * Keeps open activities in one static list shared by the whole process; push appends to it and
 * remove purges from it. exitApp finishes a snapshot of the list and then ends the process.
 */
package com.jaltatia.mercusys.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 *  APP的Activity栈结构。新打开的Activity会添加进来，退出的Activity会被移除。主要用于
 *  管理Activity的关闭和整个应用的退出。
 */

public class ActivityStack {
    
    public static final List<Activity> activities = new LinkedList<>();
    
    public static void push(Activity current) {
        activities.add(current);
    }
    
    public static void exitApp() {
        if (activities.size() > 0) {
            // The loop runs over a copy, so removals triggered while finishing cannot disturb it;
            // a failing finish is skipped so the rest still close.
            List<Activity> copies = new ArrayList<>(activities);
            for(Activity activity : copies) {
                try {
                    activity.finish();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
        
        // Ends the process whether or not any activity was listed.
        System.exit(0);
    }
    
    public static boolean hasActivities(){
        return activities.size() > 0;
    }
    
    public static void remove(Activity activity) {
        // push does not check for duplicates, so remove is repeated until it returns false, which
        // clears every occurrence.
        while(activities.remove(activity)) {
            //  Remove all exist activity
        }
    }
    
}
