/*
 * Declares one callback taking two strings and two integer indexes.
 */
package com.lanvonix.yxtrain_android.interf;

public interface EventListPopWindowTabListItemClick {
    public void setPopItemClick(String pehase, String subject, int phaseIndex, int subjectIndex);
}
