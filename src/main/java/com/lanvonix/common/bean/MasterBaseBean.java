/*
 * Empty class implementing Serializable, so every subclass is Serializable too.
 */
package com.lanvonix.common.bean;

import java.io.Serializable;

public class MasterBaseBean implements Serializable {
}
