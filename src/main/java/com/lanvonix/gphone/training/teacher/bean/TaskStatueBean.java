/*
 * Every value is kept as the string it arrives as, so callers parse numbers and times themselves
 * before comparing or adding.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * State of a task: deadline (seconds since 1970), how many finished of how many, priority and the user's progress.
 */
public class TaskStatueBean implements LanvonixBaseBean {
    /**
     * Deadline as text seconds; Java times count milliseconds, so multiply after parsing, e.g.
     * "1500000000" becomes 1500000000000 ms.
     */
    private String endTime;
    /**
     * finished and numbers are both text counts, e.g. "3" and "10" read as 3 of 10 done; parse
     * both before dividing and guard a zero total.
     */
    private String finished;
    private String numbers;
    private String priority;
    private String progress;
    /**
     * Kept apart from progress; nothing in the bean ties the two together.
     */
    private String isFinish;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public String getNumbers() {
        return numbers;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }
}
