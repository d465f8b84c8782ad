/*
 * Serializable holder for one correctness flag, read through isCorrect and written through
 * setCorrect; it starts false.
 */
package com.lanvonix.yxtrain_android.network.course;

import java.io.Serializable;

public class SubmitQuizBean implements Serializable {
    private boolean isCorrect;

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }
}
