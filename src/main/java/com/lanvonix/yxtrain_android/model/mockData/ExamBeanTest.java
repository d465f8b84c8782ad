/*
 * Holds a name and a firstAnimation flag. The one-argument constructor leaves the flag true; the
 * two-argument constructor sets it.
 */
package com.lanvonix.yxtrain_android.model.mockData;

public class ExamBeanTest {
    /**
     * Both constructors replace the empty-string default with their argument, so passing null
     * yields a null name.
     */
    private String name = "";
    private boolean firstAnimation = true;

    public ExamBeanTest(String name) {
        this.name = name;
    }

    public ExamBeanTest(String name, boolean firstAnimation) {
        this.name = name;
        this.firstAnimation = firstAnimation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFirstAnimation() {
        return firstAnimation;
    }

    public void setFirstAnimation(boolean firstAnimation) {
        this.firstAnimation = firstAnimation;
    }
}
