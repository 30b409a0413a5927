/*
 * Models one row of a question's detail list. Nothing in this class keeps question, reply and
 * evaluation exclusive; unset ones stay null, so readers test for null to tell what kind of row it
 * is.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;

/**
 * One row of a question's detail: the question, a reply or the rating of the last reply.
 */
public class POAConsultDetailItemEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private POAConsultDetailEntity question;
    private ConsultReply reply;
    private ConsultEvaluationEntity evaluation;
    /**
     * This defaults to false and is a plain flag with no tie to the other fields here.
     */
    private boolean myConsult;

    public POAConsultDetailEntity getQuestion() {
        return question;
    }

    public void setQuestion(POAConsultDetailEntity question) {
        this.question = question;
    }

    public ConsultReply getReply() {
        return reply;
    }

    public void setReply(ConsultReply reply) {
        this.reply = reply;
    }

    public ConsultEvaluationEntity getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(ConsultEvaluationEntity evaluation) {
        this.evaluation = evaluation;
    }

    public boolean isMyConsult() {
        return myConsult;
    }

    public void setMyConsult(boolean myConsult) {
        this.myConsult = myConsult;
    }
}
