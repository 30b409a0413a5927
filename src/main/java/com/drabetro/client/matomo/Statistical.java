package com.drabetro.client.matomo;

/**
 * One statistics record: what was done (behavior), on which item (tid), and for how long or how
 * far (duration in seconds, percent read).
 */
public class Statistical {

    private String behavior;
    private String tid;
    private int duration;
    private int percent;

    public String getBehavior() { return behavior; }
    public void setBehavior(String behavior) { this.behavior = behavior; }
    public String getTid() { return tid; }
    public void setTid(String tid) { this.tid = tid; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getPercent() { return percent; }
    public void setPercent(int percent) { this.percent = percent; }
}
