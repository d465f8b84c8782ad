/*
 * Declares an empty Course class with no fields or methods.
 */
package com.lanvonix.yxtrainDeyang_2018.course;

public class Course {
}
