/*
 * Generic single-method callback that hands one value of type T to the implementer.
 */
package com.lanvonix.gphone.training.teacher.inteface;

public abstract interface ICallback<T>{

    public void callback(T t);
}
