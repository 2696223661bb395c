/*
 * Gson-mapped shape of one evaluate reply: status, segment, type and id at the top, and a result
 * with a final flag and a list of hypotheses whose transcript is itself a JSON string that
 * ConverterUtils parses. The nested classes are Serializable and marked INoProguard like the outer
 * one.
 */
package com.dradenor.voice.v1.evaluate.model_net;

import com.baidu.homework.common.utils.INoProguard;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EvaluateResult implements Serializable, INoProguard {

    private int status;
    private int segment;
    private String type;
    /**
     * Starts non-null so getResult works on a new instance; setResult(null) or a reply with a null
     * result removes that.
     */
    private ResultEntity result = new ResultEntity();
    private String id;


    public String getId() {
        return id;
    }

    public ResultEntity getResult() {
        return result;
    }

    public int getSegment() {
        return segment;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "EvaluateResult{" +
                "status=" + status +
                ", segment=" + segment +
                ", result=" + result +
                ", id='" + id + '\'' +
                '}';
    }

    public static class ResultEntity implements Serializable, INoProguard {

        /**
         * Maps the JSON key "final", a Java keyword, onto finalX.
         */
        @SerializedName("final")
        private boolean finalX;
        /**
         * Starts empty so loops over it work when no hypotheses are present.
         */
        private List<HypothesesEntity> hypotheses = new ArrayList<HypothesesEntity>();


        /**
         * Returns the list itself, not a copy.
         */
        public List<HypothesesEntity> getHypotheses() {
            return hypotheses;
        }

        public boolean isFinalX() {
            return finalX;
        }

        public void setFinalX(boolean finalX) {
            this.finalX = finalX;
        }

        public void setHypotheses(List<HypothesesEntity> hypotheses) {
            this.hypotheses = hypotheses;
        }

        public static class HypothesesEntity implements Serializable, INoProguard {

            /**
             * Holds JSON text that ConverterUtils parses into Hypotheses.
             */
            private String transcript;

            public String getTranscript() {
                return transcript;
            }

            public void setTranscript(String transcript) {
                this.transcript = transcript;
            }
        }
    }
}
