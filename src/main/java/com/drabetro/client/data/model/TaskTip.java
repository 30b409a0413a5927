package com.drabetro.client.data.model;

import java.io.Serializable;

/** The task-centre points an action earned, as the answer's "task_tip" gives them. */
public class TaskTip implements Serializable {

    public String title;
    public int integral;
}
