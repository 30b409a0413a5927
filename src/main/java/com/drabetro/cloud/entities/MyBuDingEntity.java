/*
 * Carries a member's points data as plain fields: two counts and a list of Rule entries, each
 * pairing a name with the points it gives. Nothing is computed or checked, so a number missing
 * from the answer stays 0 and a missing list stays null.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The member's points: the total, the points received today and the rules that give points.
 */
public class MyBuDingEntity implements Serializable {
    private int integral;
    private int count;
    private List<Rule> rule;

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Rule> getRule() {
        return rule;
    }

    public void setRule(List<Rule> rule) {
        this.rule = rule;
    }

    /**
     * Must stay Serializable, since the outer object holds a list of it in a non-transient field
     * and is serialized with it.
     */
    public static class Rule implements Serializable {
        private String name;
        private int integral;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }
    }
}
