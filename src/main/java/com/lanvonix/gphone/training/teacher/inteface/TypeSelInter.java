/*
 * Contract for a type selector that takes a raw ICallback and builds items from untyped type
 * beans.
 */
package com.lanvonix.gphone.training.teacher.inteface;

public interface TypeSelInter {

    void setTypeSelCallBack(ICallback callBack);

    void createTypeItem(Object typeBean);


}
