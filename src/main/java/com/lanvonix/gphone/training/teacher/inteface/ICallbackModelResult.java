/*
 * Generic supplier-style interface whose get returns a value of type T.
 */
package com.lanvonix.gphone.training.teacher.inteface;

public interface ICallbackModelResult<T> {

    public T get();

}
