package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

import org.litepal.crud.DataSupport;

/**
 * Subclasses get LitePal persistence through DataSupport and also count as LanvonixBaseBean.
 */
public class SrtBaseBean extends DataSupport implements LanvonixBaseBean{
}
