/*
 * Declares a subclass of SrtBaseBean that adds no fields or methods.
 */
package com.lanvonix.gphone.training.teacher.bean;

public class ExampleCommentsBean extends SrtBaseBean{
}
