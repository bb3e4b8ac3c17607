/*
 * Pairs an account id with a task id as a plain request body. Both stay null until their setters
 * run.
 */
package com.jaltatia.nbu.bean.iam;

public class ShowedTaskParams {
    
    private String accountId;
    private String taskId;

    public String getAccountId() {
        return accountId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
    
}
