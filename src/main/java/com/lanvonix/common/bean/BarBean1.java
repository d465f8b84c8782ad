package com.lanvonix.common.bean;

/**
 * A workshop (bar) of the assessment and statistics replies; the same fields as BarBean.
 */
public class BarBean1 extends BarBean {
}
