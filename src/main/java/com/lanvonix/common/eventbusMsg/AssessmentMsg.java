/*
 * Event message carrying one AssessmentUserScores object between components.
 */
package com.lanvonix.common.eventbusMsg;

import com.lanvonix.common.bean.MasterBaseBean;
import com.lanvonix.yxtrainMaster_android.assessment.bean.AssessmentUserScores;

public class AssessmentMsg extends MasterBaseBean{
  /**
   * Starts as an empty instance, so the getter returns non-null unless the setter is given null.
   */
  private AssessmentUserScores assessmentUserScores =new AssessmentUserScores();
  public AssessmentUserScores getAssessmentUserScores() {
    return assessmentUserScores;
  }
  
  public void setAssessmentUserScores(AssessmentUserScores assessmentUserScores) {
    this.assessmentUserScores = assessmentUserScores;
  }
}
