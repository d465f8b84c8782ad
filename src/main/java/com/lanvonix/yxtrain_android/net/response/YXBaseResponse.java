/*
 * Abstract supertype that makes its subclasses Serializable and declares no members of its own.
 */
package com.lanvonix.yxtrain_android.net.response;

import java.io.Serializable;

public abstract class YXBaseResponse implements Serializable {
}
