/*
 * Serializable flag for one quiz answer's correctness; it reads false until setCorrect is called.
 */
package com.lanvonix.yxtrain_android.network.course;

import java.io.Serializable;

public class QuizAnswerBean  implements Serializable {

    public boolean isCorrect;

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }
}
