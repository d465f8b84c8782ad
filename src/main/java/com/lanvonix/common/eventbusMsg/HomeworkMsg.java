/*
 * Event message carrying one homework entry from the homework manager response.
 */
package com.lanvonix.common.eventbusMsg;

import com.lanvonix.common.bean.MasterBaseBean;
import com.lanvonix.yxtrainMaster_android.homework.bean.HomeWorkManagerResponeBody;

public class HomeworkMsg extends MasterBaseBean {
  /**
   * Null until setHomeworks is called.
   */
  private HomeWorkManagerResponeBody.Homeworks homeworks;
  
  public HomeWorkManagerResponeBody.Homeworks getHomeworks() {
    return homeworks;
  }
  
  public void setHomeworks(HomeWorkManagerResponeBody.Homeworks homeworks) {
    this.homeworks = homeworks;
  }
}
