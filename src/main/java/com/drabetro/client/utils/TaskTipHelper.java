package com.drabetro.client.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.data.model.TaskTip;

/** Shows the points a task earned, which an answer's data brings as "task_tip". */
public class TaskTipHelper {

    /** True when the answer carried a task tip, which is then shown. */
    public static boolean TaskResult(Context context, String answer) {
        TaskTip tip = taskTip(answer);
        if (tip == null) {
            return false;
        }
        CustomToastUtils.showCenterScreen(context, tip.title + " +" + tip.integral);
        return true;
    }

    /** The answer's task tip, or null when it has none (or is no JSON). */
    public static TaskTip taskTip(String answer) {
        try {
            JSONObject data = JSON.parseObject(answer).getJSONObject("data");
            return data == null || data.getJSONObject("task_tip") == null ? null : data.getJSONObject("task_tip").toJavaObject(TaskTip.class);
        } catch (RuntimeException notJson) {
            return null;
        }
    }
}
