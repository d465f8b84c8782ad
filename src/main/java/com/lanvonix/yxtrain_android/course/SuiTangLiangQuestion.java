/*
 * Plain holder for one in-class quiz: its id, the time it appears, and its QuizBean question
 * content, each read and written through a getter and setter without checks.
 */
package com.lanvonix.yxtrain_android.course;

import com.lanvonix.yxtrain_android.network.course.QuizBean;

public class SuiTangLiangQuestion {
	
	String quizId; // 随堂练ID

	int quizTime;//随堂练出现的时间

	QuizBean quizContent;//随堂练问题内容

	
	public void setQuizContent(QuizBean quizContent){
		this.quizContent=quizContent;
	}
	
	public QuizBean getQuizContent(){
		return quizContent;
	}
	public String getQuizId() {
		return quizId;
	}

	public void setQuizId(String quizId) {
		this.quizId = quizId;
	}
	
	public int getQuizTime() {
		return quizTime;
	}

	public void setQuizTime(int quizTime) {
		this.quizTime = quizTime;
	}

}
